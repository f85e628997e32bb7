package com.calnelor.phoenix.bill.client.api.adapter.model;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 处理订单规则
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SplitGroup {
    /**
     * 订单明细
     */
    private List<OrdSalesbillDetailVO> list;
    /**
     * 规则ID
     */
    private Long ruleId;
    /**
     * 分组批次号
     */
    private Long batchNo;
    /**
     * 合并策略
     */
    private Integer mergeType;
    /**
     * 销方单id
     */
    private Long salesBillId;
    /***
     * 扩展字段 ,传递价格计划父编码 , 传递 profitShareFlag (是否通过上游得到的 订单行 与发票行 关系 ;是:1,否:0,默认0)
     */
    private OrdAutoSalesbillEntity ordAutoSalesbillEntity;
}
