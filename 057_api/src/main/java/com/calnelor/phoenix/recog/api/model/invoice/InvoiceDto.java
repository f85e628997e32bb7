/*
 * Carries one invoice record through the API as a mutable bean: the implicit no-argument
 * constructor, one getter and one setter per field, and value-based equals, hashCode and toString
 * over every field. Values are set through the setters and read back through the getters, and no
 * method checks, converts or derives any value, so amounts, codes and status numbers are kept
 * exactly as given. The @ApiModelProperty annotations only describe each field in the Swagger API
 * description. equals and hashCode walk the fields through their getters in the same declaration
 * order, so instances that are equal also hash alike.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.file.VehicleInfoDto;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 发票信息
 *
 */
public class InvoiceDto {
    /**
     * As a boxed Long the id stays null until set, and equals treats two null ids as matching, so
     * two unsaved instances can still compare equal on their other fields.
     */
    @ApiModelProperty("发票id")
    private Long id;
    /**
     * required = true only marks fileId as required in the API description; nothing in this class
     * rejects or replaces a null fileId.
     */
    @ApiModelProperty(value = "文件id", required = true)
    private Long fileId;
    @ApiModelProperty("单据号")
    private String billCode;
    @ApiModelProperty("会计记账凭证号")
    private String accountantNo;
    /**
     * BigDecimal.equals also compares scale, so a billAmount of 10.0 in one DTO and 10.00 in
     * another makes the two DTOs unequal even when every other field matches.
     */
    @ApiModelProperty("单据金额")
    private BigDecimal billAmount;
    @ApiModelProperty("公司代码")
    private String companyCode;
    @ApiModelProperty("部门编号")
    private String section;
    @ApiModelProperty("会计年度")
    private String accountantYear;
    @ApiModelProperty("供应商代码")
    private String supplierCode;
    @ApiModelProperty("供应商名称")
    private String supplierName;
    /**
     * Marked required in the API description but held as free text; no list of allowed invoice
     * types is checked anywhere in this class.
     */
    @ApiModelProperty(value = "发票类型", required = true)
    private String invoiceType;
    /**
     * Primitive int, so it can never be null: an instance whose setter was never called holds 0,
     * equals compares it with != and hashCode adds it directly instead of using the null marker.
     */
    @ApiModelProperty(value = "影像类型", required = true)
    private int bizType;
    @ApiModelProperty("发票代码")
    private String invoiceCode;
    /**
     * Stored independently of invoiceCode; nothing here copies one into the other or checks that
     * they agree, and both take part in equals and hashCode.
     */
    @ApiModelProperty("印刷发票代码")
    private String invoiceCodePrn;
    @ApiModelProperty("发票号码")
    private String invoiceNo;
    @ApiModelProperty("印刷发票号码")
    private String invoiceNoPrn;
    @ApiModelProperty("销方公司id")
    private Long sellerId;
    /**
     * The annotation allows either kind of identifying number here; it is stored as text with no
     * format or length check.
     */
    @ApiModelProperty("销方纳税人识别号/身份证号")
    private String sellerTaxNo;
    @ApiModelProperty("销方名称")
    private String sellerName;
    /**
     * Address and telephone share one string, so equals and hashCode treat them as a single value
     * and a change to either part makes the DTOs differ.
     */
    @ApiModelProperty("销方地址、电话")
    private String sellerAddrTel;
    @ApiModelProperty("销方开户行及账号")
    private String sellerBankInfo;
    @ApiModelProperty("购方公司id")
    private String purchaserId;
    @ApiModelProperty("购方纳税人识别号")
    private String purchaserTaxNo;
    @ApiModelProperty("购方名称")
    private String purchaserName;
    @ApiModelProperty("购方地址、电话")
    private String purchaserAddrTel;
    @ApiModelProperty("购方开户行及账号")
    private String purchaserBankInfo;
    /**
     * The rate is text rather than a number, so no arithmetic is done with it in this class and
     * equals matches it character by character.
     */
    @ApiModelProperty("税率")
    private String taxRate;
    /**
     * taxAmount, amountWithoutTax and amountWithTax are set independently; nothing keeps
     * amountWithTax equal to the sum of the other two, so amountWithoutTax 100.00 and taxAmount
     * 13.00 may sit beside any amountWithTax value.
     */
    @ApiModelProperty("税额")
    private BigDecimal taxAmount;
    @ApiModelProperty("不含税金额")
    private BigDecimal amountWithoutTax;
    @ApiModelProperty("含税金额")
    private BigDecimal amountWithTax;
    /**
     * Text form of the tax-inclusive amount; it is not computed from amountWithTax, so the two can
     * disagree unless the caller sets both.
     */
    @ApiModelProperty("含税金额大写")
    private String amountWithTaxChn;
    /**
     * java.util.Date is mutable and the getter and setter pass the same object through, so a
     * caller that changes a Date it supplied or received also changes this DTO's value and its
     * hashCode.
     */
    @ApiModelProperty(value = "发票开票日期",example = "")
    private Date paperDrewDate;
    /**
     * Opaque text that is stored and compared exactly as given; this class never parses or checks
     * it.
     */
    @ApiModelProperty("密文")
    private String cipherText;
    @ApiModelProperty("机器编码")
    private String machineCode;
    @ApiModelProperty("校验码")
    private String checkCode;
    /**
     * The annotation documents the codes 1, 2 and 9, but the field is a plain String and no setter
     * checks it, so any text is stored.
     */
    @ApiModelProperty("发票联次:1-发票联，2-抵扣联，9-其他")
    private String invoiceSheet;
    @ApiModelProperty("查验ID")
    private Long checkId;
    /**
     * Documented states are 0, 1 and 2; as a boxed Integer it may also be null, which equals and
     * hashCode treat apart from 0, since null adds 43 to the hash while 0 adds Integer 0's hash of
     * 0.
     */
    @ApiModelProperty("查验状态0-未查验，1-查验中，2-已查验")
    private Integer checkStatus;
    @ApiModelProperty("特殊发票标志")
    private String specialInvoiceFlag;
    /**
     * Three free-form tag slots; each is compared and hashed on its own, so the same value placed
     * in a different slot makes two DTOs unequal.
     */
    @ApiModelProperty("自定义字段值1")
    private String bizTag1;
    @ApiModelProperty("自定义字段值2")
    private String bizTag2;
    @ApiModelProperty("自定义字段值3")
    private String bizTag3;
    /**
     * Free text of any length; its full content is also written into toString.
     */
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("收款人")
    private String payee;
    @ApiModelProperty("复核人")
    private String reviewer;
    @ApiModelProperty("开票人")
    private String drawer;
    @ApiModelProperty("创建账号")
    private Long createUserId;
    /**
     * The documented example is a number while the field holds a Date; because equals and hashCode
     * include updateTime, two copies of the same invoice taken at different update times are
     * unequal.
     */
    @ApiModelProperty(value = "更新时间,时间戳", example = "1537181115916")
    private Date updateTime;
    /**
     * equals, hashCode and toString of this class hand this nested object to the matching
     * VehicleInfoDto methods, with null handled as its own case before any call.
     */
    @ApiModelProperty("机动车统一销售发票信息")
    private VehicleInfoDto vehicleInfoDto;

    /**
     * Each getter returns the stored field as is, with no defaulting, so reference fields that
     * were never set come back null.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Can return null even though fileId is marked required, because nothing fills it in by
     * default.
     */
    public Long getFileId() {
        return this.fileId;
    }

    public String getBillCode() {
        return this.billCode;
    }

    public String getAccountantNo() {
        return this.accountantNo;
    }

    public BigDecimal getBillAmount() {
        return this.billAmount;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public String getSection() {
        return this.section;
    }

    public String getAccountantYear() {
        return this.accountantYear;
    }

    public String getSupplierCode() {
        return this.supplierCode;
    }

    public String getSupplierName() {
        return this.supplierName;
    }

    public String getInvoiceType() {
        return this.invoiceType;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getBizType() {
        return this.bizType;
    }

    public String getInvoiceCode() {
        return this.invoiceCode;
    }

    public String getInvoiceCodePrn() {
        return this.invoiceCodePrn;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    public String getInvoiceNoPrn() {
        return this.invoiceNoPrn;
    }

    public Long getSellerId() {
        return this.sellerId;
    }

    public String getSellerTaxNo() {
        return this.sellerTaxNo;
    }

    public String getSellerName() {
        return this.sellerName;
    }

    public String getSellerAddrTel() {
        return this.sellerAddrTel;
    }

    public String getSellerBankInfo() {
        return this.sellerBankInfo;
    }

    public String getPurchaserId() {
        return this.purchaserId;
    }

    public String getPurchaserTaxNo() {
        return this.purchaserTaxNo;
    }

    public String getPurchaserName() {
        return this.purchaserName;
    }

    public String getPurchaserAddrTel() {
        return this.purchaserAddrTel;
    }

    public String getPurchaserBankInfo() {
        return this.purchaserBankInfo;
    }

    public String getTaxRate() {
        return this.taxRate;
    }

    public BigDecimal getTaxAmount() {
        return this.taxAmount;
    }

    public BigDecimal getAmountWithoutTax() {
        return this.amountWithoutTax;
    }

    public BigDecimal getAmountWithTax() {
        return this.amountWithTax;
    }

    public String getAmountWithTaxChn() {
        return this.amountWithTaxChn;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changes made to it by the caller also
     * show in this DTO.
     */
    public Date getPaperDrewDate() {
        return this.paperDrewDate;
    }

    public String getCipherText() {
        return this.cipherText;
    }

    public String getMachineCode() {
        return this.machineCode;
    }

    public String getCheckCode() {
        return this.checkCode;
    }

    public String getInvoiceSheet() {
        return this.invoiceSheet;
    }

    public Long getCheckId() {
        return this.checkId;
    }

    /**
     * May return null, which a caller must tell apart from state 0 before unboxing to int, since
     * unboxing null throws NullPointerException.
     */
    public Integer getCheckStatus() {
        return this.checkStatus;
    }

    public String getSpecialInvoiceFlag() {
        return this.specialInvoiceFlag;
    }

    public String getBizTag1() {
        return this.bizTag1;
    }

    public String getBizTag2() {
        return this.bizTag2;
    }

    public String getBizTag3() {
        return this.bizTag3;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getPayee() {
        return this.payee;
    }

    public String getReviewer() {
        return this.reviewer;
    }

    public String getDrawer() {
        return this.drawer;
    }

    public Long getCreateUserId() {
        return this.createUserId;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Returns the nested object itself; changes made through it show up in this DTO's equals,
     * hashCode and toString.
     */
    public VehicleInfoDto getVehicleInfoDto() {
        return this.vehicleInfoDto;
    }

    /**
     * Setters store the argument without validation or copying; passing null clears a field,
     * except for setBizType, whose int parameter cannot be null.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setFileId(final Long fileId) {
        this.fileId = fileId;
    }

    public void setBillCode(final String billCode) {
        this.billCode = billCode;
    }

    public void setAccountantNo(final String accountantNo) {
        this.accountantNo = accountantNo;
    }

    public void setBillAmount(final BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public void setCompanyCode(final String companyCode) {
        this.companyCode = companyCode;
    }

    public void setSection(final String section) {
        this.section = section;
    }

    public void setAccountantYear(final String accountantYear) {
        this.accountantYear = accountantYear;
    }

    public void setSupplierCode(final String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierName(final String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Accepts null and any text even though the API description marks invoiceType required.
     */
    public void setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Takes a primitive int, so a null Integer passed in by a caller throws NullPointerException
     * on unboxing before this body runs.
     */
    public void setBizType(final int bizType) {
        this.bizType = bizType;
    }

    public void setInvoiceCode(final String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceCodePrn(final String invoiceCodePrn) {
        this.invoiceCodePrn = invoiceCodePrn;
    }

    public void setInvoiceNo(final String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoiceNoPrn(final String invoiceNoPrn) {
        this.invoiceNoPrn = invoiceNoPrn;
    }

    public void setSellerId(final Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerAddrTel(final String sellerAddrTel) {
        this.sellerAddrTel = sellerAddrTel;
    }

    public void setSellerBankInfo(final String sellerBankInfo) {
        this.sellerBankInfo = sellerBankInfo;
    }

    public void setPurchaserId(final String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setPurchaserTaxNo(final String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setPurchaserAddrTel(final String purchaserAddrTel) {
        this.purchaserAddrTel = purchaserAddrTel;
    }

    public void setPurchaserBankInfo(final String purchaserBankInfo) {
        this.purchaserBankInfo = purchaserBankInfo;
    }

    public void setTaxRate(final String taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxAmount(final BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setAmountWithoutTax(final BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    /**
     * Changes only amountWithTax; taxAmount, amountWithoutTax and amountWithTaxChn keep whatever
     * values they already had.
     */
    public void setAmountWithTax(final BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithTaxChn(final String amountWithTaxChn) {
        this.amountWithTaxChn = amountWithTaxChn;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show through
     * getPaperDrewDate and alter hashCode.
     */
    public void setPaperDrewDate(final Date paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    public void setCipherText(final String cipherText) {
        this.cipherText = cipherText;
    }

    public void setMachineCode(final String machineCode) {
        this.machineCode = machineCode;
    }

    public void setCheckCode(final String checkCode) {
        this.checkCode = checkCode;
    }

    public void setInvoiceSheet(final String invoiceSheet) {
        this.invoiceSheet = invoiceSheet;
    }

    public void setCheckId(final Long checkId) {
        this.checkId = checkId;
    }

    /**
     * Takes a boxed Integer, so null is stored as is, and numbers outside the documented 0 to 2
     * are accepted too.
     */
    public void setCheckStatus(final Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setSpecialInvoiceFlag(final String specialInvoiceFlag) {
        this.specialInvoiceFlag = specialInvoiceFlag;
    }

    public void setBizTag1(final String bizTag1) {
        this.bizTag1 = bizTag1;
    }

    public void setBizTag2(final String bizTag2) {
        this.bizTag2 = bizTag2;
    }

    public void setBizTag3(final String bizTag3) {
        this.bizTag3 = bizTag3;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setPayee(final String payee) {
        this.payee = payee;
    }

    public void setReviewer(final String reviewer) {
        this.reviewer = reviewer;
    }

    public void setDrawer(final String drawer) {
        this.drawer = drawer;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Stores the caller's Date reference; mutating it afterwards changes this DTO's updateTime as
     * well.
     */
    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stores the reference only; the nested object stays shared with the caller.
     */
    public void setVehicleInfoDto(final VehicleInfoDto vehicleInfoDto) {
        this.vehicleInfoDto = vehicleInfoDto;
    }

    /**
     * Compares all fields in declaration order and returns false at the first mismatch; two nulls
     * match, a null and a non-null do not, and each non-null reference is compared with its own
     * equals.
     */
    @Override
    public boolean equals(final Object o) {
        // Same-instance shortcut that makes equals reflexive without reading any field.
        if (o == this) return true;
        // Rejects null and objects that are not InvoiceDto; instanceof is false for null, so no
        // separate null check is needed.
        if (!(o instanceof InvoiceDto)) return false;
        final InvoiceDto other = (InvoiceDto) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // to require its own type makes equality fail in both directions and keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Pattern for each reference field: if this value is null the other must be null too;
        // otherwise this value's equals decides, so the other side's null is never dereferenced.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$fileId = this.getFileId();
        final Object other$fileId = other.getFileId();
        if (this$fileId == null ? other$fileId != null : !this$fileId.equals(other$fileId)) return false;
        final Object this$billCode = this.getBillCode();
        final Object other$billCode = other.getBillCode();
        if (this$billCode == null ? other$billCode != null : !this$billCode.equals(other$billCode)) return false;
        final Object this$accountantNo = this.getAccountantNo();
        final Object other$accountantNo = other.getAccountantNo();
        if (this$accountantNo == null ? other$accountantNo != null : !this$accountantNo.equals(other$accountantNo))
            return false;
        final Object this$billAmount = this.getBillAmount();
        final Object other$billAmount = other.getBillAmount();
        // BigDecimal.equals is scale-sensitive: 5.0 against 5.00 returns false here and ends the
        // comparison.
        if (this$billAmount == null ? other$billAmount != null : !this$billAmount.equals(other$billAmount))
            return false;
        final Object this$companyCode = this.getCompanyCode();
        final Object other$companyCode = other.getCompanyCode();
        if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode))
            return false;
        final Object this$section = this.getSection();
        final Object other$section = other.getSection();
        if (this$section == null ? other$section != null : !this$section.equals(other$section)) return false;
        final Object this$accountantYear = this.getAccountantYear();
        final Object other$accountantYear = other.getAccountantYear();
        if (this$accountantYear == null ? other$accountantYear != null
                : !this$accountantYear.equals(other$accountantYear)) return false;
        final Object this$supplierCode = this.getSupplierCode();
        final Object other$supplierCode = other.getSupplierCode();
        if (this$supplierCode == null ? other$supplierCode != null : !this$supplierCode.equals(other$supplierCode))
            return false;
        final Object this$supplierName = this.getSupplierName();
        final Object other$supplierName = other.getSupplierName();
        if (this$supplierName == null ? other$supplierName != null : !this$supplierName.equals(other$supplierName))
            return false;
        final Object this$invoiceType = this.getInvoiceType();
        final Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
            return false;
        // bizType is a primitive int, so it is compared directly with != and needs no null
        // handling.
        if (this.getBizType() != other.getBizType()) return false;
        final Object this$invoiceCode = this.getInvoiceCode();
        final Object other$invoiceCode = other.getInvoiceCode();
        if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode))
            return false;
        final Object this$invoiceCodePrn = this.getInvoiceCodePrn();
        final Object other$invoiceCodePrn = other.getInvoiceCodePrn();
        if (this$invoiceCodePrn == null ? other$invoiceCodePrn != null
                : !this$invoiceCodePrn.equals(other$invoiceCodePrn)) return false;
        final Object this$invoiceNo = this.getInvoiceNo();
        final Object other$invoiceNo = other.getInvoiceNo();
        if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) return false;
        final Object this$invoiceNoPrn = this.getInvoiceNoPrn();
        final Object other$invoiceNoPrn = other.getInvoiceNoPrn();
        if (this$invoiceNoPrn == null ? other$invoiceNoPrn != null : !this$invoiceNoPrn.equals(other$invoiceNoPrn))
            return false;
        final Object this$sellerId = this.getSellerId();
        final Object other$sellerId = other.getSellerId();
        if (this$sellerId == null ? other$sellerId != null : !this$sellerId.equals(other$sellerId)) return false;
        final Object this$sellerTaxNo = this.getSellerTaxNo();
        final Object other$sellerTaxNo = other.getSellerTaxNo();
        if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo))
            return false;
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
            return false;
        final Object this$sellerAddrTel = this.getSellerAddrTel();
        final Object other$sellerAddrTel = other.getSellerAddrTel();
        if (this$sellerAddrTel == null ? other$sellerAddrTel != null
                : !this$sellerAddrTel.equals(other$sellerAddrTel)) return false;
        final Object this$sellerBankInfo = this.getSellerBankInfo();
        final Object other$sellerBankInfo = other.getSellerBankInfo();
        if (this$sellerBankInfo == null ? other$sellerBankInfo != null
                : !this$sellerBankInfo.equals(other$sellerBankInfo)) return false;
        final Object this$purchaserId = this.getPurchaserId();
        final Object other$purchaserId = other.getPurchaserId();
        if (this$purchaserId == null ? other$purchaserId != null : !this$purchaserId.equals(other$purchaserId))
            return false;
        final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
        final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
        if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null
                : !this$purchaserTaxNo.equals(other$purchaserTaxNo)) return false;
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
            return false;
        final Object this$purchaserAddrTel = this.getPurchaserAddrTel();
        final Object other$purchaserAddrTel = other.getPurchaserAddrTel();
        if (this$purchaserAddrTel == null ? other$purchaserAddrTel != null
                : !this$purchaserAddrTel.equals(other$purchaserAddrTel)) return false;
        final Object this$purchaserBankInfo = this.getPurchaserBankInfo();
        final Object other$purchaserBankInfo = other.getPurchaserBankInfo();
        if (this$purchaserBankInfo == null ? other$purchaserBankInfo != null
                : !this$purchaserBankInfo.equals(other$purchaserBankInfo)) return false;
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        // taxRate is compared as text, so the same rate written in two different forms never
        // matches.
        if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) return false;
        final Object this$taxAmount = this.getTaxAmount();
        final Object other$taxAmount = other.getTaxAmount();
        if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount)) return false;
        final Object this$amountWithoutTax = this.getAmountWithoutTax();
        final Object other$amountWithoutTax = other.getAmountWithoutTax();
        if (this$amountWithoutTax == null ? other$amountWithoutTax != null
                : !this$amountWithoutTax.equals(other$amountWithoutTax)) return false;
        final Object this$amountWithTax = this.getAmountWithTax();
        final Object other$amountWithTax = other.getAmountWithTax();
        if (this$amountWithTax == null ? other$amountWithTax != null
                : !this$amountWithTax.equals(other$amountWithTax)) return false;
        final Object this$amountWithTaxChn = this.getAmountWithTaxChn();
        final Object other$amountWithTaxChn = other.getAmountWithTaxChn();
        if (this$amountWithTaxChn == null ? other$amountWithTaxChn != null
                : !this$amountWithTaxChn.equals(other$amountWithTaxChn)) return false;
        final Object this$paperDrewDate = this.getPaperDrewDate();
        final Object other$paperDrewDate = other.getPaperDrewDate();
        // Date.equals compares the millisecond time values, so two distinct Date objects for the
        // same instant match.
        if (this$paperDrewDate == null ? other$paperDrewDate != null
                : !this$paperDrewDate.equals(other$paperDrewDate)) return false;
        final Object this$cipherText = this.getCipherText();
        final Object other$cipherText = other.getCipherText();
        if (this$cipherText == null ? other$cipherText != null : !this$cipherText.equals(other$cipherText))
            return false;
        final Object this$machineCode = this.getMachineCode();
        final Object other$machineCode = other.getMachineCode();
        if (this$machineCode == null ? other$machineCode != null : !this$machineCode.equals(other$machineCode))
            return false;
        final Object this$checkCode = this.getCheckCode();
        final Object other$checkCode = other.getCheckCode();
        if (this$checkCode == null ? other$checkCode != null : !this$checkCode.equals(other$checkCode)) return false;
        final Object this$invoiceSheet = this.getInvoiceSheet();
        final Object other$invoiceSheet = other.getInvoiceSheet();
        if (this$invoiceSheet == null ? other$invoiceSheet != null : !this$invoiceSheet.equals(other$invoiceSheet))
            return false;
        final Object this$checkId = this.getCheckId();
        final Object other$checkId = other.getCheckId();
        if (this$checkId == null ? other$checkId != null : !this$checkId.equals(other$checkId)) return false;
        final Object this$checkStatus = this.getCheckStatus();
        final Object other$checkStatus = other.getCheckStatus();
        // Integer values are compared with equals, not ==, so equal values match whether or not
        // the boxed objects are the same instance.
        if (this$checkStatus == null ? other$checkStatus != null : !this$checkStatus.equals(other$checkStatus))
            return false;
        final Object this$specialInvoiceFlag = this.getSpecialInvoiceFlag();
        final Object other$specialInvoiceFlag = other.getSpecialInvoiceFlag();
        if (this$specialInvoiceFlag == null ? other$specialInvoiceFlag != null
                : !this$specialInvoiceFlag.equals(other$specialInvoiceFlag)) return false;
        final Object this$bizTag1 = this.getBizTag1();
        final Object other$bizTag1 = other.getBizTag1();
        if (this$bizTag1 == null ? other$bizTag1 != null : !this$bizTag1.equals(other$bizTag1)) return false;
        final Object this$bizTag2 = this.getBizTag2();
        final Object other$bizTag2 = other.getBizTag2();
        if (this$bizTag2 == null ? other$bizTag2 != null : !this$bizTag2.equals(other$bizTag2)) return false;
        final Object this$bizTag3 = this.getBizTag3();
        final Object other$bizTag3 = other.getBizTag3();
        if (this$bizTag3 == null ? other$bizTag3 != null : !this$bizTag3.equals(other$bizTag3)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$payee = this.getPayee();
        final Object other$payee = other.getPayee();
        if (this$payee == null ? other$payee != null : !this$payee.equals(other$payee)) return false;
        final Object this$reviewer = this.getReviewer();
        final Object other$reviewer = other.getReviewer();
        if (this$reviewer == null ? other$reviewer != null : !this$reviewer.equals(other$reviewer)) return false;
        final Object this$drawer = this.getDrawer();
        final Object other$drawer = other.getDrawer();
        if (this$drawer == null ? other$drawer != null : !this$drawer.equals(other$drawer)) return false;
        final Object this$createUserId = this.getCreateUserId();
        final Object other$createUserId = other.getCreateUserId();
        if (this$createUserId == null ? other$createUserId != null : !this$createUserId.equals(other$createUserId))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        // updateTime counts like any other field, so a record read again after an update no longer
        // equals an earlier copy.
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$vehicleInfoDto = this.getVehicleInfoDto();
        final Object other$vehicleInfoDto = other.getVehicleInfoDto();
        // The nested comparison is decided by VehicleInfoDto.equals once this side is known to be
        // non-null.
        if (this$vehicleInfoDto == null ? other$vehicleInfoDto != null
                : !this$vehicleInfoDto.equals(other$vehicleInfoDto)) return false;
        // Reached only when every field compared above matched.
        return true;
    }

    /**
     * Hook that equals calls on the other object; it returns true for any InvoiceDto, including
     * subclasses, and false for null.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof InvoiceDto;
    }

    /**
     * Combines the field hashes with the multiplier 59, in the same field order as equals, so DTOs
     * that are equal under equals get the same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting at 1 lets leading null fields still change the result: with id null the result
        // becomes 1*59+43 = 102, and with fileId also null it becomes 102*59+43 = 6061.
        int result = 1;
        final Object $id = this.getId();
        // A null field adds the fixed 43 in place of a hash, so a null differs from a value whose
        // hash happens to be 0.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $fileId = this.getFileId();
        result = result * PRIME + ($fileId == null ? 43 : $fileId.hashCode());
        final Object $billCode = this.getBillCode();
        result = result * PRIME + ($billCode == null ? 43 : $billCode.hashCode());
        final Object $accountantNo = this.getAccountantNo();
        result = result * PRIME + ($accountantNo == null ? 43 : $accountantNo.hashCode());
        final Object $billAmount = this.getBillAmount();
        result = result * PRIME + ($billAmount == null ? 43 : $billAmount.hashCode());
        final Object $companyCode = this.getCompanyCode();
        result = result * PRIME + ($companyCode == null ? 43 : $companyCode.hashCode());
        final Object $section = this.getSection();
        result = result * PRIME + ($section == null ? 43 : $section.hashCode());
        final Object $accountantYear = this.getAccountantYear();
        result = result * PRIME + ($accountantYear == null ? 43 : $accountantYear.hashCode());
        final Object $supplierCode = this.getSupplierCode();
        result = result * PRIME + ($supplierCode == null ? 43 : $supplierCode.hashCode());
        final Object $supplierName = this.getSupplierName();
        result = result * PRIME + ($supplierName == null ? 43 : $supplierName.hashCode());
        final Object $invoiceType = this.getInvoiceType();
        result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        // bizType adds its int value directly, so 0 adds 0 rather than the 43 used for null
        // references.
        result = result * PRIME + this.getBizType();
        final Object $invoiceCode = this.getInvoiceCode();
        result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
        final Object $invoiceCodePrn = this.getInvoiceCodePrn();
        result = result * PRIME + ($invoiceCodePrn == null ? 43 : $invoiceCodePrn.hashCode());
        final Object $invoiceNo = this.getInvoiceNo();
        result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
        final Object $invoiceNoPrn = this.getInvoiceNoPrn();
        result = result * PRIME + ($invoiceNoPrn == null ? 43 : $invoiceNoPrn.hashCode());
        final Object $sellerId = this.getSellerId();
        result = result * PRIME + ($sellerId == null ? 43 : $sellerId.hashCode());
        final Object $sellerTaxNo = this.getSellerTaxNo();
        result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
        final Object $sellerAddrTel = this.getSellerAddrTel();
        result = result * PRIME + ($sellerAddrTel == null ? 43 : $sellerAddrTel.hashCode());
        final Object $sellerBankInfo = this.getSellerBankInfo();
        result = result * PRIME + ($sellerBankInfo == null ? 43 : $sellerBankInfo.hashCode());
        final Object $purchaserId = this.getPurchaserId();
        result = result * PRIME + ($purchaserId == null ? 43 : $purchaserId.hashCode());
        final Object $purchaserTaxNo = this.getPurchaserTaxNo();
        result = result * PRIME + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        final Object $purchaserAddrTel = this.getPurchaserAddrTel();
        result = result * PRIME + ($purchaserAddrTel == null ? 43 : $purchaserAddrTel.hashCode());
        final Object $purchaserBankInfo = this.getPurchaserBankInfo();
        result = result * PRIME + ($purchaserBankInfo == null ? 43 : $purchaserBankInfo.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
        final Object $taxAmount = this.getTaxAmount();
        // The BigDecimal hash depends on scale as well as value, in line with its scale-sensitive
        // equals above.
        result = result * PRIME + ($taxAmount == null ? 43 : $taxAmount.hashCode());
        final Object $amountWithoutTax = this.getAmountWithoutTax();
        result = result * PRIME + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
        final Object $amountWithTax = this.getAmountWithTax();
        result = result * PRIME + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
        final Object $amountWithTaxChn = this.getAmountWithTaxChn();
        result = result * PRIME + ($amountWithTaxChn == null ? 43 : $amountWithTaxChn.hashCode());
        final Object $paperDrewDate = this.getPaperDrewDate();
        // This reads the Date's current time, so changing a shared Date after the DTO is put in a
        // HashSet or used as a HashMap key leaves the entry under the old hash.
        result = result * PRIME + ($paperDrewDate == null ? 43 : $paperDrewDate.hashCode());
        final Object $cipherText = this.getCipherText();
        result = result * PRIME + ($cipherText == null ? 43 : $cipherText.hashCode());
        final Object $machineCode = this.getMachineCode();
        result = result * PRIME + ($machineCode == null ? 43 : $machineCode.hashCode());
        final Object $checkCode = this.getCheckCode();
        result = result * PRIME + ($checkCode == null ? 43 : $checkCode.hashCode());
        final Object $invoiceSheet = this.getInvoiceSheet();
        result = result * PRIME + ($invoiceSheet == null ? 43 : $invoiceSheet.hashCode());
        final Object $checkId = this.getCheckId();
        result = result * PRIME + ($checkId == null ? 43 : $checkId.hashCode());
        final Object $checkStatus = this.getCheckStatus();
        result = result * PRIME + ($checkStatus == null ? 43 : $checkStatus.hashCode());
        final Object $specialInvoiceFlag = this.getSpecialInvoiceFlag();
        result = result * PRIME + ($specialInvoiceFlag == null ? 43 : $specialInvoiceFlag.hashCode());
        final Object $bizTag1 = this.getBizTag1();
        result = result * PRIME + ($bizTag1 == null ? 43 : $bizTag1.hashCode());
        final Object $bizTag2 = this.getBizTag2();
        result = result * PRIME + ($bizTag2 == null ? 43 : $bizTag2.hashCode());
        final Object $bizTag3 = this.getBizTag3();
        result = result * PRIME + ($bizTag3 == null ? 43 : $bizTag3.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $payee = this.getPayee();
        result = result * PRIME + ($payee == null ? 43 : $payee.hashCode());
        final Object $reviewer = this.getReviewer();
        result = result * PRIME + ($reviewer == null ? 43 : $reviewer.hashCode());
        final Object $drawer = this.getDrawer();
        result = result * PRIME + ($drawer == null ? 43 : $drawer.hashCode());
        final Object $createUserId = this.getCreateUserId();
        result = result * PRIME + ($createUserId == null ? 43 : $createUserId.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $vehicleInfoDto = this.getVehicleInfoDto();
        result = result * PRIME + ($vehicleInfoDto == null ? 43 : $vehicleInfoDto.hashCode());
        // int multiplication across the many fields overflows and wraps silently; that only mixes
        // the bits, and the result stays the same for the same field values.
        return result;
    }

    /**
     * Lists every field as name=value in declaration order; null fields print as null, the nested
     * VehicleInfoDto uses its own toString and Dates use Date.toString.
     */
    @Override
    public String toString() {
        // Each getter is called once; nothing is shortened or left out, so the output grows with
        // the length of remark and the other text fields.
        return "InvoiceDto(id=" + this.getId() + ", fileId=" + this.getFileId() + ", billCode=" + this.getBillCode() + ", accountantNo=" + this.getAccountantNo() + ", billAmount=" + this.getBillAmount() + ", companyCode=" + this.getCompanyCode() + ", section=" + this.getSection() + ", accountantYear=" + this.getAccountantYear() + ", supplierCode=" + this.getSupplierCode() + ", supplierName=" + this.getSupplierName() + ", invoiceType=" + this.getInvoiceType() + ", bizType=" + this.getBizType() + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceCodePrn=" + this.getInvoiceCodePrn() + ", invoiceNo=" + this.getInvoiceNo() + ", invoiceNoPrn=" + this.getInvoiceNoPrn() + ", sellerId=" + this.getSellerId() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sellerName=" + this.getSellerName() + ", sellerAddrTel=" + this.getSellerAddrTel() + ", sellerBankInfo=" + this.getSellerBankInfo() + ", purchaserId=" + this.getPurchaserId() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", purchaserName=" + this.getPurchaserName() + ", purchaserAddrTel=" + this.getPurchaserAddrTel() + ", purchaserBankInfo=" + this.getPurchaserBankInfo() + ", taxRate=" + this.getTaxRate() + ", taxAmount=" + this.getTaxAmount() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", amountWithTax=" + this.getAmountWithTax() + ", amountWithTaxChn=" + this.getAmountWithTaxChn() + ", paperDrewDate=" + this.getPaperDrewDate() + ", cipherText=" + this.getCipherText() + ", machineCode=" + this.getMachineCode() + ", checkCode=" + this.getCheckCode() + ", invoiceSheet=" + this.getInvoiceSheet() + ", checkId=" + this.getCheckId() + ", checkStatus=" + this.getCheckStatus() + ", specialInvoiceFlag=" + this.getSpecialInvoiceFlag() + ", bizTag1=" + this.getBizTag1() + ", bizTag2=" + this.getBizTag2() + ", bizTag3=" + this.getBizTag3() + ", remark=" + this.getRemark() + ", payee=" + this.getPayee() + ", reviewer=" + this.getReviewer() + ", drawer=" + this.getDrawer() + ", createUserId=" + this.getCreateUserId() + ", updateTime=" + this.getUpdateTime() + ", vehicleInfoDto=" + this.getVehicleInfoDto() + ")";
    }
}
