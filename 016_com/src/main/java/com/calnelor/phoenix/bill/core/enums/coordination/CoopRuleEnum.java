/*
 * Coordination rules, each code equal to its constant name. The middle digits group them: 001
 * business documents, 002 pre-made invoices, 003 inbound invoice events synced to the seller, 004
 * red-letter info. No lookup by code exists here.
 */
package com.calnelor.phoenix.bill.core.enums.coordination;

public enum CoopRuleEnum {

    CODE001001("CODE001001", "业务单上传后上传方自动确认"),
    CODE001002("CODE001002", "业务单上传后接收方自动确认"),
    CODE001003("CODE001003", "业务单有变更上传方自动确认"),
    CODE001004("CODE001004", "业务单有变更接收方自动确认"),
    CODE001005("CODE001005", "业务单作废后上传方自动确认"),
    CODE001006("CODE001006", "业务单作废后接收方自动确认"),

    CODE002001("CODE002001", "预制发票创建后上传方自动确认"),
    CODE002002("CODE002002", "预制发票创建后接收方自动确认"),
    CODE002003("CODE002003", "预制发票有变更上传方自动确认"),
    CODE002004("CODE002004", "预制发票有变更接收方自动确认"),

    CODE003001("CODE003001", "进项发票退回是否协同到销方"),
    CODE003002("CODE003002", "进项发票物流是否协同到销方"),
    CODE003003("CODE003003", "进项发票扫描是否协同到销方"),
    CODE003004("CODE003004", "进项发票认证是否协同到销方"),
    CODE003005("CODE003005", "进项发票付款是否协同到销方"),

    CODE004001("CODE004001", "购方申请的红字信息协同到销方"),
    /**
     * The lone semicolon lets constants be appended without editing the line above.
     */
    ;

    private final String configCode;
    private final String configName;

    CoopRuleEnum(String configCode, String configName) {
        this.configCode = configCode;
        this.configName = configName;
    }

    public String configCode() {
        return configCode;
    }

    public String configName() {
        return configName;
    }
}
