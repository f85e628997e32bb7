/*
 * The message body for a bill sent through an interface call: one UploadBillMain header plus a
 * list of UploadBillItems detail lines. Java code builds it with the chainable salesBillMain,
 * salesBillDetails and addSalesBillDetailsItem methods. Jackson maps it through the @JsonProperty
 * fields and the get/set pairs, and NON_NULL drops a missing header from the JSON.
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
 * 接口调用的单据消息体
 */@ApiModel(description = "接口调用的单据消息体")@JsonInclude(JsonInclude.Include.NON_NULL)

public class Message   {

  @JsonProperty("salesBillMain")
  private UploadBillMain salesBillMain = null;

  /**
   * Starts as an empty list, so a message with no details still serializes salesBillDetails as an
   * empty array rather than omitting it. The setter and the chainable method store the caller's
   * list, not a copy.
   */
  @JsonProperty("salesBillDetails")
  private List<UploadBillItems> salesBillDetails = new ArrayList<UploadBillItems>();

  @JsonIgnore
  public Message salesBillMain(UploadBillMain salesBillMain) {
    this.salesBillMain = salesBillMain;
    return this;
  }

   /**
   * Get salesBillMain
   * @return salesBillMain
  **/
  @ApiModelProperty(value = "")
  public UploadBillMain getSalesBillMain() {
    return salesBillMain;
  }

  public void setSalesBillMain(UploadBillMain salesBillMain) {
    this.salesBillMain = salesBillMain;
  }

  @JsonIgnore
  public Message salesBillDetails(List<UploadBillItems> salesBillDetails) {
    this.salesBillDetails = salesBillDetails;
    return this;
  }

  /**
   * Appends to the held list, so it throws NullPointerException if the list was set to null, and
   * it changes the caller's list if one was passed in.
   */
  public Message addSalesBillDetailsItem(UploadBillItems salesBillDetailsItem) {
    this.salesBillDetails.add(salesBillDetailsItem);
    return this;
  }

   /**
   * Get salesBillDetails
   * @return salesBillDetails
  **/
  @ApiModelProperty(value = "")
  public List<UploadBillItems> getSalesBillDetails() {
    return salesBillDetails;
  }

  public void setSalesBillDetails(List<UploadBillItems> salesBillDetails) {
    this.salesBillDetails = salesBillDetails;
  }


  /**
   * Equal only for exactly the same class with an equal header and the same detail lines in the
   * same order.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Message message = (Message) o;
    return Objects.equals(this.salesBillMain, message.salesBillMain) &&
        Objects.equals(this.salesBillDetails, message.salesBillDetails);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salesBillMain, salesBillDetails);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Message {\n");

    sb.append("    salesBillMain: ").append(toIndentedString(salesBillMain)).append("\n");
    sb.append("    salesBillDetails: ").append(toIndentedString(salesBillDetails)).append("\n");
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
