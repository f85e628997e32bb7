/*
 * Carries the order number, item numbers, processor id and remark used to mark disputes as
 * handled; Lombok generates the accessors.
 */
package com.calnelor.phoenix.bill.client.model.dispute;

import lombok.Data;

import java.util.List;

@Data
public class DisputeCompleteRequest {

    /**订单号**/
    private String salesbillNo;

    /**明细号列表**/
    private List<String> salesbillItemNos;

    /**处理人**/
    private Long processorId;

    /**处理备注**/
    private String processRemark;


}
