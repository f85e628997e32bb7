/*
 * Asks for a single bill item by its item id.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 业务单明细详情请求
 */
@Data
public class MsGetSalesbillItemDetailRequest {

    private Long salesbillItemId;
}
