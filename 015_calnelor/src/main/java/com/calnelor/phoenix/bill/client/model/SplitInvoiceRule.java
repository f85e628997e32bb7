/*
 * Holds one set of split-invoice rule settings that Jackson converts to and from JSON. These are a
 * list of strings and four plain strings, each mapped to the JSON name in its @JsonProperty. With
 * NON_NULL, null fields are left out of the output. The fluent methods return this so settings can
 * be chained, and are @JsonIgnore so Jackson binds through the getters and setters. equals,
 * hashCode and toString all cover the same five fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 拆票规则
 */
@ApiModel(description = "拆票规则")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SplitInvoiceRule   {
  /**
   * Starts as an empty ArrayList so addPriceQuantityItem works without a prior set. NON_NULL only
   * drops nulls, so an untouched rule still serializes this as [].
   */
  @JsonProperty("priceQuantity")
  private List<String> priceQuantity = new ArrayList<>();

  /**
   * The string fields start null and stay out of the JSON until given a value; no parsing or
   * checking is done on any of them.
   */
  @JsonProperty("taxEquipmentType")
  private String taxEquipmentType = null;

  @JsonProperty("amountLimit")
  private String amountLimit = null;

  @JsonProperty("salesList")
  private String salesList = null;

  @JsonProperty("maxDetailCount")
  private String maxDetailCount = null;

  @JsonIgnore
  public SplitInvoiceRule priceQuantity(List<String> priceQuantity) {
    // Keeps the caller's list reference, so later changes to that list show here. Passing null
    // makes a following addPriceQuantityItem throw NullPointerException.
    this.priceQuantity = priceQuantity;
    return this;
  }

  public SplitInvoiceRule addPriceQuantityItem(String priceQuantityItem) {
    // Appends to whatever list is current, either the initial one or the last one handed to a
    // setter.
    priceQuantity.add(priceQuantityItem);
    return this;
  }

   /**
   * Get priceQuantity
   * @return priceQuantity
  **/
  @ApiModelProperty(value = "null")
  public List<String> getPriceQuantity() {
    // Returns the live list, not a copy, so edits by the caller change this rule's equality and
    // hash.
    return priceQuantity;
  }

  public void setPriceQuantity(List<String> priceQuantity) {
    this.priceQuantity = priceQuantity;
  }

  @JsonIgnore
  public SplitInvoiceRule taxEquipmentType(String taxEquipmentType) {
    this.taxEquipmentType = taxEquipmentType;
    return this;
  }

   /**
   * Get taxEquipmentType
   * @return taxEquipmentType
  **/
  @ApiModelProperty(value = "null")
  public String getTaxEquipmentType() {
    return taxEquipmentType;
  }

  public void setTaxEquipmentType(String taxEquipmentType) {
    this.taxEquipmentType = taxEquipmentType;
  }

  @JsonIgnore
  public SplitInvoiceRule amountLimit(String amountLimit) {
    this.amountLimit = amountLimit;
    return this;
  }

   /**
   * Get amountLimit
   * @return amountLimit
  **/
  @ApiModelProperty(value = "null")
  public String getAmountLimit() {
    return amountLimit;
  }

  public void setAmountLimit(String amountLimit) {
    this.amountLimit = amountLimit;
  }

  @JsonIgnore
  public SplitInvoiceRule salesList(String salesList) {
    this.salesList = salesList;
    return this;
  }

   /**
   * Get salesList
   * @return salesList
  **/
  @ApiModelProperty(value = "null")
  public String getSalesList() {
    return salesList;
  }

  public void setSalesList(String salesList) {
    this.salesList = salesList;
  }

  @JsonIgnore
  public SplitInvoiceRule maxDetailCount(String maxDetailCount) {
    this.maxDetailCount = maxDetailCount;
    return this;
  }

   /**
   * Get maxDetailCount
   * @return maxDetailCount
  **/
  @ApiModelProperty(value = "null")
  public String getMaxDetailCount() {
    return maxDetailCount;
  }

  public void setMaxDetailCount(String maxDetailCount) {
    this.maxDetailCount = maxDetailCount;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes, so an instance of a subclass is never equal to an instance of this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SplitInvoiceRule splitInvoiceRule = (SplitInvoiceRule) o;
    // Objects.equals treats two nulls as equal, but a null priceQuantity and an empty one differ.
    return Objects.equals(this.priceQuantity, splitInvoiceRule.priceQuantity) &&
        Objects.equals(this.taxEquipmentType, splitInvoiceRule.taxEquipmentType) &&
        Objects.equals(this.amountLimit, splitInvoiceRule.amountLimit) &&
        Objects.equals(this.salesList, splitInvoiceRule.salesList) &&
        Objects.equals(this.maxDetailCount, splitInvoiceRule.maxDetailCount);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares; mutating the list after putting the rule
    // in a hash set changes its hash.
    return Objects.hash(priceQuantity, taxEquipmentType, amountLimit, salesList, maxDetailCount);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SplitInvoiceRule {\n");
    
    // For the list ["a","b"] this line reads "    priceQuantity: [a, b]".
    sb.append("    priceQuantity: ").append(toIndentedString(priceQuantity)).append("\n");
    sb.append("    taxEquipmentType: ").append(toIndentedString(taxEquipmentType)).append("\n");
    sb.append("    amountLimit: ").append(toIndentedString(amountLimit)).append("\n");
    sb.append("    salesList: ").append(toIndentedString(salesList)).append("\n");
    sb.append("    maxDetailCount: ").append(toIndentedString(maxDetailCount)).append("\n");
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
    // Pushes each line after the first of a nested value in by four spaces, so "x\ny" becomes "x\n
    // y"; a null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
