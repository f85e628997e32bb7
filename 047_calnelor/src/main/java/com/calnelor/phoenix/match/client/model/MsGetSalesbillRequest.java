/*
 * Looks up a bill by its number within a purchaser group.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 按业务单号和集团获取业务单请求
 */
@Data
public class MsGetSalesbillRequest {

    private String salesBillNo;

    private Long purchaserGroupId;
}
