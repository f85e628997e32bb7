/*
 * Carries one row of item data as a plain bean: each field has a matching getter and setter that
 * read or assign it directly, with no validation, defaulting or derived values. All fields use
 * wrapper or reference types, so a field never set reads as null rather than 0 or false. Money,
 * rates and quantities are BigDecimal, identifiers and users are Long, flags are Integer, codes
 * are Integer or String, and the two timestamps are java.util.Date. No field is computed from
 * another inside the class, so related amounts agree only if whoever sets them keeps them in step.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class OrdAutoSalesbillItemEntity extends BaseEntity {
    /**
     * First of three related amounts (tax, with tax, without tax); each is stored on its own, so
     * setting one leaves the other two untouched.
     */
    private BigDecimal abandonFreezeAmountTaxAmount;

    private BigDecimal abandonFreezeAmountWithTax;

    private BigDecimal abandonFreezeAmountWithoutTax;

    /**
     * Another with-tax, without-tax and tax trio, again stored with no link between its members.
     */
    private BigDecimal alreadyAmountWithTax;

    private BigDecimal alreadyAmountWithoutTax;

    private BigDecimal alreadyTaxAmount;

    /**
     * Paired with amountWithoutTax and taxAmount further down; the class does not compute one from
     * the others, so a caller setting 100.00 without tax and 13.00 tax must also set 113.00 with
     * tax itself.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    /**
     * Long wrapper; null until set, so unboxing an unset value to long throws
     * NullPointerException.
     */
    private Long batchNo;

    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String businessBillType;

    /**
     * Stored and returned as the same Date instance, as the getter and setter below show.
     */
    private Date createTime;

    private Long createUser;

    private String customerNo;

    /**
     * BigDecimal like the other amounts; compare amounts with compareTo, since equals also weighs
     * scale and treats 2.0 and 2.00 as different.
     */
    private BigDecimal deductions;

    /**
     * ext1 to ext20 are twenty String slots with identical accessors; they are declared in text
     * order (ext1, ext10 … ext19, ext2, ext20, ext3 …), not numeric order.
     */
    private String ext1;

    private String ext10;

    private String ext11;

    private String ext12;

    private String ext13;

    private String ext14;

    private String ext15;

    private String ext16;

    private String ext17;

    private String ext18;

    private String ext19;

    private String ext2;

    private String ext20;

    private String ext3;

    private String ext4;

    private String ext5;

    private String ext6;

    private String ext7;

    private String ext8;

    private String ext9;

    private String goodsNoVer;

    /**
     * Kept as String, so leading zeros and any non-digit characters survive unchanged.
     */
    private String goodsTaxNo;

    /**
     * Inner discount trio: tax, with-tax and without-tax parts stored side by side, as independent
     * as the other amount groups.
     */
    private BigDecimal innerDiscountTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    /**
     * Inner prepay trio, laid out like the inner discount fields.
     */
    private BigDecimal innerPrepayAmountTax;

    private BigDecimal innerPrepayAmountWithTax;

    private BigDecimal innerPrepayAmountWithoutTax;

    private String invoiceType;

    private String itemCode;

    private String itemName;

    private String itemShortName;

    private String itemSpec;

    private String itemTypeCode;

    private String largeCategoryName;

    /**
     * Integer rather than boolean, so it can hold null or any number; no allowed values are
     * enforced here.
     */
    private Integer lockFlag;

    private String medianCategoryName;

    private Integer origin;

    /**
     * The outter discount and prepay trios mirror the inner ones field for field.
     */
    private BigDecimal outterDiscountTax;

    private BigDecimal outterDiscountWithTax;

    private BigDecimal outterDiscountWithoutTax;

    private BigDecimal outterPrepayAmountTax;

    private BigDecimal outterPrepayAmountWithTax;

    private BigDecimal outterPrepayAmountWithoutTax;

    /**
     * Tenant ids for both sides are separate Long fields; either may be null.
     */
    private Long purchaserTenantId;

    /**
     * BigDecimal, so fractional quantities can be held; the unit is kept apart in quantityUnit.
     */
    private BigDecimal quantity;

    private String quantityUnit;

    private String remark;

    private Long ruleId;

    /**
     * The bill and its item each appear both as a Long id and as a String number; the class does
     * not tie an id to its number.
     */
    private Long salesbillId;

    private Long salesbillItemId;

    private String salesbillItemNo;

    private String salesbillNo;

    private Long sellerTenantId;

    private String smallCategoryName;

    private String specialItemType;

    private String splitCode;

    /**
     * Integer code with no range enforced here.
     */
    private Integer status;

    private Long sysOrgId;

    private BigDecimal taxAmount;

    private String taxConvertCode;

    private String taxPre;

    private String taxPreCon;

    /**
     * Stored as given, with no scale or range applied.
     */
    private BigDecimal taxRate;

    /**
     * Unit prices without and with tax are independent fields, like the amounts; neither is
     * computed from taxRate.
     */
    private BigDecimal unitPrice;

    private BigDecimal unitPriceWithTax;

    /**
     * Second timestamp; like createTime it is a Date instance shared with whoever set or read it.
     */
    private Date updateTime;

    private Long updateUser;

    /**
     * String, not boolean, so any text can be stored.
     */
    private String zeroTax;

    /**
     * Getters return the field itself; for BigDecimal values the caller cannot alter the stored
     * number through it, because BigDecimal is immutable.
     */
    public BigDecimal getAbandonFreezeAmountTaxAmount() {
        return abandonFreezeAmountTaxAmount;
    }

    /**
     * Setters assign the argument as is, null included.
     */
    public void setAbandonFreezeAmountTaxAmount(BigDecimal abandonFreezeAmountTaxAmount) {
        this.abandonFreezeAmountTaxAmount = abandonFreezeAmountTaxAmount;
    }

    public BigDecimal getAbandonFreezeAmountWithTax() {
        return abandonFreezeAmountWithTax;
    }

    public void setAbandonFreezeAmountWithTax(BigDecimal abandonFreezeAmountWithTax) {
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
    }

    public BigDecimal getAbandonFreezeAmountWithoutTax() {
        return abandonFreezeAmountWithoutTax;
    }

    public void setAbandonFreezeAmountWithoutTax(BigDecimal abandonFreezeAmountWithoutTax) {
        this.abandonFreezeAmountWithoutTax = abandonFreezeAmountWithoutTax;
    }

    public BigDecimal getAlreadyAmountWithTax() {
        return alreadyAmountWithTax;
    }

    public void setAlreadyAmountWithTax(BigDecimal alreadyAmountWithTax) {
        this.alreadyAmountWithTax = alreadyAmountWithTax;
    }

    public BigDecimal getAlreadyAmountWithoutTax() {
        return alreadyAmountWithoutTax;
    }

    public void setAlreadyAmountWithoutTax(BigDecimal alreadyAmountWithoutTax) {
        this.alreadyAmountWithoutTax = alreadyAmountWithoutTax;
    }

    public BigDecimal getAlreadyTaxAmount() {
        return alreadyTaxAmount;
    }

    public void setAlreadyTaxAmount(BigDecimal alreadyTaxAmount) {
        this.alreadyTaxAmount = alreadyTaxAmount;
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

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    /**
     * Returns the stored Date instance; calling setTime on the result changes this entity's
     * createTime too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date instance, so later changes to that instance show through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public BigDecimal getDeductions() {
        return deductions;
    }

    public void setDeductions(BigDecimal deductions) {
        this.deductions = deductions;
    }

    /**
     * Each ext accessor pair reads or writes only its own slot; ext1 and ext10 share nothing but
     * the prefix.
     */
    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    public String getExt17() {
        return ext17;
    }

    public void setExt17(String ext17) {
        this.ext17 = ext17;
    }

    public String getExt18() {
        return ext18;
    }

    public void setExt18(String ext18) {
        this.ext18 = ext18;
    }

    public String getExt19() {
        return ext19;
    }

    public void setExt19(String ext19) {
        this.ext19 = ext19;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt20() {
        return ext20;
    }

    public void setExt20(String ext20) {
        this.ext20 = ext20;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public String getGoodsNoVer() {
        return goodsNoVer;
    }

    public void setGoodsNoVer(String goodsNoVer) {
        this.goodsNoVer = goodsNoVer;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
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

    public BigDecimal getInnerPrepayAmountTax() {
        return innerPrepayAmountTax;
    }

    public void setInnerPrepayAmountTax(BigDecimal innerPrepayAmountTax) {
        this.innerPrepayAmountTax = innerPrepayAmountTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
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

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public String getLargeCategoryName() {
        return largeCategoryName;
    }

    public void setLargeCategoryName(String largeCategoryName) {
        this.largeCategoryName = largeCategoryName;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when unset.
     */
    public Integer getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(Integer lockFlag) {
        this.lockFlag = lockFlag;
    }

    public String getMedianCategoryName() {
        return medianCategoryName;
    }

    public void setMedianCategoryName(String medianCategoryName) {
        this.medianCategoryName = medianCategoryName;
    }

    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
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

    public BigDecimal getOutterPrepayAmountTax() {
        return outterPrepayAmountTax;
    }

    public void setOutterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
        this.outterPrepayAmountTax = outterPrepayAmountTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    /**
     * Returned as stored, with its scale intact.
     */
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Long id accessor; its String counterpart is getSalesbillNo.
     */
    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }

    public String getSpecialItemType() {
        return specialItemType;
    }

    public void setSpecialItemType(String specialItemType) {
        this.specialItemType = specialItemType;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public void setSplitCode(String splitCode) {
        this.splitCode = splitCode;
    }

    /**
     * Returns null until setStatus is called.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public String getTaxPre() {
        return taxPre;
    }

    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    /**
     * Returned with whatever scale it was set with.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getUnitPriceWithTax() {
        return unitPriceWithTax;
    }

    public void setUnitPriceWithTax(BigDecimal unitPriceWithTax) {
        this.unitPriceWithTax = unitPriceWithTax;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the reference, the same way setCreateTime does.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns the string as stored; nothing here turns it into a boolean.
     */
    public String getZeroTax() {
        return zeroTax;
    }

    /**
     * Last setter; like the rest it accepts null and any text.
     */
    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }
}
