/*
 * Carries the parameters for searching invoice match records: the caller's role, the invoice
 * number and code, a window on the recognition response time, the match status, a business id and
 * paging. Paging starts at page 1 with 10 rows unless set. equals, hashCode and toString all cover
 * the same nine fields, so two requests with the same filters and paging compare equal and hash
 * alike.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 查询输入实体
 *
 */
@ApiModel(description = "查询请求体")
public class BillMatchSearchModel {

  /**
   * The role is held as text, so codes such as "1" are compared as strings, not numbers.
   */
  @ApiModelProperty("1-销方，2-购方")
  private String userRole;

  @ApiModelProperty("发票号码")
  private String invoiceNo;

  @ApiModelProperty("发票号码")
  private String invoiceCode;

  /**
   * Start and end are independent boxed values, so either end of the window may be null on its
   * own.
   */
  @ApiModelProperty("开始时间")
  private Long recogResponseTimeStart;

  @ApiModelProperty("截止时间")
  private Long recogResponseTimeEnd;

  @ApiModelProperty("匹配状态")
  private String matchStatus;

  @ApiModelProperty("业务单号")
  private Long salesbillId;

  /**
   * These defaults hold only until a setter runs. The setters copy the argument unchanged, so
   * passing null replaces 1 or 10 with null.
   */
  @ApiModelProperty("分页下标")
  private Integer pageNo = 1;

  @ApiModelProperty("分页大小")
  private Integer pageSize = 10;

  public String getUserRole() {
    return userRole;
  }

  public void setUserRole(String userRole) {
    this.userRole = userRole;
  }

  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  public String getInvoiceCode() {
    return invoiceCode;
  }

  public void setInvoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  public Long getRecogResponseTimeStart() {
    return recogResponseTimeStart;
  }

  public void setRecogResponseTimeStart(Long recogResponseTimeStart) {
    this.recogResponseTimeStart = recogResponseTimeStart;
  }

  public Long getRecogResponseTimeEnd() {
    return recogResponseTimeEnd;
  }

  public void setRecogResponseTimeEnd(Long recogResponseTimeEnd) {
    this.recogResponseTimeEnd = recogResponseTimeEnd;
  }

  public String getMatchStatus() {
    return matchStatus;
  }

  public void setMatchStatus(String matchStatus) {
    this.matchStatus = matchStatus;
  }

  public Long getSalesbillId() {
    return salesbillId;
  }

  public void setSalesbillId(Long salesbillId) {
    this.salesbillId = salesbillId;
  }

  public Integer getPageNo() {
    return pageNo;
  }

  public void setPageNo(Integer pageNo) {
    this.pageNo = pageNo;
  }

  public Integer getPageSize() {
    return pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // This uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // instance.
    if (o == null || getClass() != o.getClass()) return false;
    BillMatchSearchModel that = (BillMatchSearchModel) o;
    // Objects.equals treats two nulls as equal, so filters left unset on both sides count as a
    // match.
    return Objects.equals(userRole, that.userRole) &&
        Objects.equals(invoiceNo, that.invoiceNo) &&
        Objects.equals(invoiceCode, that.invoiceCode) &&
        Objects.equals(recogResponseTimeStart, that.recogResponseTimeStart) &&
        Objects.equals(recogResponseTimeEnd, that.recogResponseTimeEnd) &&
        Objects.equals(matchStatus, that.matchStatus) &&
        Objects.equals(salesbillId, that.salesbillId) &&
        Objects.equals(pageNo, that.pageNo) &&
        Objects.equals(pageSize, that.pageSize);
  }

  @Override
  public int hashCode() {
    // Keep this field list the same as the one in equals. If a field is added to one and not the
    // other, equal objects can hash differently and hash-based collections stop finding them.
    return Objects.hash(userRole, invoiceNo, invoiceCode, recogResponseTimeStart, recogResponseTimeEnd, matchStatus, salesbillId, pageNo, pageSize);
  }

  @Override
  public String toString() {
    // String fields are wrapped in quotes and numbers are not, and a null value prints as null.
    return "BillMatchSearchModel{" +
        "userRole='" + userRole + '\'' +
        ", invoiceNo='" + invoiceNo + '\'' +
        ", invoiceCode='" + invoiceCode + '\'' +
        ", recogResponseTimeStart=" + recogResponseTimeStart +
        ", recogResponseTimeEnd=" + recogResponseTimeEnd +
        ", matchStatus='" + matchStatus + '\'' +
        ", salesbillId=" + salesbillId +
        ", pageNo=" + pageNo +
        ", pageSize=" + pageSize +
        '}';
  }
}
