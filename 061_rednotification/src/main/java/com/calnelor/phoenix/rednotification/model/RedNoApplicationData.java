/*
 * Holds summary data for applying a batch of red notifications. It includes the ids, the company
 * (id, name and new name), a count, three amounts kept as strings, the lists of terminals and
 * print terminals, and a forward flag with an SSO URL. It is a hand-written mutable bean: each
 * setter stores the given reference and each getter returns it, so callers share the same lists.
 */
package com.calnelor.phoenix.rednotification.model;

import java.util.List;

public class RedNoApplicationData {

    private List<Long> redNoIds;
    private String companyName;
    private String newCompanyName;
    private Long companyId;
    /**
     * Set separately from redNoIds, so nothing here keeps it equal to redNoIds.size().
     */
    private Integer redNoCount;
    /**
     * The amounts are strings, so this class does no arithmetic or rounding on them. Formatting is
     * left to whoever fills them in.
     */
    private String amountWithTax;
    private String amountWithoutTax;
    private String taxAmount;
    private List<TerminalInfo> terminalList;
    private List<PrintTerminalInfo> printerTerminalList;
    private boolean forwardFlag; // 是否能够跳转
    private String ssoUrl;
    /**
     * Boxed Integer that stays null until set. Its codes are not defined in this class.
     */
    private Integer status;

    public List<Long> getRedNoIds() {
        return redNoIds;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getNewCompanyName() {
        return newCompanyName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Integer getRedNoCount() {
        return redNoCount;
    }

    public String getAmountWithTax() {
        return amountWithTax;
    }

    public String getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public List<TerminalInfo> getTerminalList() {
        return terminalList;
    }

    public List<PrintTerminalInfo> getPrinterTerminalList() { return printerTerminalList; }

    /**
     * forwardFlag is a primitive boolean, so it reads false, not null, when it was never set.
     */
    public boolean isForwardFlag() {
        return forwardFlag;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setRedNoIds(List<Long> redNoIds) {
        this.redNoIds = redNoIds;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setNewCompanyName(String newCompanyName) {
        this.newCompanyName = newCompanyName;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setRedNoCount(Integer redNoCount) {
        this.redNoCount = redNoCount;
    }

    public void setAmountWithTax(String amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(String amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTerminalList(List<TerminalInfo> terminalList) {
        this.terminalList = terminalList;
    }

    public void setPrinterTerminalList(List<PrintTerminalInfo> printerTerminalList) { this.printerTerminalList = printerTerminalList; }

    public void setForwardFlag(boolean forwardFlag) {
        this.forwardFlag = forwardFlag;
    }

    public void setSsoUrl(String ssoUrl) {
        this.ssoUrl = ssoUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
