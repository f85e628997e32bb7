/*
 * Carries one match record between a sales bill and an invoice, together with the seller and
 * purchaser identities, the invoice's identifying fields, the matched amount and the match type
 * and status codes. Lombok's @Data generates getters, setters, equals, hashCode and toString over
 * every field, including the two item lists. Jackson reads and writes each field under the name
 * its @JsonProperty gives, and the Swagger annotations describe the fields for API documentation.
 */
package com.calnelor.phoenix.match.app.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceItemVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * @Description 匹配专用返回对象
 */
@Data
@ApiModel(value = "匹配关系返回实体类")
public class MatchRelationVO implements Serializable {


    /**
     * Fixed serial version for Java serialization; changing it makes streams written under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;


    @JsonProperty("id")
    @ApiModelProperty(value = "关系主键id")
    private Long id;

    @JsonProperty("salesbillId")
    @ApiModelProperty(value = "单据主键ID")
    private Long salesbillId;

    @JsonProperty("salesbillNo")
    @ApiModelProperty(value = "单据主键ID")
    private String salesbillNo;

    @JsonProperty("sellerTaxNo")
    @ApiModelProperty(value = "销方编号")
    private String sellerTaxNo;

    @JsonProperty("sellerGroupId")
    @ApiModelProperty(value = "销方集团id")
    private Long sellerGroupId;

    @JsonProperty("sellerId")
    @ApiModelProperty(value = "销方公司id")
    private Long sellerId;

    @JsonProperty("sellerName")
    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    @JsonProperty("purchaserName")
    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    @JsonProperty("purchaserTaxNo")
    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    @JsonProperty("purchaserGroupId")
    @ApiModelProperty(value = "购方集团ID")
    private Long purchaserGroupId;

    @JsonProperty("purchaserId")
    @ApiModelProperty(value = "购方公司id")
    private Long purchaserId;

    @JsonProperty("invoiceId")
    @ApiModelProperty(value = "发票id")
    private Long invoiceId;

    @JsonProperty("invoiceNo")
    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    @JsonProperty("invoiceCode")
    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    /**
     * Kept as a String, so Jackson passes the drawn date through unparsed, unlike invoiceScanTime
     * below, which is a Date.
     */
    @JsonProperty("invoicePaperDrewDate")
    @ApiModelProperty(value = "开票日期")
    private String invoicePaperDrewDate;

    @JsonProperty("invoiceType")
    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    @JsonProperty("invoiceScanTime")
    @ApiModelProperty(value = "发票扫描时间")
    private Date invoiceScanTime;

    /**
     * BigDecimal keeps the amount's exact decimal scale, so sums and comparisons of matched
     * amounts avoid binary floating-point error.
     */
    @JsonProperty("matchAmount")
    @ApiModelProperty(value = "匹配金额")
    private BigDecimal matchAmount;
    /**
     *  0: 自动匹配， 1: 手工匹配， 2: 强制匹配
     */
    @JsonProperty("matchType")
    @ApiModelProperty(value = "匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;

    @JsonProperty("forceMatchReasonType")
    @ApiModelProperty(value = "强制匹配原因类型0：其他，1.品名未维护")
    private Integer forceMatchReasonType;

    @JsonProperty("forceMatchReason")
    @ApiModelProperty(value = "强制匹配原因")
    private String forceMatchReason;


    @JsonProperty("resetReason")
    @ApiModelProperty(value = "发票逆流程，匹配金额重置为0，关系不变")
    private String resetReason;

    /**
     *  匹配状态：0：正常，1：作废，2：待确认
     */
    @JsonProperty("status")
    @ApiModelProperty(value = "匹配状态：0:正常，1:作废，2：待确认")
    private Integer status;


    private List<InvoiceItemVO> invoiceItemVOList;

    /**
     * Serialized as "billItemVOList" by the same getter-based naming; null and empty lists stay
     * distinct.
     */
    private List<BillItemVO> billItemVOList;

}
