/*
 * Carries what the export page sends: the chosen bill or invoice ids, the tab, and the list
 * filters. The user's id, name and orgs are not fields here; the test sees them added to the call
 * the match service receives.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 配单导出请求: the chosen bills or invoices, or the list's filters; the group, orgs and user are
 * the signed-in user's.
 */
@Data
@ApiModel(description = "配单导出请求")
public class ExportMatchRequest {

    @ApiModelProperty(value = "业务单id")
    private List<Long> salesbillIds;

    @ApiModelProperty(value = "发票id")
    private List<Long> invoiceIds;

    @ApiModelProperty(value = "页签")
    private Integer tabStatus;

    private String purchaserName;

    private String sellerName;

    private Integer cooperateFlag;

    private List<String> salesbillNos;

    private List<String> keyword;

    private List<String> itemKeyword;

    private String invoiceNo;

    private String invoiceCode;

    /**
     * The recognition time bounds are text, unlike the numeric bill creation times below.
     */
    private String recogResponseTimeStart;

    private String recogResponseTimeEnd;

    private List<Integer> sellerOrigin;

    private Integer matchStatus;

    private Integer recogStatus;

    private String salesbillType;

    private List<Long> salesBillCreateTimes;
}
