/*
 * Describes split-invoice rules as a JSON model: a string list plus four string settings, each
 * written under its @JsonProperty name. Fields that are null are skipped on output because of
 * NON_NULL. Chainable methods marked @JsonIgnore set a field and return the same object, while
 * Jackson itself uses the plain getters and setters. All five fields take part in equality,
 * hashing and the text form.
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
public class SplitInvoiceRules   {
  /**
   * Begins as an empty ArrayList so items can be added right away. An untouched instance therefore
   * serializes this field as an empty array, not omitting it.
   */
  @JsonProperty("priceQuantity")
  private List<String> priceQuantity = new ArrayList<>();

  /**
   * These strings begin null and are absent from the JSON until set; the class never converts or
   * validates their contents.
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
  public SplitInvoiceRules priceQuantity(List<String> priceQuantity) {
    // Stores the given list itself rather than a copy. After a null is passed here,
    // addPriceQuantityItem throws NullPointerException.
    this.priceQuantity = priceQuantity;
    return this;
  }

  public SplitInvoiceRules addPriceQuantityItem(String priceQuantityItem) {
    // Adds to the list currently held, which may be one supplied earlier by the caller.
    priceQuantity.add(priceQuantityItem);
    return this;
  }

   /**
   * Get priceQuantity
   * @return priceQuantity
  **/
  @ApiModelProperty(value = "null")
  public List<String> getPriceQuantity() {
    // Hands out the stored list directly; changes made through it alter this object's equals and
    // hashCode results.
    return priceQuantity;
  }

  public void setPriceQuantity(List<String> priceQuantity) {
    this.priceQuantity = priceQuantity;
  }

  @JsonIgnore
  public SplitInvoiceRules taxEquipmentType(String taxEquipmentType) {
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
  public SplitInvoiceRules amountLimit(String amountLimit) {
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
  public SplitInvoiceRules salesList(String salesList) {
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
  public SplitInvoiceRules maxDetailCount(String maxDetailCount) {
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
    // Uses getClass rather than instanceof, so objects of differing runtime classes are never
    // equal even with matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SplitInvoiceRules splitInvoiceRules = (SplitInvoiceRules) o;
    // Field by field with null-tolerant Objects.equals; an empty list and a null list count as
    // different.
    return Objects.equals(this.priceQuantity, splitInvoiceRules.priceQuantity) &&
        Objects.equals(this.taxEquipmentType, splitInvoiceRules.taxEquipmentType) &&
        Objects.equals(this.amountLimit, splitInvoiceRules.amountLimit) &&
        Objects.equals(this.salesList, splitInvoiceRules.salesList) &&
        Objects.equals(this.maxDetailCount, splitInvoiceRules.maxDetailCount);
  }

  @Override
  public int hashCode() {
    // Matches the fields used by equals, keeping equal objects on equal hashes. The hash moves if
    // the list is changed later.
    return Objects.hash(priceQuantity, taxEquipmentType, amountLimit, salesList, maxDetailCount);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SplitInvoiceRules {\n");
    
    // An empty list prints as "    priceQuantity: []".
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
    // Replaces every newline with a newline plus four spaces so nested output lines up under its
    // label. For example, "a\nb" turns into "a\n    b", and null gives the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
