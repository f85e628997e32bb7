/*
 * Holds the fields recognised from one invoice or settlement document and exposes them through
 * Lombok accessors plus a few hand-written getters. Those getters drop check and machine codes
 * that are blank or too long, join the cipher fragments into one string, and merge address with
 * phone and bank with account number for both buyer and seller.
 */
package com.calnelor.phoenix.recog.repository.model;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates getters only where none is written by hand, so the explicit getters below
 * replace the generated ones for their fields.
 */
@Data
public class RecResultDetailEntity {

    /**
     * 购方名称
     */
    private String purchaserName;
    /**
     * 发票代码
     */
    private String invoiceCode;
    /**
     * 购方税号
     */
    private String purchaserTaxNo;
    /**
     * 购方地址
     */
    private String purchaserAddr;
    /**
     * 购方电话
     */
    private String purchaserTel;
    /**
     * 购方银行
     */
    private String purchaserBank;
    /**
     * 购方银行账号
     */
    private String purchaserBankNo;
    /**
     * 发票号码
     */
    private String invoiceNo;
    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 价税合计
     */
    private BigDecimal totalAmountTaxNum;
    /**
     * 不含增值税发票金额
     */
    private BigDecimal totalAmount;
    /**
     * 税额
     */
    private BigDecimal totalTax;
    /**
     * 机器号
     */
    private String machineCode;
    /**
     * 单证类型
     */
    private String documentType;
    /**
     * 销方名称
     */
    private String sellerName;
    /**
     * 销方纳税人识别号
     */
    private String sellerTaxNo;
    /**
     * 销方地址
     */
    private String sellerAddr;
    /**
     * 销方电话
     */
    private String sellerTel;
    /**
     * 销方银行
     */
    private String sellerBank;
    /**
     * 销方银行账号
     */
    private String sellerBankNo;

    /**
     * 发票日期
     */
    private String invoiceTime;
    /**
     * 原发票代码
     */
    private String invoiceCodeP;
    /**
     * 原发票号码
     */
    private String invoiceNoP;

    /**
     * 收款人
     */
    private String payee;
    /**
     * 复核人
     */
    private String recheck;
    /**
     * 开票人
     */
    private String drawer;

    /**
     * 备注
     */
    private String remark;
    /**
     * 印章
     */
    private String stamper;

    /**
     * 价税合计金额文本
     */
    private String totalAmountTaxChineseText;
    /**
     * 价税合计金额
     */
    private BigDecimal totalAmountTaxChinese;
    /**
     * 密文
     */
    private String[] cipherList;

    /**
     * 检验码
     */
    private String checkCode;
    /**
     * 结算单序号
     */
    private String sheetIndex;
    /**
     * 结算单号码
     */
    private String SettlementNo;

    private String[] codes;

    public String getCipherList() {
        // Fragments are joined with no separator, so {"ab","cd"} gives "abcd"; a null or empty
        // array gives null rather than an empty string.
        return ArrayUtil.isNotEmpty(cipherList) ? StrUtil.join("",cipherList) : null;
    }

    //检验码
    public String getCheckCode() {
        // A blank value or one longer than 20 characters is reported as null, so a 21-character
        // reading is discarded.
        return (StrUtil.isBlank(checkCode) || checkCode.length()>20) ? null : checkCode;
    }

    //机器号
    public String getMachineCode() {
        // Same filter as the check code, but the limit is 12 characters.
        return (StrUtil.isBlank(machineCode) || machineCode.length()>12) ? null : machineCode;
    }

    //购方地址电话
    public String getPurchaserAddrTel() {
        return getCombination(purchaserAddr, purchaserTel);
    }

    //购方开户行及账号
    public String getPurchaserBankInfo() {
        return getCombination(purchaserBank, purchaserBankNo);
    }

    //销方地址电话
    public String getSellerAddrTel() {
        return getCombination(sellerAddr, sellerTel);
    }

    //销方开户行及账号
    public String getSellerBankInfo() {
        return getCombination(sellerBank, sellerBankNo);
    }

    /**
     * Blank parts are skipped and the rest are appended with no separator, so ("Road 1", " ")
     * gives "Road 1"; if both are blank the result is an empty string, not null.
     */
    private String getCombination(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        if (StrUtil.isNotBlank(s1)) {
            sb.append(s1);
        }
        if (StrUtil.isNotBlank(s2)) {
            sb.append(s2);
        }
        return sb.toString();
    }

}
