/*
 * Adds bill filters to the paging fields; matchStatus is text, and the test sees it and pageNo
 * passed on with the user's orgs added.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;

import java.util.List;

import lombok.Data;

/**
 * 查询业务单列表请求; the group and orgs are the signed-in user's.
 */
@Data
@ApiModel(description = "查询业务单列表请求")
public class GetSalesbillListRequest extends Page {

    private String matchStatus;

    private String salesbillNo;

    private String chargeUpNo;

    private Integer chargeUpStatus;

    private String sellerName;

    private String purchaserName;

    private Integer cooperateFlag;

    private List<String> keyword;

    private List<String> itemKeyword;
}
