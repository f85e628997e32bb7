/*
 * Holds five counts for the goods in a package as a JSON model: covers, invoice copies, deduction
 * copies, attachments and sales bills. Each count is a boxed Long that starts null. With NON_NULL
 * inclusion a null count is dropped from the JSON while zero is still written, so "not given" and
 * "none" stay distinct. Each field has a getter, a setter and a chaining method marked
 * @JsonIgnore, and the chaining forms let one expression fill several counts. equals, hashCode and
 * toString each use all five fields.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 物品统计信息
 */
@ApiModel(description = "物品统计信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsCountInfo {
  @JsonProperty("coverCount")
  private Long coverCount = null;

  @JsonProperty("invoiceSheet1Count")
  private Long invoiceSheet1Count = null;

  @JsonProperty("invoiceSheet2Count")
  private Long invoiceSheet2Count = null;

  @JsonProperty("attachmentCount")
  private Long attachmentCount = null;

  @JsonProperty("salesBillCount")
  private Long salesBillCount = null;

  @JsonIgnore
  public GoodsCountInfo coverCount(Long coverCount) {
    this.coverCount = coverCount;
    return this;
  }

   /**
   * 批次封面数
   * @return coverCount
  **/
  @ApiModelProperty("批次封面数")
  public Long getCoverCount() {
    return coverCount;
  }

  /**
   * Assigns directly with no check, so null clears the count and removes it from later JSON
   * output.
   */
  public void setCoverCount(Long coverCount) {
    this.coverCount = coverCount;
  }

  @JsonIgnore
  public GoodsCountInfo invoiceSheet1Count(Long invoiceSheet1Count) {
    this.invoiceSheet1Count = invoiceSheet1Count;
    return this;
  }

   /**
   * 发票联数
   * @return invoiceSheet1Count
  **/
  @ApiModelProperty("发票联数")
  public Long getInvoiceSheet1Count() {
    return invoiceSheet1Count;
  }

  public void setInvoiceSheet1Count(Long invoiceSheet1Count) {
    this.invoiceSheet1Count = invoiceSheet1Count;
  }

  @JsonIgnore
  public GoodsCountInfo invoiceSheet2Count(Long invoiceSheet2Count) {
    this.invoiceSheet2Count = invoiceSheet2Count;
    return this;
  }

   /**
   * 抵扣联数
   * @return invoiceSheet2Count
  **/
  @ApiModelProperty("抵扣联数")
  public Long getInvoiceSheet2Count() {
    return invoiceSheet2Count;
  }

  public void setInvoiceSheet2Count(Long invoiceSheet2Count) {
    this.invoiceSheet2Count = invoiceSheet2Count;
  }

  @JsonIgnore
  public GoodsCountInfo attachmentCount(Long attachmentCount) {
    this.attachmentCount = attachmentCount;
    return this;
  }

   /**
   * 附件数
   * @return attachmentCount
  **/
  @ApiModelProperty("附件数")
  public Long getAttachmentCount() {
    return attachmentCount;
  }

  public void setAttachmentCount(Long attachmentCount) {
    this.attachmentCount = attachmentCount;
  }

  @JsonIgnore
  public GoodsCountInfo salesBillCount(Long salesBillCount) {
    this.salesBillCount = salesBillCount;
    return this;
  }

   /**
   * 销货清单数
   * @return salesBillCount
  **/
  @ApiModelProperty("销货清单数")
  public Long getSalesBillCount() {
    return salesBillCount;
  }

  public void setSalesBillCount(Long salesBillCount) {
    this.salesBillCount = salesBillCount;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoodsCountInfo goodsCountInfo = (GoodsCountInfo) o;
    // Objects.equals treats two nulls as equal, so an object with a count unset equals another
    // with that count unset, but not one where it is 0L.
    return Objects.equals(this.coverCount, goodsCountInfo.coverCount) &&
        Objects.equals(this.invoiceSheet1Count, goodsCountInfo.invoiceSheet1Count) &&
        Objects.equals(this.invoiceSheet2Count, goodsCountInfo.invoiceSheet2Count) &&
        Objects.equals(this.attachmentCount, goodsCountInfo.attachmentCount) &&
        Objects.equals(this.salesBillCount, goodsCountInfo.salesBillCount);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(coverCount, invoiceSheet1Count, invoiceSheet2Count, attachmentCount, salesBillCount);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GoodsCountInfo {\n");
    
    sb.append("    coverCount: ").append(toIndentedString(coverCount)).append("\n");
    sb.append("    invoiceSheet1Count: ").append(toIndentedString(invoiceSheet1Count)).append("\n");
    sb.append("    invoiceSheet2Count: ").append(toIndentedString(invoiceSheet2Count)).append("\n");
    sb.append("    attachmentCount: ").append(toIndentedString(attachmentCount)).append("\n");
    sb.append("    salesBillCount: ").append(toIndentedString(salesBillCount)).append("\n");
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
    // Long values contain no line breaks, so for this class the method only turns null into the
    // text null.
    return o.toString().replace("\n", "\n    ");
  }

}
