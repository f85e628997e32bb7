/*
 * Carries the values of one salesbill item record as plain mutable fields, with no validation. The
 * fields cover quantities, taxed and untaxed amounts, inner and outer discount figures, a tax
 * rate, two status values, organisation and tenant ids, three extension strings and create/update
 * audit stamps. Each field is read and written only through its getter and setter, and any of them
 * may be null because every type is a boxed number, a String, a BigDecimal or a Date. The property
 * names match the snake_case columns named in MtcSalesbillItemExample's conditions, e.g.
 * amountWithTax and amount_with_tax. toString prints every field for logging.
 */
package com.calnelor.phoenix.match.repository.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Equality and hashing come from Object, so two instances holding the same field values are
 * neither equal nor share a hash code. Sets and maps therefore treat each instance as distinct.
 */
public class MtcSalesbillItemEntity {
    /**
     * salesbillItemId and id are two separate Long properties. Nothing here keeps them in step, so
     * setting one leaves the other as it was.
     */
    private Long salesbillItemId;

    private Long id;

    /**
     * salesbillId and salesbillNo are likewise independent of each other. Setting one never fills
     * in or checks the other.
     */
    private Long salesbillId;

    private String salesbillNo;

    private String orderDetailNo;

    private String itemCode;

    private String itemName;

    private String itemTypeCode;

    private String itemShortName;

    private String itemSpec;

    /**
     * quantity and the money fields use BigDecimal, so values keep their decimal scale.
     * BigDecimal.equals treats 2.0 and 2.00 as different, so compare them with compareTo when
     * scale may vary.
     */
    private BigDecimal quantity;

    private String quantityUnit;

    /**
     * amountWithTax, amountWithoutTax and taxAmount are stored exactly as given, with no
     * cross-check. For example, setting 113 and 100 does not set taxAmount to 13; it keeps
     * whatever was last assigned.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal innerDiscountTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    private BigDecimal outterDiscountTax;

    private BigDecimal outterDiscountWithTax;

    private BigDecimal outterDiscountWithoutTax;

    /**
     * taxRate is a plain BigDecimal with no range or scale enforced. It is not used to compute any
     * amount in this class.
     */
    private BigDecimal taxRate;

    /**
     * status is a boxed Integer while itemMatchStatus is a String, so the two take different kinds
     * of values. Unboxing a null status into an int throws NullPointerException.
     */
    private Integer status;

    private String itemMatchStatus;

    private String goodsTaxNo;

    private String taxConvertCode;

    private String goodsNoVer;

    private Long sysOrgId;

    private Long sellerTenantId;

    private Long purchaserTenantId;

    /**
     * ext1 to ext3 are plain strings with no format or length applied by this class.
     */
    private String ext1;

    private String ext2;

    private String ext3;

    /**
     * The four audit fields are not filled automatically here. They hold whatever a caller or
     * loader assigns, and stay null otherwise.
     */
    private Date createTime;

    private Long createUser;

    private Date updateTime;

    private Long updateUser;

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public BigDecimal getInnerDiscountTax() {
        return innerDiscountTax;
    }

    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public BigDecimal getOutterDiscountTax() {
        return outterDiscountTax;
    }

    public void setOutterDiscountTax(BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getItemMatchStatus() {
        return itemMatchStatus;
    }

    public void setItemMatchStatus(String itemMatchStatus) {
        this.itemMatchStatus = itemMatchStatus;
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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    /**
     * Returns the stored Date object itself, not a copy, and the setter keeps the caller's
     * instance. Calling setTime on either reference therefore changes this entity's value too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode is Object's identity hash because the class does not override it. Two entities
        // with identical fields therefore print different Hash values.
        sb.append("Hash = ").append(hashCode());
        // Fields are appended in declaration order. A null field is appended as the text null, so
        // unset fields never cause an exception here.
        sb.append(", salesbillItemId=").append(salesbillItemId);
        sb.append(", id=").append(id);
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", salesbillNo=").append(salesbillNo);
        sb.append(", orderDetailNo=").append(orderDetailNo);
        sb.append(", itemCode=").append(itemCode);
        sb.append(", itemName=").append(itemName);
        sb.append(", itemTypeCode=").append(itemTypeCode);
        sb.append(", itemShortName=").append(itemShortName);
        sb.append(", itemSpec=").append(itemSpec);
        sb.append(", quantity=").append(quantity);
        sb.append(", quantityUnit=").append(quantityUnit);
        sb.append(", amountWithTax=").append(amountWithTax);
        sb.append(", amountWithoutTax=").append(amountWithoutTax);
        sb.append(", taxAmount=").append(taxAmount);
        sb.append(", innerDiscountTax=").append(innerDiscountTax);
        sb.append(", innerDiscountWithTax=").append(innerDiscountWithTax);
        sb.append(", innerDiscountWithoutTax=").append(innerDiscountWithoutTax);
        sb.append(", outterDiscountTax=").append(outterDiscountTax);
        sb.append(", outterDiscountWithTax=").append(outterDiscountWithTax);
        sb.append(", outterDiscountWithoutTax=").append(outterDiscountWithoutTax);
        sb.append(", taxRate=").append(taxRate);
        sb.append(", status=").append(status);
        sb.append(", itemMatchStatus=").append(itemMatchStatus);
        sb.append(", goodsTaxNo=").append(goodsTaxNo);
        sb.append(", taxConvertCode=").append(taxConvertCode);
        sb.append(", goodsNoVer=").append(goodsNoVer);
        sb.append(", sysOrgId=").append(sysOrgId);
        sb.append(", sellerTenantId=").append(sellerTenantId);
        sb.append(", purchaserTenantId=").append(purchaserTenantId);
        sb.append(", ext1=").append(ext1);
        sb.append(", ext2=").append(ext2);
        sb.append(", ext3=").append(ext3);
        sb.append(", createTime=").append(createTime);
        sb.append(", createUser=").append(createUser);
        sb.append(", updateTime=").append(updateTime);
        sb.append(", updateUser=").append(updateUser);
        sb.append("]");
        return sb.toString();
    }
}
