/*
 * Request carrying one tenant and the IDs of the bills to check for abandonment; Lombok generates
 * the accessors.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import lombok.Data;

import java.util.List;

/**
 * @description: 业务单主明细作废校验请求类
 **/
@Data
public class AntBillAbandonRequest {

    private Long tenantId;
    private List<Long> billIds;

}
