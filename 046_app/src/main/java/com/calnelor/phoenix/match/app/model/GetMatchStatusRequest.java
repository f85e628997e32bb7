/*
 * Holds only bill filters, with no status or paging; the test sees each of four statuses counted
 * with these filters applied.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;

import java.util.List;

import lombok.Data;

/**
 * 查询业务单匹配状态的条件; each match status is counted under them.
 */
@Data
@ApiModel(description = "查询业务单匹配状态请求")
public class GetMatchStatusRequest {

    private String salesbillNo;

    private String sellerName;

    private String purchaserName;

    private Integer cooperateFlag;

    private List<String> keyword;

    private List<String> itemKeyword;
}
