package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 提交的一个包裹: 物品、寄件和收件地址、快递.
 */
@Data
public class LgtSubmitParcels {

    /** 物品id */
    private List<Long> goodsIds;

    /** 寄件地址id */
    private Integer senderAddrId;

    /** 收件地址id */
    private Integer receiverAddrId;

    /** 快递公司编码 */
    private String expressCode;

    /** 运单号(线下寄送时) */
    private String waybillNo;
}
