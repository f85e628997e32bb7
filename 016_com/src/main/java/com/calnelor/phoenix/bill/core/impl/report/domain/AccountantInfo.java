/*
 * Plain holder for one accounting voucher read from an imported report's JSON.
 * SumitomocorpParseReportDataServiceImpl fills it from the stored JSON text. It then uses
 * accountantNo to find an existing accountant row, and copies these properties into the accountant
 * entity for an insert or an update.
 */
package com.calnelor.phoenix.bill.core.impl.report.domain;

import java.math.BigDecimal;

/**
 * FileName: AccountantInfo ;
 */
public class AccountantInfo {
    /**
     * 凭证号
     */
    private String accountantNo;
    /**
     * 总计税额
     */
    private BigDecimal totalTaxAmount;

    /**
     * 公司代码
     */
    private String companyCode;

    /**
     * 部门
     */
    private String section;

    /**
     * 记账时间
     */
    private String chargeUpPeriod;

    /**
     * 税码
     */
    private String taxCode;

    /**
     * 科目
     */
    private String assignment;

    /**
     * 备注
     */
    private String reText;

    /**
     * 拓展参数
     */
    private String extJsonData;

    /**
     * The voucher number is the lookup key: the parser queries the accountant table by this value
     * to choose between insert and update, so two imports with the same number end up updating one
     * row.
     */
    public String getAccountantNo() {
        return accountantNo;
    }

    public void setAccountantNo(String accountantNo) {
        this.accountantNo = accountantNo;
    }

    /**
     * Held as BigDecimal so the tax total keeps exact decimal digits rather than binary floating
     * point.
     */
    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * The posting period is kept as a plain string and passed through without parsing or format
     * checks.
     */
    public String getChargeUpPeriod() {
        return chargeUpPeriod;
    }

    public void setChargeUpPeriod(String chargeUpPeriod) {
        this.chargeUpPeriod = chargeUpPeriod;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getReText() {
        return reText;
    }

    public void setReText(String reText) {
        this.reText = reText;
    }

    /**
     * Extra parameters travel as one JSON text string and are not parsed further by the report
     * parser.
     */
    public String getExtJsonData() {
        return extJsonData;
    }

    public void setExtJsonData(String extJsonData) {
        this.extJsonData = extJsonData;
    }

    @Override
    public String toString() {
        // Every field is printed, and string fields are wrapped in single quotes, so a null
        // voucher number appears as accountantNo='null'.
        return "AccountantInfo{" +
                "accountantNo='" + accountantNo + '\'' +
                ", totalTaxAmount=" + totalTaxAmount +
                ", companyCode='" + companyCode + '\'' +
                ", section='" + section + '\'' +
                ", chargeUpPeriod='" + chargeUpPeriod + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", assignment='" + assignment + '\'' +
                ", reText='" + reText + '\'' +
                ", extJsonData='" + extJsonData + '\'' +
                '}';
    }
}
