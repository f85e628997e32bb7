/*
 * Jackson and Swagger model that carries two lists side by side, sales bill item details and
 * invoice details, as the match detail summary result. Both lists start empty, so a freshly built
 * instance serialises them as empty arrays. NON_NULL drops a list from the JSON only if that list
 * has been set to null. Callers can fill the model through fluent replace methods, per-item add
 * methods or plain setters. equals, hashCode and toString all use both lists.
 */
package com.calnelor.phoenix.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * MsDetailComparedResult
 */

@ApiModel(description = "配单明细汇总Result")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsDetailComparedResult {

	/**
	 * Starts as an empty mutable list, so addSalesbillDetailsItem works without any setup.
	 */
	@JsonProperty("salesbillDetails")
	private List<MsMtcSalesbillItemDTO> salesbillDetails = new ArrayList<>();

	@JsonProperty("invoiceDetails")
	private List<MsInvoiceDetails> invoiceDetails = new ArrayList<>();

	/**
	 * Replaces the list reference without copying. Passing null here makes later
	 * addSalesbillDetailsItem calls throw NullPointerException.
	 */
	@JsonIgnore
	public MsDetailComparedResult salesbillDetails(List<MsMtcSalesbillItemDTO> salesbillDetails) {
		this.salesbillDetails = salesbillDetails;
		return this;
	}

	public MsDetailComparedResult addSalesbillDetailsItem(MsMtcSalesbillItemDTO salesbillDetailsItem) {
		this.salesbillDetails.add(salesbillDetailsItem);
		return this;
	}

	/**
	 * Get salesbillDetails
	 *
	 * @return salesbillDetails
	 **/
	@ApiModelProperty(value = "")

	public List<MsMtcSalesbillItemDTO> getSalesbillDetails() {
		return salesbillDetails;
	}

	public void setSalesbillDetails(List<MsMtcSalesbillItemDTO> salesbillDetails) {
		this.salesbillDetails = salesbillDetails;
	}

	@JsonIgnore
	public MsDetailComparedResult invoiceDetails(List<MsInvoiceDetails> invoiceDetails) {
		this.invoiceDetails = invoiceDetails;
		return this;
	}

	/**
	 * Appends to whichever list is currently held, so items added after invoiceDetails(list) go
	 * into the caller's own list.
	 */
	public MsDetailComparedResult addInvoiceDetailsItem(MsInvoiceDetails invoiceDetailsItem) {
		this.invoiceDetails.add(invoiceDetailsItem);
		return this;
	}

	/**
	 * Get invoiceDetails
	 *
	 * @return invoiceDetails
	 **/
	@ApiModelProperty(value = "")

	public List<MsInvoiceDetails> getInvoiceDetails() {
		return invoiceDetails;
	}

	public void setInvoiceDetails(List<MsInvoiceDetails> invoiceDetails) {
		this.invoiceDetails = invoiceDetails;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		MsDetailComparedResult detailComparedResult = (MsDetailComparedResult) o;
		// Lists compare element by element in order, so the same items in a different order are
		// unequal.
		return Objects.equals(this.salesbillDetails, detailComparedResult.salesbillDetails)
				&& Objects.equals(this.invoiceDetails, detailComparedResult.invoiceDetails);
	}

	@Override
	public int hashCode() {
		return Objects.hash(salesbillDetails, invoiceDetails);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class MsDetailComparedResult {\n");

		sb.append("    salesbillDetails: ").append(toIndentedString(salesbillDetails)).append("\n");
		sb.append("    invoiceDetails: ").append(toIndentedString(invoiceDetails)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}
}
