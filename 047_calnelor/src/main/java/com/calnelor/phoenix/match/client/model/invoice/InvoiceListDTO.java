/*
 * Holds one row of an invoice list: identifiers, invoice code and number, amount, buyer and seller
 * names, a compliance status and two time strings, all written through setters and read back
 * through getters. The three numeric fields (id, bussinessId and complianceStatus) are stored as
 * boxed numbers but read back as text. Because equals, hashCode and toString all go through the
 * getters, those three fields are compared, hashed and printed in that text form. Equality covers
 * all twelve fields and relies on canEqual to keep it symmetric with subclasses.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "发票列表实体类")
public class InvoiceListDTO {

    @ApiModelProperty("发票ID")
    private Long id;

    @ApiModelProperty("发票类型 s-增值税专用发票 c-增值税普通发票 ce-增值税电子普通发票 ju-增值税普通发票（卷票） ct-通行费增值税电子普通发票 v-机动车统一销售发票")
    private String invoiceType;

    @ApiModelProperty("业务单ID")
    private Long bussinessId;

    @ApiModelProperty("业务单号")
    private String bussinessNo;

    @ApiModelProperty("发票代码")
    private String invoiceCode;

    @ApiModelProperty("发票号码")
    private String invoiceNo;

    /**
     * The amount is kept as text, so equals matches it character by character: "100.0" and
     * "100.00" count as different amounts.
     */
    @ApiModelProperty("价税合计-含税金额")
    private String amountWithTax;

    @ApiModelProperty("购方公司名称")
    private String purchaserName;

    @ApiModelProperty("销方公司名称")
    private String sellerName;

    @ApiModelProperty("合规状态  0-待校验（默认）  1-合规  2-不合规")
    private Integer complianceStatus;

    /**
     * Both time fields are plain strings with no parsing or format check here, so equality and
     * hashing compare them exactly as the caller wrote them.
     */
    @ApiModelProperty("扫描时间")
    private String recogResponseTime;

    @ApiModelProperty("开票时间")
    private String paperDrewDate;

    /**
     * Converts with String.valueOf, so id 12 reads back as "12" and an unset id reads back as the
     * four-character text "null" rather than as null. The setter takes a Long, so this property is
     * written as a number and read as a string.
     */
    public String getId() {
        return String.valueOf(id);
    }

    /**
     * Uses the same text conversion as getId: 7 reads back as "7", and an unset business ID reads
     * back as "null".
     */
    public String getBussinessId() {
        return String.valueOf(bussinessId);
    }

    /**
     * A status of 1 reads back as "1", and an unset status reads back as "null", not as null and
     * not as a default of 0.
     */
    public String getComplianceStatus() {
        return String.valueOf(complianceStatus);
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getBussinessNo() {
        return bussinessNo;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getAmountWithTax() {
        return amountWithTax;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getRecogResponseTime() {
        return recogResponseTime;
    }

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    /**
     * Stores the raw Long. The conversion to text happens only when getId is called.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setBussinessId(final Long bussinessId) {
        this.bussinessId = bussinessId;
    }

    public void setBussinessNo(final String bussinessNo) {
        this.bussinessNo = bussinessNo;
    }

    public void setInvoiceCode(final String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceNo(final String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setAmountWithTax(final String amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Stores any Integer; nothing here checks it against the status codes listed on the field.
     */
    public void setComplianceStatus(final Integer complianceStatus) {
        this.complianceStatus = complianceStatus;
    }

    public void setRecogResponseTime(final String recogResponseTime) {
        this.recogResponseTime = recogResponseTime;
    }

    public void setPaperDrewDate(final String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    /**
     * Compares values through the getters rather than the fields, so id, bussinessId and
     * complianceStatus are matched as strings. An unset id therefore equals only another unset id,
     * because both read as "null", while 5 and 5 match as "5" and "5".
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof InvoiceListDTO)) return false;
        final InvoiceListDTO other = (InvoiceListDTO) o;
        // Asks the other object whether it accepts this one. A subclass that narrows canEqual will
        // then refuse to equal a base instance from either side, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$bussinessId = this.getBussinessId();
        final Object other$bussinessId = other.getBussinessId();
        if (this$bussinessId == null ? other$bussinessId != null : !this$bussinessId.equals(other$bussinessId))
            return false;
        final Object this$complianceStatus = this.getComplianceStatus();
        final Object other$complianceStatus = other.getComplianceStatus();
        if (this$complianceStatus == null ? other$complianceStatus != null : !this$complianceStatus.equals(other$complianceStatus))
            return false;
        final Object this$invoiceType = this.getInvoiceType();
        final Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
            return false;
        final Object this$bussinessNo = this.getBussinessNo();
        final Object other$bussinessNo = other.getBussinessNo();
        if (this$bussinessNo == null ? other$bussinessNo != null : !this$bussinessNo.equals(other$bussinessNo))
            return false;
        final Object this$invoiceCode = this.getInvoiceCode();
        final Object other$invoiceCode = other.getInvoiceCode();
        if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode))
            return false;
        final Object this$invoiceNo = this.getInvoiceNo();
        final Object other$invoiceNo = other.getInvoiceNo();
        if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) return false;
        final Object this$amountWithTax = this.getAmountWithTax();
        final Object other$amountWithTax = other.getAmountWithTax();
        if (this$amountWithTax == null ? other$amountWithTax != null : !this$amountWithTax.equals(other$amountWithTax))
            return false;
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
            return false;
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
            return false;
        final Object this$recogResponseTime = this.getRecogResponseTime();
        final Object other$recogResponseTime = other.getRecogResponseTime();
        if (this$recogResponseTime == null ? other$recogResponseTime != null : !this$recogResponseTime.equals(other$recogResponseTime))
            return false;
        final Object this$paperDrewDate = this.getPaperDrewDate();
        final Object other$paperDrewDate = other.getPaperDrewDate();
        if (this$paperDrewDate == null ? other$paperDrewDate != null : !this$paperDrewDate.equals(other$paperDrewDate))
            return false;
        // Reached only when all twelve getter pairs have matched. The order is id, bussinessId and
        // complianceStatus first, then the string fields as listed.
        return true;
    }

    /**
     * Hook for subclasses to override. Here it accepts any InvoiceListDTO, including a subclass
     * instance that does not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof InvoiceListDTO;
    }

    /**
     * Starts from 1 and folds in each getter value as result * 59 + hash, in the same field order
     * as equals. A string field that is null contributes 43, and int overflow wraps silently.
     * Because the hash reads the same getters as equals, two objects that are equal always get the
     * same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // The hash here comes from the text getId returns. An unset id therefore contributes the
        // hash of "null", and id 12 contributes the hash of "12" rather than the hash of the Long
        // 12.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $bussinessId = this.getBussinessId();
        result = result * PRIME + ($bussinessId == null ? 43 : $bussinessId.hashCode());
        final Object $complianceStatus = this.getComplianceStatus();
        result = result * PRIME + ($complianceStatus == null ? 43 : $complianceStatus.hashCode());
        final Object $invoiceType = this.getInvoiceType();
        result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        final Object $bussinessNo = this.getBussinessNo();
        result = result * PRIME + ($bussinessNo == null ? 43 : $bussinessNo.hashCode());
        final Object $invoiceCode = this.getInvoiceCode();
        result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
        final Object $invoiceNo = this.getInvoiceNo();
        result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
        final Object $amountWithTax = this.getAmountWithTax();
        result = result * PRIME + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
        final Object $recogResponseTime = this.getRecogResponseTime();
        result = result * PRIME + ($recogResponseTime == null ? 43 : $recogResponseTime.hashCode());
        final Object $paperDrewDate = this.getPaperDrewDate();
        result = result * PRIME + ($paperDrewDate == null ? 43 : $paperDrewDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints each field through its getter, so numeric fields appear as decimal text and unset
        // values appear as null in the output, for numeric and string fields alike.
        return "InvoiceListDTO(id=" + this.getId() + ", invoiceType=" + this.getInvoiceType() + ", bussinessId=" + this.getBussinessId() + ", bussinessNo=" + this.getBussinessNo() + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceNo=" + this.getInvoiceNo() + ", amountWithTax=" + this.getAmountWithTax() + ", purchaserName=" + this.getPurchaserName() + ", sellerName=" + this.getSellerName() + ", complianceStatus=" + this.getComplianceStatus() + ", recogResponseTime=" + this.getRecogResponseTime() + ", paperDrewDate=" + this.getPaperDrewDate() + ")";
    }

}
