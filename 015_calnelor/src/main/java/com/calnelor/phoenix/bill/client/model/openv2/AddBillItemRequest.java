package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;

import lombok.Data;

import java.util.List;

/**
 * @description: 添加单据明细请求model
 */
@Data
public class AddBillItemRequest {
    /**
     * 单据id
     */
    private Long salesbillId;
    /**
     * 单据编号
     */
    private String salesbillNo;
    /**
     * 用户税号
     */
    private String taxNo;
    /**
     * 单据明细
     */
    private List<OrdSalesbillItemVO> billItem;
}
