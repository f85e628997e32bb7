/*
 * Names a bill by number and purchaser group for an update.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 更新业务单请求
 */
@Data
public class MsUpdateSalesbillItemRequest {

    private String salesbillNo;

    private Long purchaserGroupId;
}
