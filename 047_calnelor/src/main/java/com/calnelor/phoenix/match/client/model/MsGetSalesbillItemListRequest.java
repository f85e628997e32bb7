package com.calnelor.phoenix.match.client.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 业务单明细列表请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsGetSalesbillItemListRequest extends MsPage {

    private Long salesbillId;

    private String salesbillNo;
}
