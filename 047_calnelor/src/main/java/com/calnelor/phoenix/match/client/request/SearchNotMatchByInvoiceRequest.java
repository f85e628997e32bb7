/*
 * Carries the filters for a paged search of invoice data not yet matched, with paging inherited
 * from MsPage; Jackson leaves null fields out when serializing, and bean validation requires a
 * non-empty id list and a tenant id.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.match.client.model.MsPage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

@Data
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel(description = "查询发票未匹配信息请求")
public class SearchNotMatchByInvoiceRequest extends MsPage {

    /**
     * NotEmpty rejects both a null list and an empty one.
     */
    @JsonProperty("ids")
    @ApiModelProperty(value = "发票主键ID")
    @NotEmpty(message = "发票id列表不能为空")
    private List<Long> ids;

    /**
     * The JSON key is singular while the field is plural, so clients send "salesbillNo" as an
     * array.
     */
    @JsonProperty("salesbillNo")
    @ApiModelProperty(value = "单据号码")
    private List<String> salesbillNos;

    @JsonProperty("sellerName")
    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @JsonProperty("purchaserName")
    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @JsonProperty("keyword")
    @ApiModelProperty(value = "关键字")
    private List<String> keyword;

    @JsonProperty("itemKeyword")
    @ApiModelProperty(value = "明细关键字")
    private List<String> itemKeyword;

    @JsonProperty("userGroupId")
    @ApiModelProperty(value = "租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;

}
