/*
 * Filters a dispute query by a list of order numbers and a tenant flag.
 */
package com.calnelor.phoenix.bill.client.model.dispute;

import lombok.Data;

import java.util.List;

@Data
public class DisputeQueryRequest {

    /**订单号**/
    private List<String> salesbillNos;

    /**租户标识**/
    private String tenantFlag;

}
