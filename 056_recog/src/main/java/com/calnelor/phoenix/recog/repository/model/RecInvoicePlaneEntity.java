/*
 * Holds the data read from one air-travel itinerary-style invoice, tied to a parent invoice by
 * invoiceId: passenger, card and e-ticket numbers, issuing details, check and serial codes, and
 * the money fields fare, fuel surcharge, tax, development fund, insurance and total, plus an
 * integer status. Callers fill and read it only through getters and setters. Every String setter
 * trims its argument and passes null through unchanged. The BigDecimal, Date and Integer setters
 * store exactly what they are given.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class RecInvoicePlaneEntity extends BaseEntity {
    /**
     * Links this record to its invoice row by id only. There is no object reference and no check
     * that the id is present.
     */
    private Long invoiceId;

    private String nameOfPassenger;

    private String cardNo;

    private String eTicketNo;

    private String information;

    private String agentCode;

    /**
     * Stored as the given Date instance, including any time-of-day part. No truncation to a
     * calendar day happens here.
     */
    private Date dateOfIssue;

    /**
     * Each money field is set on its own. No setter rounds a value or adjusts another field.
     */
    private BigDecimal caacDevelopmentFund;

    private BigDecimal tax;

    private String serialNo;

    private String endorsements;

    private String checkCode;

    private BigDecimal insurance;

    private String issuedBy;

    private BigDecimal fare;

    private BigDecimal fuelSurcharge;

    /**
     * Not derived from fare, fuelSurcharge, tax, caacDevelopmentFund or insurance. The class never
     * checks that it equals any sum of them.
     */
    private BigDecimal totalAmount;

    /**
     * An unconstrained Integer. This class gives its values no meaning and applies no range check.
     */
    private Integer status;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getNameOfPassenger() {
        return nameOfPassenger;
    }

    public void setNameOfPassenger(String nameOfPassenger) {
        // Trimming means "  ZHANG SAN " is stored as "ZHANG SAN". A blank string becomes "" and is
        // not turned into null.
        this.nameOfPassenger = nameOfPassenger == null ? null : nameOfPassenger.trim();
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo == null ? null : cardNo.trim();
    }

    /**
     * The lowercase e after get and set keeps the bean property name spelled eTicketNo. That is
     * the same spelling the query criteria use as their property label.
     */
    public String geteTicketNo() {
        return eTicketNo;
    }

    public void seteTicketNo(String eTicketNo) {
        this.eTicketNo = eTicketNo == null ? null : eTicketNo.trim();
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information == null ? null : information.trim();
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode == null ? null : agentCode.trim();
    }

    public Date getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(Date dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public BigDecimal getCaacDevelopmentFund() {
        return caacDevelopmentFund;
    }

    public void setCaacDevelopmentFund(BigDecimal caacDevelopmentFund) {
        this.caacDevelopmentFund = caacDevelopmentFund;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo == null ? null : serialNo.trim();
    }

    public String getEndorsements() {
        return endorsements;
    }

    public void setEndorsements(String endorsements) {
        this.endorsements = endorsements == null ? null : endorsements.trim();
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode == null ? null : checkCode.trim();
    }

    public BigDecimal getInsurance() {
        return insurance;
    }

    public void setInsurance(BigDecimal insurance) {
        this.insurance = insurance;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy == null ? null : issuedBy.trim();
    }

    public BigDecimal getFare() {
        return fare;
    }

    public void setFare(BigDecimal fare) {
        this.fare = fare;
    }

    public BigDecimal getFuelSurcharge() {
        return fuelSurcharge;
    }

    public void setFuelSurcharge(BigDecimal fuelSurcharge) {
        this.fuelSurcharge = fuelSurcharge;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
