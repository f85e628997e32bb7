/*
 * Holds one sales bill line item as a mutable value object: the identifiers of the item and its
 * bill, product and tax classification codes, prices and quantity, discount and prepayment amounts
 * split into with-tax, without-tax and tax parts, status flags, and twenty free-text extension
 * slots. Callers fill it through setters and read it through getters. No method derives one field
 * from another or checks a range, so keeping amounts, rates and flags consistent is left to
 * whoever sets them. equals compares every field, using compareTo for each BigDecimal so that
 * scale alone never makes two items differ. toString renders every field by calling its getter.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * No constructor is declared, so only the implicit no-arg one exists and every field starts as
 * null, including the numeric ones. Any value a caller reads before setting it is therefore null
 * rather than zero. There is no synchronization, and fields are plain assignments.
 */
public class OrderItemVO {

    /**
     * Takes part in equals like every other field. Two items with the same salesbillItemId but,
     * say, a different remark are not equal, so this id alone does not decide identity here.
     */
    private Long salesbillItemId;

    private String salesbillItemNo;

    //锁定标志 0未锁定 1锁定
    private Integer lockFlag;

    /**
     * Stored independently of salesbillNo. Nothing in this class ties the numeric id to the string
     * number, and equals checks each of them separately.
     */
    private Long salesbillId;

    /**
     * Kept as a String, so equals compares it character by character; "0012" and "12" are
     * different values.
     */
    private String salesbillNo;

    /**
     * Declared as a Long even though salesbillNo is a String. equals compares it with Long.equals,
     * so 12L matches 12L regardless of how the value was formatted when it was read in.
     */
    private Long batchNo;

    /**
     * Nullable like the other wrapper fields; equals treats two null ruleId values as equal and a
     * null against a non-null value as different.
     */
    private Long ruleId;

    //业务单据类型
    private String businessBillType;

    //发票类型（专用发票、普通发票）
    private String invoiceType;

    //商品编码
    private String itemCode;

    //商品名称
    private String itemName;

    //拆分商品名称（保留：标准）
    private String splitCode;

    //规格型号（保留字段，可用于存储其他属性）
    private String itemTypeCode;

    //商品简称
    private String itemShortName;

    //商品规格
    private String itemSpec;

    //含税单价
    private BigDecimal unitPriceWithTax;

    //不含税单价
    private BigDecimal unitPrice;

    //含税折扣
    private BigDecimal outterDiscountWithTax;

    //不含税折扣
    private BigDecimal outterDiscountWithoutTax;

    //折扣
    private BigDecimal outterDiscountTax;

    //含税折扣
    private BigDecimal innerDiscountWithTax;

    //不含税折扣
    private BigDecimal innerDiscountWithoutTax;

    //折扣
    private BigDecimal innerDiscountTax;

    //含税预付款
    private BigDecimal outterPrepayAmountWithTax;

    //不含税预付款
    private BigDecimal outterPrepayAmountWithoutTax;

    //预付款
    private BigDecimal outterPrepayAmountTax;

    //含税预付款
    private BigDecimal innerPrepayAmountWithTax;

    //不含税预付款
    private BigDecimal innerPrepayAmountWithoutTax;

    //预付款
    private BigDecimal innerPrepayAmountTax;

    //数量
    private BigDecimal quantity;

    //数量单位
    private String quantityUnit;

    //含税金额
    private BigDecimal amountWithTax;

    //不含税金额
    private BigDecimal amountWithoutTax;

    //税额
    private BigDecimal taxAmount;

    //税率
    private BigDecimal taxRate;

    //含有优惠政策标志（0：不含优惠政策；1：含有优惠政策）
    private String taxPre;

    //优惠政策内容
    private String taxPreCon;

    //零税率标识（空：非零税率；0：出口零税率；1：免税；2：不征收；3普通零税率）
    private String zeroTax;

    //扣除
    private BigDecimal deductions;

    //状态(0草稿 1待发送 2已发送)
    private Integer status;

    //修订标志 0 正常;1 增加行;2 折扣行。
    private Integer modifyMark;

    //商品税收编码
    private String goodsTaxNo;

    //商品税收分类编码
    private String taxConvertCode;

    //大类名称
    private String largeCategoryName;

    //中类名称
    private String medianCategoryName;

    //小类名称
    private String smallCategoryName;

    //来源 1: excel 2:接口
    private Integer origin;

    //销售方租户ID
    private Long sellerTenantId;

    //购买方租户ID
    private Long purchaserTenantId;

    //备注
    private String remark;

    //拓展字段1
    private String ext1;

    //拓展字段2
    private String ext2;

    //拓展字段3
    private String ext3;

    //拓展字段4
    private String ext4;

    //拓展字段5
    private String ext5;

    //拓展字段6
    private String ext6;

    //拓展字段7
    private String ext7;

    //拓展字段8
    private String ext8;

    //拓展字段9
    private String ext9;

    //拓展字段10: 描述如组合单,可由于合并时提供方便
    private String ext10;

    //拓展字段11
    private String ext11;

    //拓展字段12: 型号、卡号（对应发票“型号、卡号”字段）
    private String ext12;

    //拓展字段13: 车牌、身份号码 (对应发票“车号、身份证号”字段)
    private String ext13;

    //拓展字段14
    private String ext14;

    //拓展字段15
    private String ext15;

    //拓展字段16
    private String ext16;

    //拓展字段17
    private String ext17;

    //拓展字段18
    private String ext18;

    //拓展字段19
    private String ext19;

    //拓展字段20
    private String ext20;

    //发票项目特殊类型(模板变更使用)
    private String specialItemType;

    //商品税收分类编码
    private String categoryCode;

    /**
     * Each getter returns the stored reference or null, with no default. toString reads fields
     * through these getters, while equals reads the fields directly, so a subclass that overrides
     * a getter changes toString output but not equality.
     */
    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public Integer getLockFlag() {
        return lockFlag;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public Long getBatchNo() {
        return batchNo;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public String getItemShortName() {
        return itemShortName;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    /**
     * Returns null until a value is set, because the field has no initializer. Calling add or
     * multiply on that result would throw NullPointerException. BigDecimal is immutable, so
     * handing out the reference cannot change this object.
     */
    public BigDecimal getUnitPriceWithTax() {
        return unitPriceWithTax;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public BigDecimal getOutterDiscountTax() {
        return outterDiscountTax;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public BigDecimal getInnerDiscountTax() {
        return innerDiscountTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public BigDecimal getOutterPrepayAmountTax() {
        return outterPrepayAmountTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public BigDecimal getInnerPrepayAmountTax() {
        return innerPrepayAmountTax;
    }

    /**
     * Quantity is a BigDecimal, so fractional amounts such as 2.5 are kept exactly. Nothing here
     * multiplies it by a unit price to fill any amount field.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public String getTaxPre() {
        return taxPre;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public String getZeroTax() {
        return zeroTax;
    }

    public BigDecimal getDeductions() {
        return deductions;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getModifyMark() {
        return modifyMark;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public String getLargeCategoryName() {
        return largeCategoryName;
    }

    public String getMedianCategoryName() {
        return medianCategoryName;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public Integer getOrigin() {
        return origin;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public String getRemark() {
        return remark;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public String getExt17() {
        return ext17;
    }

    public String getExt18() {
        return ext18;
    }

    public String getExt19() {
        return ext19;
    }

    public String getExt20() {
        return ext20;
    }

    public String getSpecialItemType() {
        return specialItemType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Each setter assigns its argument as given: no validation, no trimming, and null is accepted
     * and simply clears the field. Setting a field never touches any other field.
     */
    public void setSalesbillItemId(final Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public void setSalesbillItemNo(final String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    /**
     * Assigns any Integer, not only the 0 and 1 named on the field. No setter in this class
     * consults lockFlag, so every value can still be changed while it holds 1.
     */
    public void setLockFlag(final Integer lockFlag) {
        this.lockFlag = lockFlag;
    }

    public void setSalesbillId(final Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public void setBatchNo(final Long batchNo) {
        this.batchNo = batchNo;
    }

    public void setRuleId(final Long ruleId) {
        this.ruleId = ruleId;
    }

    public void setBusinessBillType(final String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public void setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setItemCode(final String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    public void setSplitCode(final String splitCode) {
        this.splitCode = splitCode;
    }

    public void setItemTypeCode(final String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public void setItemShortName(final String itemShortName) {
        this.itemShortName = itemShortName;
    }

    public void setItemSpec(final String itemSpec) {
        this.itemSpec = itemSpec;
    }

    /**
     * Sets only the with-tax unit price. Setting unitPrice to 100 and taxRate to 0.13 leaves
     * unitPriceWithTax at whatever it held before, because no setter recomputes another field.
     */
    public void setUnitPriceWithTax(final BigDecimal unitPriceWithTax) {
        this.unitPriceWithTax = unitPriceWithTax;
    }

    public void setUnitPrice(final BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * The outer and inner discount fields each come as a with-tax, without-tax and tax triple.
     * This setter changes only its own member of that triple, so nothing here ensures the with-tax
     * part equals the other two summed.
     */
    public void setOutterDiscountWithTax(final BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public void setOutterDiscountWithoutTax(final BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    public void setOutterDiscountTax(final BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
    }

    public void setInnerDiscountWithTax(final BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public void setInnerDiscountWithoutTax(final BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public void setInnerDiscountTax(final BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }

    /**
     * Like the discount setters, the prepayment setters each fill one member of a with-tax,
     * without-tax and tax triple and leave the other two unchanged.
     */
    public void setOutterPrepayAmountWithTax(final BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithoutTax(final BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }

    public void setOutterPrepayAmountTax(final BigDecimal outterPrepayAmountTax) {
        this.outterPrepayAmountTax = outterPrepayAmountTax;
    }

    public void setInnerPrepayAmountWithTax(final BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithoutTax(final BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountTax(final BigDecimal innerPrepayAmountTax) {
        this.innerPrepayAmountTax = innerPrepayAmountTax;
    }

    public void setQuantity(final BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(final String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    /**
     * Setting amountWithTax to 113 does not adjust amountWithoutTax or taxAmount. Whether 113 =
     * 100 + 13 holds depends entirely on the caller setting all three.
     */
    public void setAmountWithTax(final BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(final BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setTaxAmount(final BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Stored with whatever scale the caller gives. A rate built from "0.13" and one from "0.130"
     * are equal under equals, but toString prints them as 0.13 and 0.130.
     */
    public void setTaxRate(final BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxPre(final String taxPre) {
        this.taxPre = taxPre;
    }

    public void setTaxPreCon(final String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    /**
     * Kept as a String, and equals uses Objects.equals on it, so null and "" count as different
     * values even though the field comment treats an empty value as one case.
     */
    public void setZeroTax(final String zeroTax) {
        this.zeroTax = zeroTax;
    }

    public void setDeductions(final BigDecimal deductions) {
        this.deductions = deductions;
    }

    /**
     * Accepts any Integer. A value outside the 0, 1 and 2 listed on the field is stored unchanged,
     * and equals then compares it like any other number.
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * No link to the amount fields. Marking a line with 2 does not make any discount field
     * non-null or negative.
     */
    public void setModifyMark(final Integer modifyMark) {
        this.modifyMark = modifyMark;
    }

    public void setGoodsTaxNo(final String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public void setTaxConvertCode(final String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public void setLargeCategoryName(final String largeCategoryName) {
        this.largeCategoryName = largeCategoryName;
    }

    public void setMedianCategoryName(final String medianCategoryName) {
        this.medianCategoryName = medianCategoryName;
    }

    public void setSmallCategoryName(final String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }

    /**
     * Any Integer is stored, including values other than the 1 and 2 described on the field.
     */
    public void setOrigin(final Integer origin) {
        this.origin = origin;
    }

    public void setSellerTenantId(final Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public void setPurchaserTenantId(final Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * The twenty ext fields are independent String slots. Each one is compared by equals and
     * printed by toString, so filling any of them changes both the equality result and the logged
     * text.
     */
    public void setExt1(final String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(final String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(final String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(final String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(final String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(final String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(final String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(final String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(final String ext9) {
        this.ext9 = ext9;
    }

    public void setExt10(final String ext10) {
        this.ext10 = ext10;
    }

    public void setExt11(final String ext11) {
        this.ext11 = ext11;
    }

    public void setExt12(final String ext12) {
        this.ext12 = ext12;
    }

    public void setExt13(final String ext13) {
        this.ext13 = ext13;
    }

    public void setExt14(final String ext14) {
        this.ext14 = ext14;
    }

    public void setExt15(final String ext15) {
        this.ext15 = ext15;
    }

    public void setExt16(final String ext16) {
        this.ext16 = ext16;
    }

    public void setExt17(final String ext17) {
        this.ext17 = ext17;
    }

    public void setExt18(final String ext18) {
        this.ext18 = ext18;
    }

    public void setExt19(final String ext19) {
        this.ext19 = ext19;
    }

    public void setExt20(final String ext20) {
        this.ext20 = ext20;
    }

    /**
     * Participates in equals and toString like the other string fields. Nothing in this class
     * reads it to change how other fields behave.
     */
    public void setSpecialItemType(final String specialItemType) {
        this.specialItemType = specialItemType;
    }

    /**
     * Separate from taxConvertCode even though both carry the same field comment. Setting one
     * never copies into the other, and equals checks each on its own.
     */
    public void setCategoryCode(final String categoryCode) {
        this.categoryCode = categoryCode;
    }

    // BigDecimal fields are compared by value (compareTo), ignoring scale
    @Override
    public boolean equals(Object o) {
        // Returns at once when both references point to one object, which also keeps an item equal
        // to itself no matter what its fields hold.
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain OrderItemVO, even with identical fields. Checking null first avoids a
        // NullPointerException on o.getClass().
        if (o == null || getClass() != o.getClass())
            return false;
        // The cast cannot throw here, since the class check above already returned false for any
        // other type.
        OrderItemVO itemVO = (OrderItemVO) o;
        // Evaluation is short-circuited by &&, so it stops at the first differing field. For each
        // BigDecimal, both null means equal, a single null means unequal, and compareTo is reached
        // only when both are non-null. A unitPrice of 1.0 against 1.00 passes here, whereas
        // BigDecimal.equals would reject it. A field added to the class is ignored by this
        // comparison until a matching clause is added.
        return Objects.equals(salesbillItemId, itemVO.salesbillItemId)
                && Objects.equals(salesbillItemNo, itemVO.salesbillItemNo)
                && Objects.equals(lockFlag, itemVO.lockFlag) && Objects.equals(salesbillId, itemVO.salesbillId)
                && Objects.equals(salesbillNo, itemVO.salesbillNo) && Objects.equals(batchNo, itemVO.batchNo)
                && Objects.equals(ruleId, itemVO.ruleId)
                && Objects.equals(businessBillType, itemVO.businessBillType)
                && Objects.equals(invoiceType, itemVO.invoiceType) && Objects.equals(itemCode, itemVO.itemCode)
                && Objects.equals(itemName, itemVO.itemName) && Objects.equals(splitCode, itemVO.splitCode)
                && Objects.equals(itemTypeCode, itemVO.itemTypeCode)
                && Objects.equals(itemShortName, itemVO.itemShortName) && Objects.equals(itemSpec, itemVO.itemSpec)
                && (unitPriceWithTax == null ? itemVO.unitPriceWithTax == null
                        : itemVO.unitPriceWithTax != null && unitPriceWithTax.compareTo(itemVO.unitPriceWithTax) == 0)
                && (unitPrice == null ? itemVO.unitPrice == null
                        : itemVO.unitPrice != null && unitPrice.compareTo(itemVO.unitPrice) == 0)
                && (outterDiscountWithTax == null ? itemVO.outterDiscountWithTax == null
                        : itemVO.outterDiscountWithTax != null
                                && outterDiscountWithTax.compareTo(itemVO.outterDiscountWithTax) == 0)
                && (outterDiscountWithoutTax == null ? itemVO.outterDiscountWithoutTax == null
                        : itemVO.outterDiscountWithoutTax != null
                                && outterDiscountWithoutTax.compareTo(itemVO.outterDiscountWithoutTax) == 0)
                && (outterDiscountTax == null ? itemVO.outterDiscountTax == null
                        : itemVO.outterDiscountTax != null
                                && outterDiscountTax.compareTo(itemVO.outterDiscountTax) == 0)
                && (innerDiscountWithTax == null ? itemVO.innerDiscountWithTax == null
                        : itemVO.innerDiscountWithTax != null
                                && innerDiscountWithTax.compareTo(itemVO.innerDiscountWithTax) == 0)
                && (innerDiscountWithoutTax == null ? itemVO.innerDiscountWithoutTax == null
                        : itemVO.innerDiscountWithoutTax != null
                                && innerDiscountWithoutTax.compareTo(itemVO.innerDiscountWithoutTax) == 0)
                && (innerDiscountTax == null ? itemVO.innerDiscountTax == null
                        : itemVO.innerDiscountTax != null
                                && innerDiscountTax.compareTo(itemVO.innerDiscountTax) == 0)
                && (outterPrepayAmountWithTax == null ? itemVO.outterPrepayAmountWithTax == null
                        : itemVO.outterPrepayAmountWithTax != null
                                && outterPrepayAmountWithTax.compareTo(itemVO.outterPrepayAmountWithTax) == 0)
                && (outterPrepayAmountWithoutTax == null ? itemVO.outterPrepayAmountWithoutTax == null
                        : itemVO.outterPrepayAmountWithoutTax != null
                                && outterPrepayAmountWithoutTax.compareTo(itemVO.outterPrepayAmountWithoutTax) == 0)
                && (outterPrepayAmountTax == null ? itemVO.outterPrepayAmountTax == null
                        : itemVO.outterPrepayAmountTax != null
                                && outterPrepayAmountTax.compareTo(itemVO.outterPrepayAmountTax) == 0)
                && (innerPrepayAmountWithTax == null ? itemVO.innerPrepayAmountWithTax == null
                        : itemVO.innerPrepayAmountWithTax != null
                                && innerPrepayAmountWithTax.compareTo(itemVO.innerPrepayAmountWithTax) == 0)
                && (innerPrepayAmountWithoutTax == null ? itemVO.innerPrepayAmountWithoutTax == null
                        : itemVO.innerPrepayAmountWithoutTax != null
                                && innerPrepayAmountWithoutTax.compareTo(itemVO.innerPrepayAmountWithoutTax) == 0)
                && (innerPrepayAmountTax == null ? itemVO.innerPrepayAmountTax == null
                        : itemVO.innerPrepayAmountTax != null
                                && innerPrepayAmountTax.compareTo(itemVO.innerPrepayAmountTax) == 0)
                && (quantity == null ? itemVO.quantity == null
                        : itemVO.quantity != null && quantity.compareTo(itemVO.quantity) == 0)
                && (amountWithTax == null ? itemVO.amountWithTax == null
                        : itemVO.amountWithTax != null && amountWithTax.compareTo(itemVO.amountWithTax) == 0)
                && (amountWithoutTax == null ? itemVO.amountWithoutTax == null
                        : itemVO.amountWithoutTax != null && amountWithoutTax.compareTo(itemVO.amountWithoutTax) == 0)
                && (taxAmount == null ? itemVO.taxAmount == null
                        : itemVO.taxAmount != null && taxAmount.compareTo(itemVO.taxAmount) == 0)
                && (deductions == null ? itemVO.deductions == null
                        : itemVO.deductions != null && deductions.compareTo(itemVO.deductions) == 0)
                && (taxRate == null ? itemVO.taxRate == null
                        : itemVO.taxRate != null && taxRate.compareTo(itemVO.taxRate) == 0)
                && Objects.equals(quantityUnit, itemVO.quantityUnit) && Objects.equals(taxPre, itemVO.taxPre)
                && Objects.equals(taxPreCon, itemVO.taxPreCon) && Objects.equals(zeroTax, itemVO.zeroTax)
                && Objects.equals(status, itemVO.status) && Objects.equals(modifyMark, itemVO.modifyMark)
                && Objects.equals(goodsTaxNo, itemVO.goodsTaxNo)
                && Objects.equals(taxConvertCode, itemVO.taxConvertCode)
                && Objects.equals(largeCategoryName, itemVO.largeCategoryName)
                && Objects.equals(medianCategoryName, itemVO.medianCategoryName)
                && Objects.equals(smallCategoryName, itemVO.smallCategoryName)
                && Objects.equals(origin, itemVO.origin) && Objects.equals(sellerTenantId, itemVO.sellerTenantId)
                && Objects.equals(purchaserTenantId, itemVO.purchaserTenantId)
                && Objects.equals(remark, itemVO.remark) && Objects.equals(ext1, itemVO.ext1)
                && Objects.equals(ext2, itemVO.ext2) && Objects.equals(ext3, itemVO.ext3)
                && Objects.equals(ext4, itemVO.ext4) && Objects.equals(ext5, itemVO.ext5)
                && Objects.equals(ext6, itemVO.ext6) && Objects.equals(ext7, itemVO.ext7)
                && Objects.equals(ext8, itemVO.ext8) && Objects.equals(ext9, itemVO.ext9)
                && Objects.equals(ext10, itemVO.ext10) && Objects.equals(ext11, itemVO.ext11)
                && Objects.equals(ext12, itemVO.ext12) && Objects.equals(ext13, itemVO.ext13)
                && Objects.equals(ext14, itemVO.ext14) && Objects.equals(ext15, itemVO.ext15)
                && Objects.equals(ext16, itemVO.ext16) && Objects.equals(ext17, itemVO.ext17)
                && Objects.equals(ext18, itemVO.ext18) && Objects.equals(ext19, itemVO.ext19)
                && Objects.equals(ext20, itemVO.ext20) && Objects.equals(specialItemType, itemVO.specialItemType)
                && Objects.equals(categoryCode, itemVO.categoryCode);
    }


    /**
     * Builds the text by string concatenation, so a null field prints as the word null rather than
     * being skipped.
     */
    @Override
    public String toString() {
        // Each BigDecimal is printed with its own toString, which keeps scale: equal items holding
        // 1.0 and 1.00 yield different strings. Every field, including the tenant ids and all
        // twenty ext slots, is written in declaration order, except taxRate, which comes right
        // after taxAmount.
        return "OrderItemVO(salesbillItemId=" + this.getSalesbillItemId() + ", salesbillItemNo="
                + this.getSalesbillItemNo() + ", lockFlag=" + this.getLockFlag() + ", salesbillId="
                + this.getSalesbillId() + ", salesbillNo=" + this.getSalesbillNo() + ", batchNo=" + this.getBatchNo()
                + ", ruleId=" + this.getRuleId() + ", businessBillType=" + this.getBusinessBillType()
                + ", invoiceType=" + this.getInvoiceType() + ", itemCode=" + this.getItemCode() + ", itemName="
                + this.getItemName() + ", splitCode=" + this.getSplitCode() + ", itemTypeCode="
                + this.getItemTypeCode() + ", itemShortName=" + this.getItemShortName() + ", itemSpec="
                + this.getItemSpec() + ", unitPriceWithTax=" + this.getUnitPriceWithTax() + ", unitPrice="
                + this.getUnitPrice() + ", outterDiscountWithTax=" + this.getOutterDiscountWithTax()
                + ", outterDiscountWithoutTax=" + this.getOutterDiscountWithoutTax() + ", outterDiscountTax="
                + this.getOutterDiscountTax() + ", innerDiscountWithTax=" + this.getInnerDiscountWithTax()
                + ", innerDiscountWithoutTax=" + this.getInnerDiscountWithoutTax() + ", innerDiscountTax="
                + this.getInnerDiscountTax() + ", outterPrepayAmountWithTax=" + this.getOutterPrepayAmountWithTax()
                + ", outterPrepayAmountWithoutTax=" + this.getOutterPrepayAmountWithoutTax() + ", outterPrepayAmountTax="
                + this.getOutterPrepayAmountTax() + ", innerPrepayAmountWithTax=" + this.getInnerPrepayAmountWithTax()
                + ", innerPrepayAmountWithoutTax=" + this.getInnerPrepayAmountWithoutTax() + ", innerPrepayAmountTax="
                + this.getInnerPrepayAmountTax() + ", quantity=" + this.getQuantity() + ", quantityUnit="
                + this.getQuantityUnit() + ", amountWithTax=" + this.getAmountWithTax() + ", amountWithoutTax="
                + this.getAmountWithoutTax() + ", taxAmount=" + this.getTaxAmount() + ", taxRate=" + this.getTaxRate()
                + ", taxPre=" + this.getTaxPre() + ", taxPreCon=" + this.getTaxPreCon() + ", zeroTax="
                + this.getZeroTax() + ", deductions=" + this.getDeductions() + ", status=" + this.getStatus()
                + ", modifyMark=" + this.getModifyMark() + ", goodsTaxNo=" + this.getGoodsTaxNo() + ", taxConvertCode="
                + this.getTaxConvertCode() + ", largeCategoryName=" + this.getLargeCategoryName()
                + ", medianCategoryName=" + this.getMedianCategoryName() + ", smallCategoryName="
                + this.getSmallCategoryName() + ", origin=" + this.getOrigin() + ", sellerTenantId="
                + this.getSellerTenantId() + ", purchaserTenantId=" + this.getPurchaserTenantId() + ", remark="
                + this.getRemark() + ", ext1=" + this.getExt1() + ", ext2=" + this.getExt2() + ", ext3="
                + this.getExt3() + ", ext4=" + this.getExt4() + ", ext5=" + this.getExt5() + ", ext6=" + this.getExt6()
                + ", ext7=" + this.getExt7() + ", ext8=" + this.getExt8() + ", ext9=" + this.getExt9() + ", ext10="
                + this.getExt10() + ", ext11=" + this.getExt11() + ", ext12=" + this.getExt12() + ", ext13="
                + this.getExt13() + ", ext14=" + this.getExt14() + ", ext15=" + this.getExt15() + ", ext16="
                + this.getExt16() + ", ext17=" + this.getExt17() + ", ext18=" + this.getExt18() + ", ext19="
                + this.getExt19() + ", ext20=" + this.getExt20() + ", specialItemType=" + this.getSpecialItemType()
                + ", categoryCode=" + this.getCategoryCode() + ")";
    }
}
