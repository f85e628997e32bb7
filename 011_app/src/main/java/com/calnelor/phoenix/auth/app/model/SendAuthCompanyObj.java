/*
 * One company's view before sending auth: checked, authable, non-authable and frozen counts beside
 * the matching invoice lists, tax totals as strings, period, online and lock states, and the quota
 * details.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证的公司信息
 */
@Data
public class SendAuthCompanyObj {

    /** 勾选发票数 */
    private Integer checkInvoiceNum;

    /** 可认证发票数 */
    private Integer authInvoiceNum;

    /** 不可认证发票数 */
    private Integer noauthInvoiceNum;

    /** 认证税额 */
    private String authTaxAmount;

    /** 认证有效税额 */
    private String authEffectiveTaxAmount;

    /** 税款所属期 */
    private String taxPeriod;

    /** 税盘在线状态 */
    private Integer onlineStatus;

    /** 购方税号 */
    private String purcahserTaxNo;

    /**
     * purchaserName pairs with purcahserTaxNo above; Lombok accessors follow that field's
     * spelling.
     */
    private String purchaserName;

    /** 切换标识 */
    private Integer switchFlag;

    /** 锁定状态 */
    private Integer blockStatus;

    /** 冻结发票数 */
    private Integer freezeInvoiceNum;

    private List<SendAuthInvoiceObj> authInvoiceList;

    private List<SendAuthInvoiceObj> noauthInvoiceList;

    private List<SendAuthInvoiceObj> freezeInvoiceList;

    /** 认证额度(超限额)信息 */
    private SendAuthUltralimitInvoiceObj quotaConfigInfo;
}
