/*
 * Serializable carrier for one line of a synced sales bill, holding item, quantity, amount, tax
 * and tenant fields with hand-written accessors. Each setter just stores its argument with no
 * validation or defaulting, so any field may be null. equals, hashCode and toString each cover all
 * twenty-two fields, so two instances match only when every field matches.
 */
package com.calnelor.match.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * The accessors, equals, hashCode and toString are written out by hand here, unlike the
 * Lombok-generated header bean. A new field must be added to each of them, or it will be left out
 * of comparisons and log output.
 */
public class SyncSalesBillItemDataBean implements Serializable {
    /**
     * Identifies the line itself, while salesbillId and salesbillNo share their names with the
     * header bean's fields. Equality does not rest on this id alone: two items with the same id
     * but different amounts are unequal.
     */
    private Long salesbillItemId;

    /**
     * 同步过来的单据ID
     */
    private Long salesbillId;

    /**
     * 同步过来的单据编号
     */
    private String salesbillNo;

    /**
     * 明细编号
     */
    private String orderDetailNo;

    /**
     * 商品编码
     */
    private String itemCode;

    /**
     * 商品名称
     */
    private String itemName;

    /**
     * 商品型号（引入商品主档商品型号）
     */
    private String itemTypeCode;

    /**
     * 商品简称（引入商品主档商品简称）
     */
    private String itemShortName;

    /**
     * 商品规格
     */
    private String itemSpec;

    /**
     * 数量
     */
    private BigDecimal quantity;

    /**
     * 数量单位
     */
    private String quantityUnit;

    /**
     * 明细金额（含税）
     */
    private BigDecimal amountWithTax;

    /**
     * 金额（不含税）
     */
    private BigDecimal amountWithoutTax;

    /**
     * 税额
     */
    private BigDecimal taxAmount;

    /**
     * 税率
     */
    private BigDecimal taxRate;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 商品主档税号（引入商品主档商品税号）
     */
    private String goodsTaxNo;

    /**
     * 特殊业务类型
     */
    private String taxConvertCode;

    /**
     * 商品主档商品专有编码版本
     */
    private String goodsNoVer;

    /**
     * Like the tenant ids below, this is a boxed Long, so an unset value stays null rather than
     * becoming 0.
     */
    private Long sysOrgId;

    /**
     * 销方租户
     */
    private Long sellerTenantId;
    /**
     * 购方租户
     */
    private Long purchaserTenantId;

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public String getItemShortName() {
        return itemShortName;
    }

    public void setItemShortName(String itemShortName) {
        this.itemShortName = itemShortName;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    /**
     * Stored without checking it against amountWithoutTax plus taxAmount. For example, 113.00 with
     * 100.00 and 13.00 is accepted, and so is 113.00 with 90.00 and 13.00.
     */
    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Any Integer or null is kept, because no set of allowed status codes is enforced in this
     * class.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public String getGoodsNoVer() {
        return goodsNoVer;
    }

    public void setGoodsNoVer(String goodsNoVer) {
        this.goodsNoVer = goodsNoVer;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and ids are not. A null itemCode
        // therefore renders as itemCode='null', which looks the same as the literal text null.
        return "SyncSalesBillItemDataBean{" +
                "salesbillItemId=" + salesbillItemId +
                ", salesbillId=" + salesbillId +
                ", salesbillNo='" + salesbillNo + '\'' +
                ", orderDetailNo='" + orderDetailNo + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemTypeCode='" + itemTypeCode + '\'' +
                ", itemShortName='" + itemShortName + '\'' +
                ", itemSpec='" + itemSpec + '\'' +
                ", quantity=" + quantity +
                ", quantityUnit='" + quantityUnit + '\'' +
                ", amountWithTax=" + amountWithTax +
                ", amountWithoutTax=" + amountWithoutTax +
                ", taxAmount=" + taxAmount +
                ", taxRate=" + taxRate +
                ", status=" + status +
                ", goodsTaxNo='" + goodsTaxNo + '\'' +
                ", taxConvertCode='" + taxConvertCode + '\'' +
                ", goodsNoVer='" + goodsNoVer + '\'' +
                ", sysOrgId=" + sysOrgId +
                ", sellerTenantId=" + sellerTenantId +
                ", purchaserTenantId=" + purchaserTenantId +
                '}';
    }

    /**
     * The identity shortcut comes first, then the null and class check runs before any cast.
     * Passing null or another type returns false instead of throwing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance, even with identical fields. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        SyncSalesBillItemDataBean that = (SyncSalesBillItemDataBean) o;
        // Objects.equals counts two nulls as equal. For BigDecimal fields it calls
        // BigDecimal.equals, which compares scale as well as value, so a quantity of 1.0 on one
        // item and 1.00 on another makes the two items unequal.
        return Objects.equals(salesbillItemId, that.salesbillItemId) &&
                Objects.equals(salesbillId, that.salesbillId) &&
                Objects.equals(salesbillNo, that.salesbillNo) &&
                Objects.equals(orderDetailNo, that.orderDetailNo) &&
                Objects.equals(itemCode, that.itemCode) &&
                Objects.equals(itemName, that.itemName) &&
                Objects.equals(itemTypeCode, that.itemTypeCode) &&
                Objects.equals(itemShortName, that.itemShortName) &&
                Objects.equals(itemSpec, that.itemSpec) &&
                Objects.equals(quantity, that.quantity) &&
                Objects.equals(quantityUnit, that.quantityUnit) &&
                Objects.equals(amountWithTax, that.amountWithTax) &&
                Objects.equals(amountWithoutTax, that.amountWithoutTax) &&
                Objects.equals(taxAmount, that.taxAmount) &&
                Objects.equals(taxRate, that.taxRate) &&
                Objects.equals(status, that.status) &&
                Objects.equals(goodsTaxNo, that.goodsTaxNo) &&
                Objects.equals(taxConvertCode, that.taxConvertCode) &&
                Objects.equals(goodsNoVer, that.goodsNoVer) &&
                Objects.equals(sysOrgId, that.sysOrgId) &&
                Objects.equals(sellerTenantId, that.sellerTenantId) &&
                Objects.equals(purchaserTenantId, that.purchaserTenantId);
    }

    @Override
    public int hashCode() {
        // Uses the same field list as equals, so equal objects get equal hashes.
        // BigDecimal.hashCode also depends on scale, so 1.0 and 1.00 hash differently, which stays
        // consistent with equals. Every field has a setter, so changing one after the object is
        // stored in a HashSet or used as a HashMap key changes its hash, and the entry can no
        // longer be found.
        return Objects.hash(salesbillItemId, salesbillId, salesbillNo, orderDetailNo, itemCode, itemName, itemTypeCode, itemShortName, itemSpec, quantity, quantityUnit, amountWithTax, amountWithoutTax, taxAmount, taxRate, status, goodsTaxNo, taxConvertCode, goodsNoVer, sysOrgId, sellerTenantId, purchaserTenantId);
    }
}
