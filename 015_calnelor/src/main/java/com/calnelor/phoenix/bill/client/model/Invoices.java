/*
 * Carries the details of one invoice attached to a bill for exchange through the bill client API.
 * The details are its number and code, type, bill type, a pre-invoice id, issue time and issuer,
 * two status codes, a red-reversal flag, three money amounts and an issuing-failure remark.
 * Swagger annotations describe each field for generated API docs. The object has no behaviour
 * beyond accessors: callers fill it through setters or the public fields and read it back through
 * getters. Equality and hashing are value-based over all fifteen fields, so two instances built
 * from the same data compare equal, and toString lists every field.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * Mutable and unsynchronized, so an instance shared between threads needs outside coordination.
 * Changing any field after the object is placed in a HashSet or used as a HashMap key changes its
 * hashCode and leaves it in the wrong bucket.
 */
@ApiModel(description = "单据明细信息")
public class Invoices {

  @ApiModelProperty(value ="发票号码")
  public String invoiceNo;

  @ApiModelProperty(value ="发票代码")
  public String invoiceCode;

  @ApiModelProperty(value ="发票类型")
  public String invoiceType;

  @ApiModelProperty(value = "业务单类型")
  public String billType;

  /**
   * Boxed Long, so null means no pre-invoice id was set; equals and hashCode treat two nulls as
   * matching.
   */
  @ApiModelProperty(value = "预制发票Id")
  public Long preInvoiceId;

  @ApiModelProperty(value = "数电发票代码")
  public String allElectricInvoiceNo;

  /**
   * The issue time is kept as plain text and never parsed, so equality compares the text exactly;
   * the same moment written in two formats does not match.
   */
  @ApiModelProperty(value = "开票时间")
  public String dateIssued;

  @ApiModelProperty(value = "开票人")
  public String issuer;

  /**
   * A general status code separate from invoiceStatus; this class gives its values no meaning and
   * accepts any Integer or null.
   */
  @ApiModelProperty(value = "状态")
  public Integer status;

  /**
   * Per the annotation, 1 means red-reversed, 2 voided and 3 a red-letter invoice; nothing here
   * validates the value.
   */
  @ApiModelProperty(value = "发票状态 1已红冲 2已作废 3红字发票")
  public Integer invoiceStatus;

  /**
   * 不含税金额
   */
  @ApiModelProperty(value ="不含税金额")
  private BigDecimal amountWithoutTax;

  /**
   * 税额
   */
  @ApiModelProperty(value ="税额")
  private BigDecimal taxAmount;

  /**
   * 价税合计
   */
  @ApiModelProperty(value ="价税合计")
  private BigDecimal amountWithTax;

  /**
   * 红冲状态
   */
  @ApiModelProperty(value = "红冲状态")
  private Integer redFlag;

  /**
   * Holds the reason issuing failed; it stays null unless a caller sets it.
   */
  @ApiModelProperty(value = "开具失败原因")
  public String processRemark;

  /**
   * Getters hand back the stored references; String, Long, Integer and BigDecimal are immutable,
   * so callers cannot alter this object through a returned value.
   */
  public String getInvoiceNo() {
    return this.invoiceNo;
  }

  public String getInvoiceCode() {
    return this.invoiceCode;
  }

  public String getInvoiceType() {
    return this.invoiceType;
  }

  public String getBillType() {
    return this.billType;
  }

  public Long getPreInvoiceId() {
    return this.preInvoiceId;
  }

  public String getAllElectricInvoiceNo() {
    return this.allElectricInvoiceNo;
  }

  public String getDateIssued() {
    return this.dateIssued;
  }

  public String getIssuer() {
    return this.issuer;
  }

  public Integer getStatus() {
    return this.status;
  }

  public Integer getInvoiceStatus() {
    return this.invoiceStatus;
  }

  public BigDecimal getAmountWithoutTax() {
    return this.amountWithoutTax;
  }

  public BigDecimal getTaxAmount() {
    return this.taxAmount;
  }

  public BigDecimal getAmountWithTax() {
    return this.amountWithTax;
  }

  public Integer getRedFlag() {
    return this.redFlag;
  }

  public String getProcessRemark() {
    return this.processRemark;
  }

  public void setInvoiceNo(final String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  public void setInvoiceCode(final String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  public void setInvoiceType(final String invoiceType) {
    this.invoiceType = invoiceType;
  }

  public void setBillType(final String billType) {
    this.billType = billType;
  }

  public void setPreInvoiceId(final Long preInvoiceId) {
    this.preInvoiceId = preInvoiceId;
  }

  public void setAllElectricInvoiceNo(final String allElectricInvoiceNo) {
    this.allElectricInvoiceNo = allElectricInvoiceNo;
  }

  public void setDateIssued(final String dateIssued) {
    this.dateIssued = dateIssued;
  }

  public void setIssuer(final String issuer) {
    this.issuer = issuer;
  }

  public void setStatus(final Integer status) {
    this.status = status;
  }

  public void setInvoiceStatus(final Integer invoiceStatus) {
    this.invoiceStatus = invoiceStatus;
  }

  /**
   * The three amounts are stored independently: setting one does not recompute or check the
   * others. A caller that changes the net amount must set taxAmount and amountWithTax itself to
   * keep the totals consistent.
   */
  public void setAmountWithoutTax(final BigDecimal amountWithoutTax) {
    this.amountWithoutTax = amountWithoutTax;
  }

  public void setTaxAmount(final BigDecimal taxAmount) {
    this.taxAmount = taxAmount;
  }

  public void setAmountWithTax(final BigDecimal amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  public void setRedFlag(final Integer redFlag) {
    this.redFlag = redFlag;
  }

  public void setProcessRemark(final String processRemark) {
    this.processRemark = processRemark;
  }

  /**
   * Reads through the getters rather than the fields, so a subclass overriding a getter changes
   * what is printed; null fields appear as the text null through string concatenation.
   */
  @Override
  public String toString() {
    return "Invoices(invoiceNo=" + this.getInvoiceNo() + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceType=" + this
        .getInvoiceType() + ", billType=" + this.getBillType() + ", preInvoiceId=" + this
        .getPreInvoiceId() + ", allElectricInvoiceNo=" + this.getAllElectricInvoiceNo() + ", dateIssued=" + this
        .getDateIssued() + ", issuer=" + this
        .getIssuer() + ", status=" + this.getStatus() + ", invoiceStatus=" + this
        .getInvoiceStatus() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", taxAmount=" + this
        .getTaxAmount() + ", amountWithTax=" + this.getAmountWithTax() + ", redFlag=" + this
        .getRedFlag() + ", processRemark=" + this.getProcessRemark() + ")";
  }

  /**
   * Compares field by field and returns false at the first mismatch, checking the boxed-number
   * fields first, then the strings, then the amounts.
   */
  @Override
  public boolean equals(final Object o) {
    // Identity shortcut: an object equals itself even when every field is null.
    if (o == this) {
      return true;
    }
    // Also rejects null, because instanceof is false for a null reference.
    if (!(o instanceof Invoices)) {
      return false;
    }
    final Invoices other = (Invoices) o;
    // Asks the other object whether it accepts this class. A subclass that overrides canEqual to
    // accept only its own type can then refuse equality from either side, which keeps equals
    // symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$preInvoiceId = this.getPreInvoiceId();
    final Object other$preInvoiceId = other.getPreInvoiceId();
    // This null-safe check repeats for every field: two nulls match, null against non-null does
    // not, and otherwise the field's own equals decides.
    if (this$preInvoiceId == null ? other$preInvoiceId != null
        : !this$preInvoiceId.equals(other$preInvoiceId)) {
      return false;
    }
    final Object this$status = this.getStatus();
    final Object other$status = other.getStatus();
    if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
      return false;
    }
    final Object this$invoiceStatus = this.getInvoiceStatus();
    final Object other$invoiceStatus = other.getInvoiceStatus();
    if (this$invoiceStatus == null ? other$invoiceStatus != null
        : !this$invoiceStatus.equals(other$invoiceStatus)) {
      return false;
    }
    final Object this$redFlag = this.getRedFlag();
    final Object other$redFlag = other.getRedFlag();
    if (this$redFlag == null ? other$redFlag != null : !this$redFlag.equals(other$redFlag)) {
      return false;
    }
    final Object this$invoiceNo = this.getInvoiceNo();
    final Object other$invoiceNo = other.getInvoiceNo();
    if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) {
      return false;
    }
    final Object this$invoiceCode = this.getInvoiceCode();
    final Object other$invoiceCode = other.getInvoiceCode();
    if (this$invoiceCode == null ? other$invoiceCode != null
        : !this$invoiceCode.equals(other$invoiceCode)) {
      return false;
    }
    final Object this$invoiceType = this.getInvoiceType();
    final Object other$invoiceType = other.getInvoiceType();
    if (this$invoiceType == null ? other$invoiceType != null
        : !this$invoiceType.equals(other$invoiceType)) {
      return false;
    }
    final Object this$billType = this.getBillType();
    final Object other$billType = other.getBillType();
    if (this$billType == null ? other$billType != null : !this$billType.equals(other$billType)) {
      return false;
    }
    final Object this$allElectricInvoiceNo = this.getAllElectricInvoiceNo();
    final Object other$allElectricInvoiceNo = other.getAllElectricInvoiceNo();
    if (this$allElectricInvoiceNo == null ? other$allElectricInvoiceNo != null
        : !this$allElectricInvoiceNo.equals(other$allElectricInvoiceNo)) {
      return false;
    }
    final Object this$dateIssued = this.getDateIssued();
    final Object other$dateIssued = other.getDateIssued();
    if (this$dateIssued == null ? other$dateIssued != null
        : !this$dateIssued.equals(other$dateIssued)) {
      return false;
    }
    final Object this$issuer = this.getIssuer();
    final Object other$issuer = other.getIssuer();
    if (this$issuer == null ? other$issuer != null : !this$issuer.equals(other$issuer)) {
      return false;
    }
    final Object this$amountWithoutTax = this.getAmountWithoutTax();
    final Object other$amountWithoutTax = other.getAmountWithoutTax();
    // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 count as different here
    // and, through BigDecimal.hashCode, usually hash differently too.
    if (this$amountWithoutTax == null ? other$amountWithoutTax != null
        : !this$amountWithoutTax.equals(other$amountWithoutTax)) {
      return false;
    }
    final Object this$taxAmount = this.getTaxAmount();
    final Object other$taxAmount = other.getTaxAmount();
    if (this$taxAmount == null ? other$taxAmount != null
        : !this$taxAmount.equals(other$taxAmount)) {
      return false;
    }
    final Object this$amountWithTax = this.getAmountWithTax();
    final Object other$amountWithTax = other.getAmountWithTax();
    if (this$amountWithTax == null ? other$amountWithTax != null
        : !this$amountWithTax.equals(other$amountWithTax)) {
      return false;
    }
    final Object this$processRemark = this.getProcessRemark();
    final Object other$processRemark = other.getProcessRemark();
    if (this$processRemark == null ? other$processRemark != null
        : !this$processRemark.equals(other$processRemark)) {
      return false;
    }
    // Reached only when all fifteen fields matched.
    return true;
  }

  /**
   * A subclass that adds fields should override this to accept only its own type; otherwise a
   * subclass instance and a plain instance can compare equal while ignoring the extra fields.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof Invoices;
  }

  /**
   * Folds the same fifteen fields as equals, so equal objects get equal hashes. Each step
   * multiplies the running result by 59 and adds the field's hash, or 43 for null.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $preInvoiceId = this.getPreInvoiceId();
    // With preInvoiceId null this gives 1 * 59 + 43 = 102; with preInvoiceId 5 it gives 1 * 59 + 5
    // = 64, since Long.hashCode of 5 is 5. Later steps wrap around silently on int overflow.
    result = result * PRIME + ($preInvoiceId == null ? 43 : $preInvoiceId.hashCode());
    final Object $status = this.getStatus();
    result = result * PRIME + ($status == null ? 43 : $status.hashCode());
    final Object $invoiceStatus = this.getInvoiceStatus();
    result = result * PRIME + ($invoiceStatus == null ? 43 : $invoiceStatus.hashCode());
    final Object $redFlag = this.getRedFlag();
    result = result * PRIME + ($redFlag == null ? 43 : $redFlag.hashCode());
    final Object $invoiceNo = this.getInvoiceNo();
    result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
    final Object $invoiceCode = this.getInvoiceCode();
    result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
    final Object $invoiceType = this.getInvoiceType();
    result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
    final Object $billType = this.getBillType();
    result = result * PRIME + ($billType == null ? 43 : $billType.hashCode());
    final Object $allElectricInvoiceNo = this.getAllElectricInvoiceNo();
    result = result * PRIME +
        ($allElectricInvoiceNo == null ? 43 : $allElectricInvoiceNo.hashCode());
    final Object $dateIssued = this.getDateIssued();
    result = result * PRIME + ($dateIssued == null ? 43 : $dateIssued.hashCode());
    final Object $issuer = this.getIssuer();
    result = result * PRIME + ($issuer == null ? 43 : $issuer.hashCode());
    final Object $amountWithoutTax = this.getAmountWithoutTax();
    result = result * PRIME + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
    final Object $taxAmount = this.getTaxAmount();
    result = result * PRIME + ($taxAmount == null ? 43 : $taxAmount.hashCode());
    final Object $amountWithTax = this.getAmountWithTax();
    result = result * PRIME + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
    final Object $processRemark = this.getProcessRemark();
    result = result * PRIME + ($processRemark == null ? 43 : $processRemark.hashCode());
    return result;
  }
}
