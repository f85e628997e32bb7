/*
 * One invoice to be sent, with main fields, seller data, a nested buyer title and a list of line
 * items. Jackson reads the private fields through their @JsonProperty snake_case names, so the
 * Java names never reach the JSON. The class has setters only and no getters, and it does no
 * validation or conversion: every field, amounts included, is written exactly as set. It is placed
 * into AlipayEbppInvoiceInfoSendModel's invoice_info_list.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 发票管家中的一张发票：主信息、抬头及明细
 */
public class InvoiceSendOpenModel {

    /**
     * 支付宝用户ID
     */
    @JsonProperty("user_id")
    private String userId;

    /**
     * 发票代码
     */
    @JsonProperty("invoice_code")
    private String invoiceCode;

    /**
     * 发票号码
     */
    @JsonProperty("invoice_no")
    private String invoiceNo;

    /**
     * 开票日期
     */
    @JsonProperty("invoice_date")
    private String invoiceDate;

    /**
     * 价税合计
     */
    @JsonProperty("sum_amount")
    private String sumAmount;

    /**
     * 不含税金额
     */
    @JsonProperty("ex_tax_amount")
    private String exTaxAmount;

    /**
     * 合计税额
     */
    @JsonProperty("tax_amount")
    private String taxAmount;

    /**
     * 实际交易流水号
     */
    @JsonProperty("out_trade_no")
    private String outTradeNo;

    /**
     * 红蓝票标识
     */
    @JsonProperty("invoice_type")
    private String invoiceType;

    /**
     * 发票种类
     */
    @JsonProperty("invoice_kind")
    private String invoiceKind;

    /**
     * 销售方税号
     */
    @JsonProperty("payee_register_no")
    private String payeeRegisterNo;

    /**
     * 销售方名称
     */
    @JsonProperty("payee_register_name")
    private String payeeRegisterName;

    /**
     * 销售方地址电话
     */
    @JsonProperty("payee_address_tel")
    private String payeeAddressTel;

    /**
     * 销售方开户行及账号
     */
    @JsonProperty("payee_bank_name_account")
    private String payeeBankNameAccount;

    /**
     * 校验码
     */
    @JsonProperty("check_code")
    private String checkCode;

    /**
     * 外部发票id
     */
    @JsonProperty("out_invoice_id")
    private String outInvoiceId;

    /**
     * 原蓝票发票代码
     */
    @JsonProperty("ori_blue_inv_code")
    private String oriBlueInvCode;

    /**
     * 原蓝票发票号码
     */
    @JsonProperty("ori_blue_inv_no")
    private String oriBlueInvNo;

    /**
     * 下载文件类型
     */
    @JsonProperty("file_download_type")
    private String fileDownloadType;

    /**
     * 下载文件地址
     */
    @JsonProperty("file_download_url")
    private String fileDownloadUrl;

    /**
     * 收款人
     */
    @JsonProperty("payee")
    private String payee;

    /**
     * 复核人
     */
    @JsonProperty("checker")
    private String checker;

    /**
     * 开票人
     */
    @JsonProperty("clerk")
    private String clerk;

    /**
     * 发票备注
     */
    @JsonProperty("invoice_memo")
    private String invoiceMemo;

    /**
     * 发票抬头
     */
    @JsonProperty("invoice_title")
    private InvoiceTitleOpenModel invoiceTitle;

    /**
     * 发票明细
     */
    @JsonProperty("invoice_content")
    private List<InvoiceItemOpenModel> invoiceContent;

    /**
     * Each setter below only assigns its field. Nothing checks for null or blank values, so a
     * required value left unset is simply absent from the object.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * The amount is a string, so the text passed is written to sum_amount unchanged. The same
     * holds for ex_tax_amount and tax_amount; no sum check between them is done here.
     */
    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setExTaxAmount(String exTaxAmount) {
        this.exTaxAmount = exTaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * invoice_type is stored as free text. No check ties its value to whether the ori_blue_inv_*
     * fields are filled.
     */
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceKind(String invoiceKind) {
        this.invoiceKind = invoiceKind;
    }

    public void setPayeeRegisterNo(String payeeRegisterNo) {
        this.payeeRegisterNo = payeeRegisterNo;
    }

    public void setPayeeRegisterName(String payeeRegisterName) {
        this.payeeRegisterName = payeeRegisterName;
    }

    public void setPayeeAddressTel(String payeeAddressTel) {
        this.payeeAddressTel = payeeAddressTel;
    }

    public void setPayeeBankNameAccount(String payeeBankNameAccount) {
        this.payeeBankNameAccount = payeeBankNameAccount;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setOutInvoiceId(String outInvoiceId) {
        this.outInvoiceId = outInvoiceId;
    }

    /**
     * Together with setOriBlueInvNo, this names the original blue invoice. The two are set
     * independently, so one can be present without the other.
     */
    public void setOriBlueInvCode(String oriBlueInvCode) {
        this.oriBlueInvCode = oriBlueInvCode;
    }

    public void setOriBlueInvNo(String oriBlueInvNo) {
        this.oriBlueInvNo = oriBlueInvNo;
    }

    public void setFileDownloadType(String fileDownloadType) {
        this.fileDownloadType = fileDownloadType;
    }

    /**
     * Stored as given with file_download_type; the class does not check that the URL and the type
     * agree.
     */
    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public void setClerk(String clerk) {
        this.clerk = clerk;
    }

    public void setInvoiceMemo(String invoiceMemo) {
        this.invoiceMemo = invoiceMemo;
    }

    /**
     * Keeps the given InvoiceTitleOpenModel reference. Its fields are serialized nested under
     * invoice_title, using that class's own JSON names.
     */
    public void setInvoiceTitle(InvoiceTitleOpenModel invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * Keeps the caller's list reference, so items added to that list later are included when the
     * model is serialized.
     */
    public void setInvoiceContent(List<InvoiceItemOpenModel> invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
}
