/*
 * Holds extra seller configuration switches on top of the base SysInfoRuleDTO, and
 * SysConfigExtParser fills it after the base rules are parsed. Boxed Boolean fields without an
 * initializer stay null until a matching config item sets them. Initialized fields keep their
 * default when the item is absent. Primitive fields start at false or 0.
 */
package com.calnelor.phoenix.bill.sellerconfigext;

import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

public class SysConfigExtBean extends SysInfoRuleDTO {

    private Boolean specialInvoicePurchaserSellerSame;
    private Boolean nomalInvoicePurchaserSellerSame;
    private Boolean autoSplitBillPreInvoice;
    private Boolean checkOriginalInvoiceNoAndCode;
    /**
     * Defaults to true, as do sendTocooperFlag and notZeroTaxRateAllowMakeCommonInvoice, so an
     * absent config item leaves these switched on.
     */
    private Boolean pageInvalidInterfaceUpload=true;
    private Boolean sendTocooperFlag=true;
    /**
     * The default of 10000 holds only when no uploadMaxBillItemCount item arrives; the parser
     * writes 10001 when the item's value cannot be parsed as an integer.
     */
    private int uploadMaxBillItemCount = 10000;
    private Boolean uploadBillIsCompanyTaxNofirst=false;
    /**
     * The parser stores the numeric value when there is one. It stores 0 for the value true or an
     * unreadable list, and 2 for any other non-numeric string.
     */
    private int splitZeroTaxSpeBillFlag;
    private Boolean notZeroTaxRateAllowMakeCommonInvoice=true;
    private boolean needQueryCenGoods;
    private boolean checkBillItemTaxRateUnified;

    /**
     * Returns the same value as getNeedQueryCenGoods; both accessor styles exist for this one
     * field, and likewise for checkBillItemTaxRateUnified.
     */
    public boolean isNeedQueryCenGoods() {
        return needQueryCenGoods;
    }

    public boolean isCheckBillItemTaxRateUnified() {
        return checkBillItemTaxRateUnified;
    }

    public Boolean getNotZeroTaxRateAllowMakeCommonInvoice() {
        return notZeroTaxRateAllowMakeCommonInvoice;
    }

    public void setNotZeroTaxRateAllowMakeCommonInvoice(Boolean notZeroTaxRateAllowMakeCommonInvoice) {
        this.notZeroTaxRateAllowMakeCommonInvoice = notZeroTaxRateAllowMakeCommonInvoice;
    }

    /**
     * Boxes the primitive field, so this never returns null and gives 0 when no item has set it.
     */
    public Integer getSplitZeroTaxSpeBillFlag() {
        return splitZeroTaxSpeBillFlag;
    }

    public void setSplitZeroTaxSpeBillFlag(int splitZeroTaxSpeBillFlag) {
        this.splitZeroTaxSpeBillFlag = splitZeroTaxSpeBillFlag;
    }

    public Boolean getUploadBillIsCompanyTaxNofirst() {
        return uploadBillIsCompanyTaxNofirst;
    }

    public void setUploadBillIsCompanyTaxNofirst(Boolean uploadBillIsCompanyTaxNofirst) {
        this.uploadBillIsCompanyTaxNofirst = uploadBillIsCompanyTaxNofirst;
    }

    public Boolean getSpecialInvoicePurchaserSellerSame() {
        return specialInvoicePurchaserSellerSame;
    }

    public void setSpecialInvoicePurchaserSellerSame(Boolean specialInvoicePurchaserSellerSame) {
        this.specialInvoicePurchaserSellerSame = specialInvoicePurchaserSellerSame;
    }

    public Boolean getNomalInvoicePurchaserSellerSame() {
        return nomalInvoicePurchaserSellerSame;
    }

    public void setNomalInvoicePurchaserSellerSame(Boolean nomalInvoicePurchaserSellerSame) {
        this.nomalInvoicePurchaserSellerSame= nomalInvoicePurchaserSellerSame;
    }

    public Boolean getAutoSplitBillPreInvoice() {
        return autoSplitBillPreInvoice;
    }

    public void setAutoSplitBillPreInvoice(Boolean autoSplitBillPreInvoice) {
        this.autoSplitBillPreInvoice=autoSplitBillPreInvoice;
    }

    public Boolean getCheckOriginalInvoiceNoAndCode() {
        return checkOriginalInvoiceNoAndCode;
    }

    public void setCheckOriginalInvoiceNoAndCode(Boolean checkOriginalInvoiceNoAndCode) {
        this.checkOriginalInvoiceNoAndCode=checkOriginalInvoiceNoAndCode;
    }

    public Boolean  getPageInvalidInterfaceUpload() {
        return pageInvalidInterfaceUpload;
    }

    public void setPageInvalidInterfaceUpload(Boolean pageInvalidInterfaceUpload) {
        this.pageInvalidInterfaceUpload = pageInvalidInterfaceUpload;
    }

    public Boolean getSendTocooperFlag() {
        return sendTocooperFlag;
    }

    public void setSendTocooperFlag(Boolean sendTocooperFlag) {
        this.sendTocooperFlag = sendTocooperFlag;
    }

    public int getUploadMaxBillItemCount() {
        return uploadMaxBillItemCount;
    }

    public void setUploadMaxBillItemCount(int uploadMaxBillItemCount) {
        this.uploadMaxBillItemCount = uploadMaxBillItemCount;
    }

    public boolean getNeedQueryCenGoods() {
        return needQueryCenGoods;
    }

    public void setNeedQueryCenGoods(boolean needQueryCenGoods) {
        this.needQueryCenGoods = needQueryCenGoods;
    }

    public boolean getCheckBillItemTaxRateUnified() {
        return checkBillItemTaxRateUnified;
    }

    public void setCheckBillItemTaxRateUnified(boolean checkBillItemTaxRateUnified) {
        this.checkBillItemTaxRateUnified = checkBillItemTaxRateUnified;
    }
}
