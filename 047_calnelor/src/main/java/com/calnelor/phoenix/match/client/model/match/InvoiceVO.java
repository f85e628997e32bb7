/*
 * Carries one invoice's identifiers, buyer and seller parties, tax figures and matching state as a
 * serializable response object. Lombok's @Data supplies getters, setters, equals, hashCode and
 * toString, and each @JsonProperty fixes the JSON key to the field's own name.
 */
package com.calnelor.phoenix.match.client.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;

/**
 * 业务单返回实体类
 *
 */
@ApiModel(value = "业务单返回实体类")
@Data
public class InvoiceVO implements Serializable {

	/**
	 * 版本号
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Serialized under the key id, which is separate from invoiceId below, so Jackson fills the
     * two independently.
     */
    @JsonProperty("id")
    private Long id;

	@JsonProperty("invoiceType")
	private String invoiceType;

	@JsonProperty("invoiceNo")
	private String invoiceNo;

	@JsonProperty("invoiceCode")
	private String invoiceCode;

	@JsonProperty("bussinessId")
	private Long bussinessId;

	@JsonProperty("bussinessNo")
	private String bussinessNo;

	@JsonProperty("purchaserName")
	private String purchaserName;

	@JsonProperty("purchaserTaxNo")
	private String purchaserTaxNo;

	@JsonProperty("purchaserGroupId")
	private Long purchaserGroupId;

	@JsonProperty("purchaserCompanyId")
	private Long purchaserCompanyId;

	@JsonProperty("purchaserOrgId")
	private Long purchaserOrgId;

	@JsonProperty("sellerName")
	private String sellerName;

	@JsonProperty("sellerTaxNo")
	private String sellerTaxNo;

	@JsonProperty("sellerGroupId")
	private Long sellerGroupId;

	@JsonProperty("sellerCompanyId")
	private Long sellerCompanyId;

	@JsonProperty("sellerOrgId")
	private Long sellerOrgId;

	/**
	 * The tax rate and the three amounts are held as strings, so this class does no numeric
	 * parsing or rounding.
	 */
	@JsonProperty("taxRate")
	private String taxRate;

	@JsonProperty("amountWithoutTax")
	private String amountWithoutTax;

	@JsonProperty("taxAmount")
	private String taxAmount;

	@JsonProperty("amountWithTax")
	private String amountWithTax;

	@JsonProperty("paperDrewDate")
	private String paperDrewDate;

	/**
	 * Boxed Integer, so a missing matchStatus in JSON stays null rather than 0; invoiceWeight
	 * behaves the same.
	 */
	@JsonProperty("matchStatus")
	private Integer matchStatus;

	@JsonProperty("matchAmount")
	private String matchAmount;

	@JsonProperty("matchTime")
	private String matchTime;

	@JsonProperty("invoicerName")
	private String invoicerName;

	@JsonProperty("invoiceWeight")
	private Integer invoiceWeight;

	@JsonProperty("invoiceWeightRemark")
	private String invoiceWeightRemark;

	@JsonProperty("recogResponseTime")
	private String recogResponseTime;

	@JsonProperty("invoiceId")
	private Long invoiceId;
}
