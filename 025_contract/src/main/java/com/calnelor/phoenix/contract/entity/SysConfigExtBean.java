/*
 * Holds extra system configuration flags on top of the inherited SysInfoRuleDTO rule fields, as a
 * plain bean with getters and setters. ValidateManager gets one from the configuration cache and
 * reads only its tolerance. The other fields are only stored and returned here. Boolean fields
 * with no initializer start as null, so readers must handle null as a separate case from false.
 */
package com.calnelor.phoenix.contract.entity;

import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import java.math.BigDecimal;

/**
 * @description: SysConfigBean
 */
public class SysConfigExtBean extends SysInfoRuleDTO {

    // 上传协议业务详情时, 协议方销货方和购货方是否是同一家公司
    private Boolean specialInvoicePurchaserSellerSame;

    // 上传发票格式为普通发票时, 购销关系必须为同一家公司
    private Boolean nomalInvoicePurchaserSellerSame;

    // 自动拆单的判断依据
    private Boolean autoSplitBillPreInvoice;

    // 是否校验所有协议内发票的原始发票代码/票号成本校验
    private Boolean checkOriginalInvoiceNoAndCode;

    // 是否支持无效协议界面上传
    private Boolean pageInvalidInterfaceUpload = true;

    // 是否回传协同
    private Boolean sendTocooperFlag = true;

    /**
     * A primitive int that starts at 10000, so unlike the Boolean fields it can never read as
     * null.
     */
    private int uploadMaxBillItemCount = 10000;

    //销方第一以公司税号分类
    private Boolean uploadBillIsCompanyTaxNofirst = false;

    //容差
    private BigDecimal tolerance;

    /**
     * Starts at false rather than null, so callers can unbox it without a null check unless a
     * setter stores null.
     */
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
        this.nomalInvoicePurchaserSellerSame = nomalInvoicePurchaserSellerSame;
    }

    public Boolean getAutoSplitBillPreInvoice() {
        return autoSplitBillPreInvoice;
    }

    public void setAutoSplitBillPreInvoice(Boolean autoSplitBillPreInvoice) {
        this.autoSplitBillPreInvoice = autoSplitBillPreInvoice;
    }

    public Boolean getCheckOriginalInvoiceNoAndCode() {
        return checkOriginalInvoiceNoAndCode;
    }

    public void setCheckOriginalInvoiceNoAndCode(Boolean checkOriginalInvoiceNoAndCode) {
        this.checkOriginalInvoiceNoAndCode = checkOriginalInvoiceNoAndCode;
    }

    /**
     * Starts at true, so an instance nobody configures reports true here, while the uninitialised
     * flags above return null.
     */
    public Boolean getPageInvalidInterfaceUpload() {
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

    /**
     * Has no default, so this returns null until setTolerance is called.
     * ValidateManager.getAllowance hands this value straight to its caller.
     */
    public BigDecimal getTolerance() {
        return tolerance;
    }

    public void setTolerance(BigDecimal tolerance) {
        this.tolerance = tolerance;
    }
}
