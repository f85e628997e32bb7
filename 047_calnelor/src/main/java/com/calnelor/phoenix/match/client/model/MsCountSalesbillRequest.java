/*
 * Filters for counting bills: group, org ids, match status, bill number, party names,
 * cooperateFlag, and keyword lists for bill and item text.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 业务单数目统计请求
 */
@Data
public class MsCountSalesbillRequest {

    private Long groupId;

    private List<Long> orgIds;

    private String matchStatus;

    private String salesbillNo;

    private String sellerName;

    private String purchaserName;

    private Integer cooperateFlag;

    private List<String> keyword;

    private List<String> itemKeyword;
}
