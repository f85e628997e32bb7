/*
 * Request body for a paged search of business bills not matched to invoices; paging fields come
 * from Page, and Lombok generates the accessors.
 */
package com.calnelor.phoenix.match.app.request;

import com.calnelor.phoenix.match.app.model.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 查询发票未匹配的业务单请求; the orgs are the signed-in user's.
 */
@ApiModel(description = "查询发票未匹配请求")
@Data
public class SearchNotMatchByInvoiceRequest extends Page {

    /**
     * Invoice ids whose unmatched business bills are looked up.
     */
    @ApiModelProperty("发票id列表")
    private List<Long> ids;

    @ApiModelProperty("业务单号")
    private List<String> salesbillNos;

    @ApiModelProperty("销方名称")
    private String sellerName;

    @ApiModelProperty("购方名称")
    private String purchaserName;

    /**
     * A list, so several keywords can be sent in one request.
     */
    @ApiModelProperty("关键字")
    private List<String> keyword;

    @ApiModelProperty("明细关键字")
    private List<String> itemKeyword;
}
