/*
 * Carries one contract's identity, parties, branch, linked sale order, amounts and creation data
 * as plain nullable properties. Each getter returns exactly what its setter stored, with no
 * conversion or validation.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A contract as OrdSalesbillExtDao.queryContractsByNo reads it.
 */
public class ContractRateUnionEntity {
    /**
     * Boxed, so a contract read without an ID stays null rather than 0.
     */
    private Long contractId;

    /**
     * Contract number as text; nothing here checks it against contractId.
     */
    private String contractNo;

    /**
     * 合同类型
     */
    private Integer type;

    /**
     * Buyer and seller names are plain text, and this class enforces no link between them and the
     * number fields.
     */
    private String purchaserName;

    private String sellerName;

    private String sellerNo;

    /**
     * Kept apart from sellerNo. The two numbers and their names are independent fields and may
     * hold different values.
     */
    private String sellingPartyNo;

    private String sellingPartyName;

    /**
     * 分公司
     */
    private String officeName;

    /**
     * One sale order number as text, null when none was set.
     */
    private String saleOrderNo;

    /**
     * BigDecimal keeps amounts exact. This class derives nothing from the three amounts, so
     * callers that combine them should use BigDecimal arithmetic to stay exact.
     */
    private BigDecimal amountWithTax;

    /**
     * Compare amounts with compareTo rather than equals, because BigDecimal equals also compares
     * scale: 1.0 and 1.00 are not equal under equals.
     */
    private BigDecimal alreadyMakeAmountWithTax;

    private BigDecimal alreadyReturnAmountWithTax;

    /**
     * Integer code whose meanings this class does not define; null when unset.
     */
    private Integer status;

    /**
     * The creator is held as text here, unlike the Long user IDs of the custom report entity.
     */
    private String createUser;

    /**
     * The Date instance is stored and returned as is, so a caller that mutates it also changes
     * this object's value.
     */
    private Date createTime;

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getSellingPartyNo() {
        return sellingPartyNo;
    }

    public void setSellingPartyNo(String sellingPartyNo) {
        this.sellingPartyNo = sellingPartyNo;
    }

    public String getSellingPartyName() {
        return sellingPartyName;
    }

    public void setSellingPartyName(String sellingPartyName) {
        this.sellingPartyName = sellingPartyName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getSaleOrderNo() {
        return saleOrderNo;
    }

    public void setSaleOrderNo(String saleOrderNo) {
        this.saleOrderNo = saleOrderNo;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAlreadyMakeAmountWithTax() {
        return alreadyMakeAmountWithTax;
    }

    public void setAlreadyMakeAmountWithTax(BigDecimal alreadyMakeAmountWithTax) {
        this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
    }

    public BigDecimal getAlreadyReturnAmountWithTax() {
        return alreadyReturnAmountWithTax;
    }

    public void setAlreadyReturnAmountWithTax(BigDecimal alreadyReturnAmountWithTax) {
        this.alreadyReturnAmountWithTax = alreadyReturnAmountWithTax;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
