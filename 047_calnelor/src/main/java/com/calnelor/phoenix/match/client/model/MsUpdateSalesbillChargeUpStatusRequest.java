/*
 * Sets the charge-up status, number and remark on the bill with this number in a group.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 更新业务单记账状态请求
 */
@Data
public class MsUpdateSalesbillChargeUpStatusRequest {

    private String salesBillNo;

    private Long groupId;

    private Integer chargeUpStatus;

    private String chargeUpNo;

    private String chargeUpRemark;
}
