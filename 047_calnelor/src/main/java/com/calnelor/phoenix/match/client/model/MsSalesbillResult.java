/*
 * One page of bills plus a Long total count.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 业务单分页结果
 */
@Data
public class MsSalesbillResult {

    private List<MsMtcSalesbillDTO> list;

    private Long total;
}
