/*
 * One page of bill items, with the total count as a Long.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 业务单明细分页结果
 */
@Data
public class MsSalesbillItemResult {

    private List<MsMtcSalesbillItemDTO> list;

    private Long total;
}
