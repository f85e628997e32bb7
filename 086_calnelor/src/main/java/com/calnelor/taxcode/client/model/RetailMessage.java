/*
 * Carries a message body that pairs one `RetailTaxGoods` with a list of `RetailTaxCodes`, using
 * Jackson-named properties. With `NON_NULL` inclusion, a null `taxGoods` is left out of the JSON.
 * `taxCodes` starts as an empty `ArrayList`, so `addTaxCodesItem` works on a new instance.
 * Replacing that list through `taxCodes(...)` or `setTaxCodes` makes later adds go to the
 * replacement. `equals`, `hashCode` and `toString` all cover both fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 商品信息 和 税编转换信息
 */

@ApiModel(description = "接口调用的消息体")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetailMessage   {
  @JsonProperty("taxGoods")
  private RetailTaxGoods taxGoods = null;

  /**
   * Starts non-null, so it is written out as an empty array until an item is added or the list is
   * replaced with null.
   */
  @JsonProperty("taxCodes")
  private List<RetailTaxCodes> taxCodes = new ArrayList<>();

  @JsonIgnore
  public RetailMessage taxGoods(RetailTaxGoods taxGoods) {
    this.taxGoods = taxGoods;
    return this;
  }

   /**
   * Get taxGoods
   * @return taxGoods
  **/
  @ApiModelProperty("")
  public RetailTaxGoods getTaxGoods() {
    return taxGoods;
  }

  public void setTaxGoods(RetailTaxGoods taxGoods) {
    this.taxGoods = taxGoods;
  }

  @JsonIgnore
  public RetailMessage taxCodes(List<RetailTaxCodes> taxCodes) {
    this.taxCodes = taxCodes;
    return this;
  }

  /**
   * Appends to whatever list is current. If that list was replaced with null, this throws
   * `NullPointerException`; an unmodifiable list throws `UnsupportedOperationException` instead.
   */
  public RetailMessage addTaxCodesItem(RetailTaxCodes taxCodesItem) {
    this.taxCodes.add(taxCodesItem);
    return this;
  }

   /**
   * Get taxCodes
   * @return taxCodes
  **/
  @ApiModelProperty("")
  public List<RetailTaxCodes> getTaxCodes() {
    return taxCodes;
  }

  public void setTaxCodes(List<RetailTaxCodes> taxCodes) {
    this.taxCodes = taxCodes;
  }


  /**
   * Requires the same runtime class; the lists compare element by element and in order, so the
   * same codes in a different order are not equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetailMessage retailMessage = (RetailMessage) o;
    return Objects.equals(this.taxGoods, retailMessage.taxGoods) &&
        Objects.equals(this.taxCodes, retailMessage.taxCodes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(taxGoods, taxCodes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RetailMessage {\n");
    
    // Nested objects are indented, so every line of the multi-line `taxGoods` text lines up under
    // its field. For `taxCodes`, the list prints in brackets, and any line breaks inside element
    // text are indented the same way.
    sb.append("    taxGoods: ").append(toIndentedString(taxGoods)).append("\n");
    sb.append("    taxCodes: ").append(toIndentedString(taxCodes)).append("\n");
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
