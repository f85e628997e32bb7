package com.calnelor.phoenix.match.app.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * 发票信息返回页面实体
 */
@ApiModel("业务单返回实体类")
@Data
@EqualsAndHashCode
@ToString
public class InvoiceVO implements Serializable {

    /**
     * 序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否精确匹配,true/false
     */
    @JsonProperty("isExactMatch")
    @ApiModelProperty("发票推荐：是否为精准匹配: true|false")
    private Boolean isExactMatch;

    /**
     * 发票表id
     */
    @JsonProperty("id")
    private Long id;

    /**
     * 发票类型
     */
    @JsonProperty("invoiceType")
    private String invoiceType;

    /**
     * 发票号
     */
    @JsonProperty("invoiceNo")
    private String invoiceNo;

    /**
     * 发票代码
     */
    @JsonProperty("invoiceCode")
    private String invoiceCode;

    /**
     * 业务单id
     */
    @JsonProperty("bussinessId")
    private Long bussinessId;

    /**
     * 业务单号
     */
    @JsonProperty("bussinessNo")
    private String bussinessNo;

    /**
     * 购方名称
     */
    @JsonProperty("purchaserName")
    private String purchaserName;

    /**
     * 购方税号
     */
    @JsonProperty("purchaserTaxNo")
    private String purchaserTaxNo;

    /**
     * 所属集团
     */
    @JsonProperty("purchaserGroupId")
    private Long purchaserGroupId;

    /**
     * 公司id
     */
    @JsonProperty("purchaserCompanyId")
    private Long purchaserCompanyId;

    /**
     * 购方组织机构
     */
    @JsonProperty("purchaserOrgId")
    private Long purchaserOrgId;

    /**
     * 购方外部编码
     */
    @JsonProperty("purchaserExternalCode")
    private String purchaserExternalCode;

    /**
     * 购方编号
     */
    @JsonProperty("purchaserNo")
    private String purchaserNo;

    /**
     * 销方名称
     */
    @JsonProperty("sellerName")
    private String sellerName;

    /**
     * 销方税号
     */
    @JsonProperty("sellerTaxNo")
    private String sellerTaxNo;

    /**
     * 销方所属集团
     */
    @JsonProperty("sellerGroupId")
    private Long sellerGroupId;

    /**
     * 公司id
     */
    @JsonProperty("sellerCompanyId")
    private Long sellerCompanyId;

    /**
     * 销方组织机构
     */
    @JsonProperty("sellerOrgId")
    private Long sellerOrgId;

    /**
     * 供应商组织机构
     */
    @JsonProperty("sellerSupplierOrgId")
    private Long sellerSupplierOrgId;

    /**
     * 销方外部编码
     */
    @JsonProperty("sellerExternalCode")
    private String sellerExternalCode;

    /**
     * 销方编号
     */
    @JsonProperty("sellerNo")
    private String sellerNo;

    /**
     * 销方对应税务发票表id
     */
    @JsonProperty("sellerInvoiceId")
    private Long sellerInvoiceId;

    /**
     * 税率
     */
    @JsonProperty("taxRate")
    private String taxRate;

    /**
     * 不含税金额
     */
    @JsonProperty("amountWithoutTax")
    private String amountWithoutTax;

    /**
     * 税额
     */
    @JsonProperty("taxAmount")
    private String taxAmount;

    /**
     * 含税金额
     */
    @JsonProperty("amountWithTax")
    private String amountWithTax;

    /**
     * 开票日期
     */
    @JsonProperty("paperDrewDate")
    private String paperDrewDate;

    /**
     * 匹配状态
     */
    @JsonProperty("matchStatus")
    private Integer matchStatus;

    /**
     * 已匹配金额
     */
    @JsonProperty("matchAmount")
    private String matchAmount;

    /**
     * 匹配时间
     */
    @JsonProperty("matchTime")
    private String matchTime;

    /**
     * 开票人
     */
    @JsonProperty("invoicerName")
    private String invoicerName;
}
