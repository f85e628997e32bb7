/*
 * Holds optional criteria, naming a sales bill, its seller and an invoice, for querying match
 * relations. Lombok's @Data generates the accessors, equals, hashCode and toString. Jackson leaves
 * null fields out of the JSON, so only the criteria that were set get sent.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询匹配关系请求
 */
@ApiModel(description = "查询匹配关系请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class NewSearchMatchRequest{

    /**
     * Every field uses a boxed type, so an unset criterion stays null and is dropped from the
     * serialized request.
     */
    @JsonProperty("salesbillId")
    @ApiModelProperty("单据主键ID")
    private Long salesbillId;

    @JsonProperty("salesbillNo")
    @ApiModelProperty("单据编号")
    private String salesbillNo;

    @JsonProperty("sellerGroupId")
    @ApiModelProperty("销方集团id")
    private Long sellerGroupId;

    @JsonProperty("sellerId")
    @ApiModelProperty("销方公司id")
    private Long sellerId;

    @JsonProperty("invoiceId")
    @ApiModelProperty("发票id")
    private Long invoiceId;

    @JsonProperty("invoiceNo")
    @ApiModelProperty("发票编号")
    private String invoiceNo;

    @JsonProperty("invoiceCode")
    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @JsonProperty("matchType")
    @ApiModelProperty("匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;
}
