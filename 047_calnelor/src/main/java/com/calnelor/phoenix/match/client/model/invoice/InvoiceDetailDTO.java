/*
 * Holds one invoice's header data together with a nested statistics object and a list of line
 * rows, as a plain mutable bean described for Swagger API documentation. Each field has one getter
 * and one setter, and equals, hashCode and toString read the fields back through those getters
 * rather than directly. Equality and hashing cover every field, and amounts, tax rate and date are
 * carried as text, so two beans match only when each value, including the nested statistics and
 * rows, matches exactly. No call order is required, and a freshly constructed bean has every field
 * null.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Swagger reads the description here and on each field to document the model. The class declares
 * no constructor, so the implicit no-argument one leaves all fields null until setters run. None
 * of the setters checks or converts its argument.
 */
@ApiModel(description = "发票详情实体类")
public class InvoiceDetailDTO {

    /**
     * Nested statistics object. equals and hashCode delegate to its own equals and hashCode, so
     * two invoice beans are equal here only if that type reports its two instances equal.
     */
    @ApiModelProperty("发票详情统计信息")
    private InvoiceDetailStatDTO invoiceDetailStat;

    /**
     * Row list kept by reference. equals uses List.equals, which compares elements pairwise in
     * order, so the same rows in a different order make two beans unequal. A null list and an
     * empty list also differ, and they hash differently: null contributes 43 while an empty list
     * contributes 1.
     */
    @ApiModelProperty("具体的发票明细信息")
    private List<InvoiceDetailRowDTO> invoiceDetailRow;

    /**
     * Separate from invoiceId further down. The two are compared independently in equals and
     * hashCode, so two beans with the same id but different invoiceId values are unequal.
     */
    @ApiModelProperty("发票ID")
    private Long id;

    /**
     * Held as an Integer and not checked against the codes in the description, so any number or
     * null can be stored. Equality uses Integer.equals, so status 1 and a null status compare
     * unequal.
     */
    @ApiModelProperty("发票状态 0-默认 1-正常 2-作废 3-被红冲 7-异常 8-失控 9-删除")
    private Integer status;

    /**
     * The numeric id and the text number below are stored independently. Nothing in this class
     * keeps them consistent with each other.
     */
    @ApiModelProperty("业务单ID")
    private Long bussinessId;

    @ApiModelProperty("业务单号")
    private String bussinessNo;

    /**
     * Type code stored as free text that the setter accepts unchecked. Comparison is the
     * case-sensitive String.equals, so "s" and "S" count as different values for equality.
     */
    @ApiModelProperty("发票类型 s-增值税专用发票 c-增值税普通发票 ce-增值税电子普通发票 ju-增值税普通发票（卷票） ct-通行费增值税电子普通发票 v-机动车统一销售发票")
    private String invoiceType;

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("发票号码")
    private String invoiceNo;

    /**
     * Date kept as a String with no parsing, so equality is textual. The same day written in two
     * different formats makes two beans unequal.
     */
    @ApiModelProperty("发票开票日期")
    private String paperDrewDate;

    @ApiModelProperty("校验码")
    private String checkCode;

    @ApiModelProperty("机器编码")
    private String machineCode;

    @ApiModelProperty("购方名称")
    private String purchaserName;

    @ApiModelProperty("购方纳税人识别号")
    private String purchaserTaxNo;

    @ApiModelProperty("购方地址电话")
    private String purchaserAddrTel;

    @ApiModelProperty("购方银行名称账号")
    private String purchaserBankNameAccount;

    @ApiModelProperty("密文")
    private String cipherText;

    /**
     * Money amounts in this and the next three fields are Strings, so equals compares their text:
     * "100.00" and "100.0" are unequal even though they denote the same sum. No arithmetic
     * relation between the with-tax, without-tax and tax amounts is enforced here.
     */
    @ApiModelProperty("价税合计-含税金额")
    private String amountWithTax;

    @ApiModelProperty("不含税金额")
    private String amountWithoutTax;

    @ApiModelProperty("税额")
    private String taxAmount;

    /**
     * Also text, and nothing in this class checks it against amountWithTax. Computing any
     * remaining unmatched sum therefore needs both strings parsed by the caller.
     */
    @ApiModelProperty("已匹配金额")
    private String matchAmount;

    @ApiModelProperty("销方名称")
    private String sellerName;

    @ApiModelProperty("销方纳税人识别号")
    private String sellerTaxNo;

    @ApiModelProperty("销方地址电话")
    private String sellerAddrTel;

    @ApiModelProperty("销方银行名称账号")
    private String sellerBankNameAccount;

    @ApiModelProperty("发票备注")
    private String remark;

    /**
     * These four seller fields sit alongside the combined sellerAddrTel and sellerBankNameAccount
     * values above. The class neither splits nor joins them, so each can hold different data, and
     * each is compared separately in equals.
     */
    @ApiModelProperty("电话")
    private String sellerTel;

    @ApiModelProperty("账号")
    private String sellerBankAccount;

    @ApiModelProperty("地址")
    private String sellerAddress;

    @ApiModelProperty("开户银行")
    private String sellerBankName;

    /**
     * Text as well, so a rate written as "0.13" and one written as "13%" compare unequal. It is
     * the last field that equals checks before returning true.
     */
    @ApiModelProperty("增值税税率或征收率")
    private String taxRate;

    /**
     * Integer with no range check. In equals and hashCode it is handled together with the other
     * numeric wrapper fields, before any nested or String field.
     */
    @ApiModelProperty("特殊发票标记  0-默认  1-通行费   2-成品油")
    private Integer specialInvoiceFlag;

    @ApiModelProperty("发票id供查询明细用")
    private Long invoiceId;

    /**
     * No codes are listed for this value; it is stored, compared and hashed as a plain Integer.
     */
    @ApiModelProperty("协同来源")
    private Integer sellerOrigin;

    public InvoiceDetailStatDTO getInvoiceDetailStat() {
      return this.invoiceDetailStat;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes rows therefore
     * changes this bean's state, and with it the results of equals and hashCode.
     */
    public List<InvoiceDetailRowDTO> getInvoiceDetailRow() {
      return this.invoiceDetailRow;
    }

    public Long getId() {
      return this.id;
    }

    public Integer getStatus() {
      return this.status;
    }

    public Long getBussinessId() {
      return this.bussinessId;
    }

    public String getBussinessNo() {
      return this.bussinessNo;
    }

    public String getInvoiceType() {
      return this.invoiceType;
    }

    public String getInvoiceCode() {
      return this.invoiceCode;
    }

    public String getInvoiceNo() {
      return this.invoiceNo;
    }

    public String getPaperDrewDate() {
      return this.paperDrewDate;
    }

    public String getCheckCode() {
      return this.checkCode;
    }

    public String getMachineCode() {
      return this.machineCode;
    }

    public String getPurchaserName() {
      return this.purchaserName;
    }

    public String getPurchaserTaxNo() {
      return this.purchaserTaxNo;
    }

    public String getPurchaserAddrTel() {
      return this.purchaserAddrTel;
    }

    public String getPurchaserBankNameAccount() {
      return this.purchaserBankNameAccount;
    }

    public String getCipherText() {
      return this.cipherText;
    }

    public String getAmountWithTax() {
      return this.amountWithTax;
    }

    public String getAmountWithoutTax() {
      return this.amountWithoutTax;
    }

    public String getTaxAmount() {
      return this.taxAmount;
    }

    public String getMatchAmount() {
      return this.matchAmount;
    }

    public String getSellerName() {
      return this.sellerName;
    }

    public String getSellerTaxNo() {
      return this.sellerTaxNo;
    }

    public String getSellerAddrTel() {
      return this.sellerAddrTel;
    }

    public String getSellerBankNameAccount() {
      return this.sellerBankNameAccount;
    }

    public String getRemark() {
      return this.remark;
    }

    public String getSellerTel() {
      return this.sellerTel;
    }

    public String getSellerBankAccount() {
      return this.sellerBankAccount;
    }

    public String getSellerAddress() {
      return this.sellerAddress;
    }

    public String getSellerBankName() {
      return this.sellerBankName;
    }

    public String getTaxRate() {
      return this.taxRate;
    }

    public Integer getSpecialInvoiceFlag() {
      return this.specialInvoiceFlag;
    }

    public Long getInvoiceId() {
      return this.invoiceId;
    }

    public Integer getSellerOrigin() {
      return this.sellerOrigin;
    }

    public void setInvoiceDetailStat(final InvoiceDetailStatDTO invoiceDetailStat) {
      this.invoiceDetailStat = invoiceDetailStat;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference show up
     * here. Passing null leaves getInvoiceDetailRow returning null rather than an empty list.
     */
    public void setInvoiceDetailRow(final List<InvoiceDetailRowDTO> invoiceDetailRow) {
      this.invoiceDetailRow = invoiceDetailRow;
    }

    public void setId(final Long id) {
      this.id = id;
    }

    public void setStatus(final Integer status) {
      this.status = status;
    }

    public void setBussinessId(final Long bussinessId) {
      this.bussinessId = bussinessId;
    }

    public void setBussinessNo(final String bussinessNo) {
      this.bussinessNo = bussinessNo;
    }

    public void setInvoiceType(final String invoiceType) {
      this.invoiceType = invoiceType;
    }

    public void setInvoiceCode(final String invoiceCode) {
      this.invoiceCode = invoiceCode;
    }

    public void setInvoiceNo(final String invoiceNo) {
      this.invoiceNo = invoiceNo;
    }

    public void setPaperDrewDate(final String paperDrewDate) {
      this.paperDrewDate = paperDrewDate;
    }

    public void setCheckCode(final String checkCode) {
      this.checkCode = checkCode;
    }

    public void setMachineCode(final String machineCode) {
      this.machineCode = machineCode;
    }

    public void setPurchaserName(final String purchaserName) {
      this.purchaserName = purchaserName;
    }

    public void setPurchaserTaxNo(final String purchaserTaxNo) {
      this.purchaserTaxNo = purchaserTaxNo;
    }

    public void setPurchaserAddrTel(final String purchaserAddrTel) {
      this.purchaserAddrTel = purchaserAddrTel;
    }

    public void setPurchaserBankNameAccount(final String purchaserBankNameAccount) {
      this.purchaserBankNameAccount = purchaserBankNameAccount;
    }

    public void setCipherText(final String cipherText) {
      this.cipherText = cipherText;
    }

    public void setAmountWithTax(final String amountWithTax) {
      this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(final String amountWithoutTax) {
      this.amountWithoutTax = amountWithoutTax;
    }

    public void setTaxAmount(final String taxAmount) {
      this.taxAmount = taxAmount;
    }

    public void setMatchAmount(final String matchAmount) {
      this.matchAmount = matchAmount;
    }

    public void setSellerName(final String sellerName) {
      this.sellerName = sellerName;
    }

    public void setSellerTaxNo(final String sellerTaxNo) {
      this.sellerTaxNo = sellerTaxNo;
    }

    public void setSellerAddrTel(final String sellerAddrTel) {
      this.sellerAddrTel = sellerAddrTel;
    }

    public void setSellerBankNameAccount(final String sellerBankNameAccount) {
      this.sellerBankNameAccount = sellerBankNameAccount;
    }

    public void setRemark(final String remark) {
      this.remark = remark;
    }

    public void setSellerTel(final String sellerTel) {
      this.sellerTel = sellerTel;
    }

    public void setSellerBankAccount(final String sellerBankAccount) {
      this.sellerBankAccount = sellerBankAccount;
    }

    public void setSellerAddress(final String sellerAddress) {
      this.sellerAddress = sellerAddress;
    }

    public void setSellerBankName(final String sellerBankName) {
      this.sellerBankName = sellerBankName;
    }

    public void setTaxRate(final String taxRate) {
      this.taxRate = taxRate;
    }

    public void setSpecialInvoiceFlag(final Integer specialInvoiceFlag) {
      this.specialInvoiceFlag = specialInvoiceFlag;
    }

    public void setInvoiceId(final Long invoiceId) {
      this.invoiceId = invoiceId;
    }

    public void setSellerOrigin(final Integer sellerOrigin) {
      this.sellerOrigin = sellerOrigin;
    }

    @Override
    public boolean equals(final Object o) {
      // Identity shortcut: an object always equals itself, and returning here skips the
      // field-by-field work below.
      if (o == this) return true;
      // instanceof is false for null and for unrelated types, so equals(null) returns false
      // without throwing.
      if (!(o instanceof InvoiceDetailDTO)) return false;
      final InvoiceDetailDTO other = (InvoiceDetailDTO) o;
      // Calls canEqual on the other object, passing this. A subclass that overrides canEqual can
      // then refuse to match a plain InvoiceDetailDTO, keeping a.equals(b) and b.equals(a) in
      // agreement.
      if (!other.canEqual(this)) return false;
      // Fields are checked in three groups: the numeric wrappers first, then the nested statistics
      // and rows, then the Strings. The method returns false at the first mismatch, so the order
      // affects only how much work is done, not the result.
      final Object this$id = this.getId();
      final Object other$id = other.getId();
      // Each check treats two nulls as equal and a null against a non-null value as unequal.
      // Otherwise it calls equals on this side's value, so the pattern never dereferences null.
      if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
      final Object this$status = this.getStatus();
      final Object other$status = other.getStatus();
      if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
      final Object this$bussinessId = this.getBussinessId();
      final Object other$bussinessId = other.getBussinessId();
      if (this$bussinessId == null ? other$bussinessId != null : !this$bussinessId.equals(other$bussinessId))
        return false;
      final Object this$specialInvoiceFlag = this.getSpecialInvoiceFlag();
      final Object other$specialInvoiceFlag = other.getSpecialInvoiceFlag();
      if (this$specialInvoiceFlag == null ? other$specialInvoiceFlag != null : !this$specialInvoiceFlag.equals(other$specialInvoiceFlag))
        return false;
      final Object this$invoiceId = this.getInvoiceId();
      final Object other$invoiceId = other.getInvoiceId();
      if (this$invoiceId == null ? other$invoiceId != null : !this$invoiceId.equals(other$invoiceId)) return false;
      final Object this$sellerOrigin = this.getSellerOrigin();
      final Object other$sellerOrigin = other.getSellerOrigin();
      if (this$sellerOrigin == null ? other$sellerOrigin != null : !this$sellerOrigin.equals(other$sellerOrigin))
        return false;
      final Object this$invoiceDetailStat = this.getInvoiceDetailStat();
      final Object other$invoiceDetailStat = other.getInvoiceDetailStat();
      if (this$invoiceDetailStat == null ? other$invoiceDetailStat != null : !this$invoiceDetailStat.equals(other$invoiceDetailStat))
        return false;
      // List comparison walks both lists element by element, so its cost grows with the number of
      // rows. It runs before any of the String comparisons.
      final Object this$invoiceDetailRow = this.getInvoiceDetailRow();
      final Object other$invoiceDetailRow = other.getInvoiceDetailRow();
      if (this$invoiceDetailRow == null ? other$invoiceDetailRow != null : !this$invoiceDetailRow.equals(other$invoiceDetailRow))
        return false;
      final Object this$bussinessNo = this.getBussinessNo();
      final Object other$bussinessNo = other.getBussinessNo();
      if (this$bussinessNo == null ? other$bussinessNo != null : !this$bussinessNo.equals(other$bussinessNo))
        return false;
      final Object this$invoiceType = this.getInvoiceType();
      final Object other$invoiceType = other.getInvoiceType();
      if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
        return false;
      final Object this$invoiceCode = this.getInvoiceCode();
      final Object other$invoiceCode = other.getInvoiceCode();
      if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode))
        return false;
      final Object this$invoiceNo = this.getInvoiceNo();
      final Object other$invoiceNo = other.getInvoiceNo();
      if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) return false;
      final Object this$paperDrewDate = this.getPaperDrewDate();
      final Object other$paperDrewDate = other.getPaperDrewDate();
      if (this$paperDrewDate == null ? other$paperDrewDate != null : !this$paperDrewDate.equals(other$paperDrewDate))
        return false;
      final Object this$checkCode = this.getCheckCode();
      final Object other$checkCode = other.getCheckCode();
      if (this$checkCode == null ? other$checkCode != null : !this$checkCode.equals(other$checkCode))
        return false;
      final Object this$machineCode = this.getMachineCode();
      final Object other$machineCode = other.getMachineCode();
      if (this$machineCode == null ? other$machineCode != null : !this$machineCode.equals(other$machineCode))
        return false;
      final Object this$purchaserName = this.getPurchaserName();
      final Object other$purchaserName = other.getPurchaserName();
      if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
        return false;
      final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
      final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
      if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null : !this$purchaserTaxNo.equals(other$purchaserTaxNo))
        return false;
      final Object this$purchaserAddrTel = this.getPurchaserAddrTel();
      final Object other$purchaserAddrTel = other.getPurchaserAddrTel();
      if (this$purchaserAddrTel == null ? other$purchaserAddrTel != null : !this$purchaserAddrTel.equals(other$purchaserAddrTel))
        return false;
      final Object this$purchaserBankNameAccount = this.getPurchaserBankNameAccount();
      final Object other$purchaserBankNameAccount = other.getPurchaserBankNameAccount();
      if (this$purchaserBankNameAccount == null ? other$purchaserBankNameAccount != null : !this$purchaserBankNameAccount.equals(other$purchaserBankNameAccount))
        return false;
      final Object this$cipherText = this.getCipherText();
      final Object other$cipherText = other.getCipherText();
      if (this$cipherText == null ? other$cipherText != null : !this$cipherText.equals(other$cipherText))
        return false;
      final Object this$amountWithTax = this.getAmountWithTax();
      final Object other$amountWithTax = other.getAmountWithTax();
      if (this$amountWithTax == null ? other$amountWithTax != null : !this$amountWithTax.equals(other$amountWithTax))
        return false;
      final Object this$amountWithoutTax = this.getAmountWithoutTax();
      final Object other$amountWithoutTax = other.getAmountWithoutTax();
      if (this$amountWithoutTax == null ? other$amountWithoutTax != null : !this$amountWithoutTax.equals(other$amountWithoutTax))
        return false;
      final Object this$taxAmount = this.getTaxAmount();
      final Object other$taxAmount = other.getTaxAmount();
      if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount))
        return false;
      final Object this$matchAmount = this.getMatchAmount();
      final Object other$matchAmount = other.getMatchAmount();
      if (this$matchAmount == null ? other$matchAmount != null : !this$matchAmount.equals(other$matchAmount))
        return false;
      final Object this$sellerName = this.getSellerName();
      final Object other$sellerName = other.getSellerName();
      if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
        return false;
      final Object this$sellerTaxNo = this.getSellerTaxNo();
      final Object other$sellerTaxNo = other.getSellerTaxNo();
      if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo))
        return false;
      final Object this$sellerAddrTel = this.getSellerAddrTel();
      final Object other$sellerAddrTel = other.getSellerAddrTel();
      if (this$sellerAddrTel == null ? other$sellerAddrTel != null : !this$sellerAddrTel.equals(other$sellerAddrTel))
        return false;
      final Object this$sellerBankNameAccount = this.getSellerBankNameAccount();
      final Object other$sellerBankNameAccount = other.getSellerBankNameAccount();
      if (this$sellerBankNameAccount == null ? other$sellerBankNameAccount != null : !this$sellerBankNameAccount.equals(other$sellerBankNameAccount))
        return false;
      final Object this$remark = this.getRemark();
      final Object other$remark = other.getRemark();
      if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
      final Object this$sellerTel = this.getSellerTel();
      final Object other$sellerTel = other.getSellerTel();
      if (this$sellerTel == null ? other$sellerTel != null : !this$sellerTel.equals(other$sellerTel))
        return false;
      final Object this$sellerBankAccount = this.getSellerBankAccount();
      final Object other$sellerBankAccount = other.getSellerBankAccount();
      if (this$sellerBankAccount == null ? other$sellerBankAccount != null : !this$sellerBankAccount.equals(other$sellerBankAccount))
        return false;
      final Object this$sellerAddress = this.getSellerAddress();
      final Object other$sellerAddress = other.getSellerAddress();
      if (this$sellerAddress == null ? other$sellerAddress != null : !this$sellerAddress.equals(other$sellerAddress))
        return false;
      final Object this$sellerBankName = this.getSellerBankName();
      final Object other$sellerBankName = other.getSellerBankName();
      if (this$sellerBankName == null ? other$sellerBankName != null : !this$sellerBankName.equals(other$sellerBankName))
        return false;
      final Object this$taxRate = this.getTaxRate();
      final Object other$taxRate = other.getTaxRate();
      if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) return false;
      // Reached only when every compared field matched. A field added to the class must be added
      // both here and in hashCode; otherwise two beans that differ only in that field would still
      // be equal.
      return true;
    }

    /**
     * Because equals calls canEqual on the other side, a subclass that overrides this to test for
     * its own type makes equals return false when a base instance is compared with it.
     */
    protected boolean canEqual(final Object other) {
      return other instanceof InvoiceDetailDTO;
    }

    @Override
    public int hashCode() {
      // Folds the fields in the same order as equals. The running value is multiplied by 59 before
      // each field's hash is added, and a null field adds 43. Int overflow simply wraps around.
      final int PRIME = 59;
      int result = 1;
      final Object $id = this.getId();
      // With id and status both null: after id the result is 1*59+43 = 102, and after status it is
      // 102*59+43 = 6061. Because of the repeated multiplication, moving a value to a different
      // field changes the result.
      result = result * PRIME + ($id == null ? 43 : $id.hashCode());
      final Object $status = this.getStatus();
      result = result * PRIME + ($status == null ? 43 : $status.hashCode());
      final Object $bussinessId = this.getBussinessId();
      result = result * PRIME + ($bussinessId == null ? 43 : $bussinessId.hashCode());
      final Object $specialInvoiceFlag = this.getSpecialInvoiceFlag();
      result = result * PRIME + ($specialInvoiceFlag == null ? 43 : $specialInvoiceFlag.hashCode());
      final Object $invoiceId = this.getInvoiceId();
      result = result * PRIME + ($invoiceId == null ? 43 : $invoiceId.hashCode());
      final Object $sellerOrigin = this.getSellerOrigin();
      result = result * PRIME + ($sellerOrigin == null ? 43 : $sellerOrigin.hashCode());
      final Object $invoiceDetailStat = this.getInvoiceDetailStat();
      result = result * PRIME + ($invoiceDetailStat == null ? 43 : $invoiceDetailStat.hashCode());
      final Object $invoiceDetailRow = this.getInvoiceDetailRow();
      // The row list contributes List.hashCode, which itself folds every element's hashCode. Equal
      // lists therefore give equal contributions, matching the equals check.
      result = result * PRIME + ($invoiceDetailRow == null ? 43 : $invoiceDetailRow.hashCode());
      final Object $bussinessNo = this.getBussinessNo();
      result = result * PRIME + ($bussinessNo == null ? 43 : $bussinessNo.hashCode());
      final Object $invoiceType = this.getInvoiceType();
      result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
      final Object $invoiceCode = this.getInvoiceCode();
      result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
      final Object $invoiceNo = this.getInvoiceNo();
      result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
      final Object $paperDrewDate = this.getPaperDrewDate();
      result = result * PRIME + ($paperDrewDate == null ? 43 : $paperDrewDate.hashCode());
      final Object $checkCode = this.getCheckCode();
      result = result * PRIME + ($checkCode == null ? 43 : $checkCode.hashCode());
      final Object $machineCode = this.getMachineCode();
      result = result * PRIME + ($machineCode == null ? 43 : $machineCode.hashCode());
      final Object $purchaserName = this.getPurchaserName();
      result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
      final Object $purchaserTaxNo = this.getPurchaserTaxNo();
      result = result * PRIME + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
      final Object $purchaserAddrTel = this.getPurchaserAddrTel();
      result = result * PRIME + ($purchaserAddrTel == null ? 43 : $purchaserAddrTel.hashCode());
      final Object $purchaserBankNameAccount = this.getPurchaserBankNameAccount();
      result = result * PRIME + ($purchaserBankNameAccount == null ? 43 : $purchaserBankNameAccount.hashCode());
      final Object $cipherText = this.getCipherText();
      result = result * PRIME + ($cipherText == null ? 43 : $cipherText.hashCode());
      final Object $amountWithTax = this.getAmountWithTax();
      result = result * PRIME + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
      final Object $amountWithoutTax = this.getAmountWithoutTax();
      result = result * PRIME + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
      final Object $taxAmount = this.getTaxAmount();
      result = result * PRIME + ($taxAmount == null ? 43 : $taxAmount.hashCode());
      final Object $matchAmount = this.getMatchAmount();
      result = result * PRIME + ($matchAmount == null ? 43 : $matchAmount.hashCode());
      final Object $sellerName = this.getSellerName();
      result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
      final Object $sellerTaxNo = this.getSellerTaxNo();
      result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
      final Object $sellerAddrTel = this.getSellerAddrTel();
      result = result * PRIME + ($sellerAddrTel == null ? 43 : $sellerAddrTel.hashCode());
      final Object $sellerBankNameAccount = this.getSellerBankNameAccount();
      result = result * PRIME + ($sellerBankNameAccount == null ? 43 : $sellerBankNameAccount.hashCode());
      final Object $remark = this.getRemark();
      result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
      final Object $sellerTel = this.getSellerTel();
      result = result * PRIME + ($sellerTel == null ? 43 : $sellerTel.hashCode());
      final Object $sellerBankAccount = this.getSellerBankAccount();
      result = result * PRIME + ($sellerBankAccount == null ? 43 : $sellerBankAccount.hashCode());
      final Object $sellerAddress = this.getSellerAddress();
      result = result * PRIME + ($sellerAddress == null ? 43 : $sellerAddress.hashCode());
      final Object $sellerBankName = this.getSellerBankName();
      result = result * PRIME + ($sellerBankName == null ? 43 : $sellerBankName.hashCode());
      final Object $taxRate = this.getTaxRate();
      result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
      // Every field feeding this value can be changed through its setter. Changing a bean after it
      // has been placed in a HashSet, or used as a HashMap key, changes its hash, and the
      // collection will no longer find it.
      return result;
    }

    @Override
    public String toString() {
      // Builds the text by concatenation through the getters. Null fields print as the word null,
      // and the nested statistics and rows print through their own toString. Every field appears,
      // including cipherText and the bank account fields, so the output carries the full invoice
      // data.
      return "InvoiceDetailDTO(invoiceDetailStat=" + this.getInvoiceDetailStat() + ", invoiceDetailRow=" + this.getInvoiceDetailRow() + ", id=" + this.getId() + ", status=" + this.getStatus() + ", bussinessId=" + this.getBussinessId() + ", bussinessNo=" + this.getBussinessNo() + ", invoiceType=" + this.getInvoiceType() + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceNo=" + this.getInvoiceNo() + ", paperDrewDate=" + this.getPaperDrewDate() + ", checkCode=" + this.getCheckCode() + ", machineCode=" + this.getMachineCode() + ", purchaserName=" + this.getPurchaserName() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", purchaserAddrTel=" + this.getPurchaserAddrTel() + ", purchaserBankNameAccount=" + this.getPurchaserBankNameAccount() + ", cipherText=" + this.getCipherText() + ", amountWithTax=" + this.getAmountWithTax() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", taxAmount=" + this.getTaxAmount() + ", matchAmount=" + this.getMatchAmount() + ", sellerName=" + this.getSellerName() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sellerAddrTel=" + this.getSellerAddrTel() + ", sellerBankNameAccount=" + this.getSellerBankNameAccount() + ", remark=" + this.getRemark() + ", sellerTel=" + this.getSellerTel() + ", sellerBankAccount=" + this.getSellerBankAccount() + ", sellerAddress=" + this.getSellerAddress() + ", sellerBankName=" + this.getSellerBankName() + ", taxRate=" + this.getTaxRate() + ", specialInvoiceFlag=" + this.getSpecialInvoiceFlag() + ", invoiceId=" + this.getInvoiceId() + ", sellerOrigin=" + this.getSellerOrigin() + ")";
    }

}
