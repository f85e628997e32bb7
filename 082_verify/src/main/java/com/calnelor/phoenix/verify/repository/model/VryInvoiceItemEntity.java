/*
 * Holds one invoice item row as a plain mutable object: goods description, quantity and price
 * amounts, tax figures, vehicle and toll details, and who created and last updated the row and
 * when. Each field has a getter and a setter that store and return the value with no checks, so
 * null is accepted for every field. The columns that VryInvoiceItemExample filters on match these
 * properties one for one, and each of its null-value messages uses the property name from this
 * class.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.math.BigDecimal;
import java.util.Date;

public class VryInvoiceItemEntity {
    /**
     * itemId and id are both nullable Longs, and the example class filters them as separate
     * columns, ITEM_ID and ID, so setting one does not set the other.
     */
    private Long itemId;

    private Long id;

    private String goodsName;

    private String specification;

    private String unit;

    /**
     * quantity, unitPrice and amountWithoutTax are stored exactly as given, with no rounding, no
     * scale change and no check that the three figures agree with each other.
     */
    private BigDecimal quantity;

    private BigDecimal unitPrice;

    private BigDecimal amountWithoutTax;

    /**
     * taxRate is a String while taxAmount is a BigDecimal, so any arithmetic on the rate means
     * parsing this text first.
     */
    private String taxRate;

    private BigDecimal taxAmount;

    private Integer taxRateType;

    private String plateNumber;

    private String vehicleType;

    /**
     * The toll start and end dates are Strings, not Date objects; no format is checked and nothing
     * here compares the start date with the end date.
     */
    private String tollStartDate;

    private String tollEndDate;

    private Long createUserId;

    /**
     * createTime and updateTime are mutable Date objects: the setter keeps the caller's reference
     * and the getter returns that same object, so changing that Date afterwards also changes this
     * entity.
     */
    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Integer getTaxRateType() {
        return taxRateType;
    }

    public void setTaxRateType(Integer taxRateType) {
        this.taxRateType = taxRateType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getTollStartDate() {
        return tollStartDate;
    }

    public void setTollStartDate(String tollStartDate) {
        this.tollStartDate = tollStartDate;
    }

    public String getTollEndDate() {
        return tollEndDate;
    }

    public void setTollEndDate(String tollEndDate) {
        this.tollEndDate = tollEndDate;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
