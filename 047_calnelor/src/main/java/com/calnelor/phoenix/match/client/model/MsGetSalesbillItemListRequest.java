package com.calnelor.phoenix.match.client.model;

import java.util.List;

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

    /** 业务单id (the purchaser app checks and sends the bill it lists this way) */
    private List<Long> salesbillIds;

    private Long groupId;
}
