/*
 * Carries one invoice line as a serializable bean: the line's identifiers, its bill and order
 * detail, goods description, quantity, amounts with and without tax, tax rate, tenant ids, match
 * status and two sets of discount amounts. Values come in through the public setters or through
 * Jackson, which maps JSON keys onto the same properties, and go out through the getters. No
 * method derives one amount from another or checks them against each other. equals, hashCode and
 * toString read every property through its getter rather than its field, so getCargoName's return
 * of itemName affects all three. equals and hashCode walk the same property list in the same
 * order, so objects that are equal also hash alike.
 */
package com.calnelor.phoenix.match.client.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Swagger documents this type under the given model title; the title has no effect on JSON mapping
 * or serialization.
 */
@ApiModel("发票返回实体类")
public class BillItemVO implements Serializable {

    /**
     * Fixed at 1 so Java serialization does not compute a version id from the class shape.
     * Compatible changes, such as adding a field, keep this id, so older streams still
     * deserialize, and the new field is left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 发票明细id
     */
    private Long salesbillItemId;

    /**
     * 发票id
     */
    private Long salesbillId;
    /**
     * 发票号码
     */
    private String salesbillNo;

    /**
     * 订单行业务主键id
     */
    private String orderDetailNo;

    /**
     * 货物编码
     */
    private String itemCode;

    /**
     * 货物名称
     */
    private String itemName;

    /**
     * Only setCargoName writes this field, and getCargoName returns itemName instead. A value
     * stored here is therefore never read by any method in this class and never reaches equals,
     * hashCode or toString.
     */
    private String cargoName;

    /**
     * These three descriptive strings and itemSpec below are stored exactly as given. Nothing here
     * trims, validates or normalizes them, and each one takes part in equals and hashCode.
     */
    private String itemTypeCode;

    private String itemShortName;


    private String itemSpec;

    /**
     * 数量
     */
    private BigDecimal quantity;

    /**
     * 单位
     */
    private String quantityUnit;

    /**
     * 含税金额
     */
    private BigDecimal amountWithTax;

    /**
     * 不含税金额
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
     * 发票行状态
     */
    private Integer status;

    /**
     * 商品税收分类编码
     */
    private String goodsTaxNo;

    /**
     * 优惠政策
     */
    private String taxConvertCode;

    /**
     * 货物编码版本
     */
    private String goodsNoVer;

    /**
     * 组织ID.
     */
    private Long sysOrgId;

    /**
     * 销方id.
     */
    private Long sellerTenantId;

    /**
     * 购方id.
     */
    private Long purchaserTenantId;

    /**
     * 发票明细匹配状态.
     */
    @JsonProperty("itemMatchStatus")
    private String itemMatchStatus;

    /**
     * The outter group and the inner group each hold an amount with tax, an amount without tax and
     * the tax part, matching amountWithTax, amountWithoutTax and taxAmount. Nothing in this class
     * checks that without-tax plus tax adds up to with-tax.
     */
    @JsonProperty("outterDiscountWithTax")
    private BigDecimal outterDiscountWithTax;

    @JsonProperty("outterDiscountWithoutTax")
    private BigDecimal outterDiscountWithoutTax;

    @JsonProperty("outterDiscountTax")
    private BigDecimal outterDiscountTax;

    /**
     * Unlike its neighbours, this property uses a snake-case JSON key, so input must carry
     * inner_discount_with_tax for the value to be read. The getter has no annotation but belongs
     * to the same property, so output uses the same key.
     */
    @JsonProperty("inner_discount_with_tax")
    private BigDecimal innerDiscountWithTax;

    /**
     * This and the next property keep camelCase keys that equal their Java names, so the
     * annotation does not change the key Jackson would use anyway.
     */
    @JsonProperty("innerDiscountWithoutTax")
    private BigDecimal innerDiscountWithoutTax;

    @JsonProperty("innerDiscountTax")
    private BigDecimal innerDiscountTax;

    /**
     * 货物名称即商品名称，取 itemName.
     */
    public String getCargoName() {
        // Callers that go through the getter, including equals, hashCode and toString here, see
        // the item name under the cargo name. For example, after setItemName("A") and
        // setCargoName("B"), getCargoName() returns "A". With a null itemName it returns null,
        // whatever cargoName holds.
        return itemName;
    }

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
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

    public Integer getStatus() {
        return status;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public String getGoodsNoVer() {
        return goodsNoVer;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public String getItemMatchStatus() {
        return itemMatchStatus;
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

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Since getCargoName returns itemName, this setter also changes what callers and JSON output
     * see as the cargo name.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * For JSON input, a cargoName key is accepted through this setter. Reading the property back
     * or serializing the object yields the itemName value, not the value stored here.
     */
    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public void setItemShortName(String itemShortName) {
        this.itemShortName = itemShortName;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * Stored as a nullable Integer; null and a set value stay distinct through equals and
     * hashCode.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public void setGoodsNoVer(String goodsNoVer) {
        this.goodsNoVer = goodsNoVer;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    /**
     * The annotation repeats the field's own name, so the key stays itemMatchStatus. When
     * renaming, keep the field annotation and this one naming the same key.
     */
    @JsonProperty("itemMatchStatus")
    public void setItemMatchStatus(String itemMatchStatus) {
        this.itemMatchStatus = itemMatchStatus;
    }

    @JsonProperty("outterDiscountWithTax")
    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    @JsonProperty("outterDiscountWithoutTax")
    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    @JsonProperty("outterDiscountTax")
    public void setOutterDiscountTax(BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
    }

    /**
     * Repeats the snake-case key from the field, so deserialization fills this property from
     * inner_discount_with_tax. A camelCase innerDiscountWithTax key in input does not reach this
     * setter.
     */
    @JsonProperty("inner_discount_with_tax")
    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    @JsonProperty("innerDiscountWithoutTax")
    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    @JsonProperty("innerDiscountTax")
    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }

    /**
     * Two objects are equal only when every getter value matches, with two nulls counting as a
     * match. Because values are read through getters, a subclass that overrides a getter changes
     * what is compared.
     */
    @Override
    public boolean equals(final Object o) {
        // The identity check returns early for the same instance, and instanceof also rejects null
        // before any getter is read.
        if (o == this) return true;
        if (!(o instanceof BillItemVO)) return false;
        final BillItemVO other = (BillItemVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type can then refuse equality with a plain BillItemVO, which keeps the
        // result the same whichever side calls equals.
        if (!other.canEqual(this)) return false;
        // Ids and wrapper numbers are compared first and strings and decimals later. The first
        // mismatch returns false, so reordering these checks changes only how soon the method
        // stops, not the result.
        final Object this$salesbillItemId = this.getSalesbillItemId();
        final Object other$salesbillItemId = other.getSalesbillItemId();
        if (this$salesbillItemId == null ? other$salesbillItemId != null : !this$salesbillItemId.equals(other$salesbillItemId))
            return false;
        final Object this$salesbillId = this.getSalesbillId();
        final Object other$salesbillId = other.getSalesbillId();
        if (this$salesbillId == null ? other$salesbillId != null : !this$salesbillId.equals(other$salesbillId))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$sysOrgId = this.getSysOrgId();
        final Object other$sysOrgId = other.getSysOrgId();
        if (this$sysOrgId == null ? other$sysOrgId != null : !this$sysOrgId.equals(other$sysOrgId)) return false;
        final Object this$sellerTenantId = this.getSellerTenantId();
        final Object other$sellerTenantId = other.getSellerTenantId();
        if (this$sellerTenantId == null ? other$sellerTenantId != null : !this$sellerTenantId.equals(other$sellerTenantId))
            return false;
        final Object this$purchaserTenantId = this.getPurchaserTenantId();
        final Object other$purchaserTenantId = other.getPurchaserTenantId();
        if (this$purchaserTenantId == null ? other$purchaserTenantId != null : !this$purchaserTenantId.equals(other$purchaserTenantId))
            return false;
        final Object this$salesbillNo = this.getSalesbillNo();
        final Object other$salesbillNo = other.getSalesbillNo();
        if (this$salesbillNo == null ? other$salesbillNo != null : !this$salesbillNo.equals(other$salesbillNo))
            return false;
        final Object this$orderDetailNo = this.getOrderDetailNo();
        final Object other$orderDetailNo = other.getOrderDetailNo();
        if (this$orderDetailNo == null ? other$orderDetailNo != null : !this$orderDetailNo.equals(other$orderDetailNo))
            return false;
        final Object this$itemCode = this.getItemCode();
        final Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) return false;
        final Object this$itemName = this.getItemName();
        final Object other$itemName = other.getItemName();
        if (this$itemName == null ? other$itemName != null : !this$itemName.equals(other$itemName)) return false;
        // Both sides return itemName here, so this repeats the itemName check above and the
        // cargoName fields never take part.
        final Object this$cargoName = this.getCargoName();
        final Object other$cargoName = other.getCargoName();
        if (this$cargoName == null ? other$cargoName != null : !this$cargoName.equals(other$cargoName)) return false;
        final Object this$itemTypeCode = this.getItemTypeCode();
        final Object other$itemTypeCode = other.getItemTypeCode();
        if (this$itemTypeCode == null ? other$itemTypeCode != null : !this$itemTypeCode.equals(other$itemTypeCode))
            return false;
        final Object this$itemShortName = this.getItemShortName();
        final Object other$itemShortName = other.getItemShortName();
        if (this$itemShortName == null ? other$itemShortName != null : !this$itemShortName.equals(other$itemShortName))
            return false;
        final Object this$itemSpec = this.getItemSpec();
        final Object other$itemSpec = other.getItemSpec();
        if (this$itemSpec == null ? other$itemSpec != null : !this$itemSpec.equals(other$itemSpec)) return false;
        // BigDecimal.equals also compares scale, so quantities 1.0 and 1.00 make two objects
        // unequal. The same holds for every amount, rate and discount compared below; compareTo
        // would ignore scale, but it is not used here.
        final Object this$quantity = this.getQuantity();
        final Object other$quantity = other.getQuantity();
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) return false;
        final Object this$quantityUnit = this.getQuantityUnit();
        final Object other$quantityUnit = other.getQuantityUnit();
        if (this$quantityUnit == null ? other$quantityUnit != null : !this$quantityUnit.equals(other$quantityUnit))
            return false;
        final Object this$amountWithTax = this.getAmountWithTax();
        final Object other$amountWithTax = other.getAmountWithTax();
        if (this$amountWithTax == null ? other$amountWithTax != null : !this$amountWithTax.equals(other$amountWithTax))
            return false;
        final Object this$amountWithoutTax = this.getAmountWithoutTax();
        final Object other$amountWithoutTax = other.getAmountWithoutTax();
        if (this$amountWithoutTax == null ? other$amountWithoutTax != null : !this$amountWithoutTax.equals(other$amountWithoutTax))
            return false;
        final Object this$taxAmount = this.getTaxAmount();
        final Object other$taxAmount = other.getTaxAmount();
        if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount)) return false;
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) return false;
        final Object this$goodsTaxNo = this.getGoodsTaxNo();
        final Object other$goodsTaxNo = other.getGoodsTaxNo();
        if (this$goodsTaxNo == null ? other$goodsTaxNo != null : !this$goodsTaxNo.equals(other$goodsTaxNo))
            return false;
        final Object this$taxConvertCode = this.getTaxConvertCode();
        final Object other$taxConvertCode = other.getTaxConvertCode();
        if (this$taxConvertCode == null ? other$taxConvertCode != null : !this$taxConvertCode.equals(other$taxConvertCode))
            return false;
        final Object this$goodsNoVer = this.getGoodsNoVer();
        final Object other$goodsNoVer = other.getGoodsNoVer();
        if (this$goodsNoVer == null ? other$goodsNoVer != null : !this$goodsNoVer.equals(other$goodsNoVer))
            return false;
        // Match status is compared as a plain case-sensitive string, so "a" and "A" differ.
        final Object this$itemMatchStatus = this.getItemMatchStatus();
        final Object other$itemMatchStatus = other.getItemMatchStatus();
        if (this$itemMatchStatus == null ? other$itemMatchStatus != null : !this$itemMatchStatus.equals(other$itemMatchStatus))
            return false;
        final Object this$outterDiscountWithTax = this.getOutterDiscountWithTax();
        final Object other$outterDiscountWithTax = other.getOutterDiscountWithTax();
        if (this$outterDiscountWithTax == null ? other$outterDiscountWithTax != null : !this$outterDiscountWithTax.equals(other$outterDiscountWithTax))
            return false;
        final Object this$outterDiscountWithoutTax = this.getOutterDiscountWithoutTax();
        final Object other$outterDiscountWithoutTax = other.getOutterDiscountWithoutTax();
        if (this$outterDiscountWithoutTax == null ? other$outterDiscountWithoutTax != null : !this$outterDiscountWithoutTax.equals(other$outterDiscountWithoutTax))
            return false;
        final Object this$outterDiscountTax = this.getOutterDiscountTax();
        final Object other$outterDiscountTax = other.getOutterDiscountTax();
        if (this$outterDiscountTax == null ? other$outterDiscountTax != null : !this$outterDiscountTax.equals(other$outterDiscountTax))
            return false;
        final Object this$innerDiscountWithTax = this.getInnerDiscountWithTax();
        final Object other$innerDiscountWithTax = other.getInnerDiscountWithTax();
        if (this$innerDiscountWithTax == null ? other$innerDiscountWithTax != null : !this$innerDiscountWithTax.equals(other$innerDiscountWithTax))
            return false;
        final Object this$innerDiscountWithoutTax = this.getInnerDiscountWithoutTax();
        final Object other$innerDiscountWithoutTax = other.getInnerDiscountWithoutTax();
        if (this$innerDiscountWithoutTax == null ? other$innerDiscountWithoutTax != null : !this$innerDiscountWithoutTax.equals(other$innerDiscountWithoutTax))
            return false;
        final Object this$innerDiscountTax = this.getInnerDiscountTax();
        final Object other$innerDiscountTax = other.getInnerDiscountTax();
        if (this$innerDiscountTax == null ? other$innerDiscountTax != null : !this$innerDiscountTax.equals(other$innerDiscountTax))
            return false;
        // Reached only when every property matched.
        return true;
    }

    /**
     * Accepts any BillItemVO, including subclass instances. A subclass that adds compared state
     * can override this to accept only its own type, and the call in equals relies on that.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BillItemVO;
    }

    /**
     * Folds each getter value into the result as result*59 + hash, using 43 for a null value.
     * Properties are taken in the same order as equals, so equal objects produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting from 1 rather than 0 means a leading run of zero hashes still changes the
        // result.
        int result = 1;
        final Object $salesbillItemId = this.getSalesbillItemId();
        // For example, a salesbillItemId of 5 (Long hash 5) gives 1*59+5 = 64, while a null id
        // gives 1*59+43 = 102, and each later property multiplies that by 59 again.
        result = result * PRIME + ($salesbillItemId == null ? 43 : $salesbillItemId.hashCode());
        final Object $salesbillId = this.getSalesbillId();
        result = result * PRIME + ($salesbillId == null ? 43 : $salesbillId.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $sysOrgId = this.getSysOrgId();
        result = result * PRIME + ($sysOrgId == null ? 43 : $sysOrgId.hashCode());
        final Object $sellerTenantId = this.getSellerTenantId();
        result = result * PRIME + ($sellerTenantId == null ? 43 : $sellerTenantId.hashCode());
        final Object $purchaserTenantId = this.getPurchaserTenantId();
        result = result * PRIME + ($purchaserTenantId == null ? 43 : $purchaserTenantId.hashCode());
        final Object $salesbillNo = this.getSalesbillNo();
        result = result * PRIME + ($salesbillNo == null ? 43 : $salesbillNo.hashCode());
        final Object $orderDetailNo = this.getOrderDetailNo();
        result = result * PRIME + ($orderDetailNo == null ? 43 : $orderDetailNo.hashCode());
        final Object $itemCode = this.getItemCode();
        result = result * PRIME + ($itemCode == null ? 43 : $itemCode.hashCode());
        final Object $itemName = this.getItemName();
        result = result * PRIME + ($itemName == null ? 43 : $itemName.hashCode());
        // getCargoName returns itemName, so the item name's hash is folded in a second time here.
        final Object $cargoName = this.getCargoName();
        result = result * PRIME + ($cargoName == null ? 43 : $cargoName.hashCode());
        final Object $itemTypeCode = this.getItemTypeCode();
        result = result * PRIME + ($itemTypeCode == null ? 43 : $itemTypeCode.hashCode());
        final Object $itemShortName = this.getItemShortName();
        result = result * PRIME + ($itemShortName == null ? 43 : $itemShortName.hashCode());
        final Object $itemSpec = this.getItemSpec();
        result = result * PRIME + ($itemSpec == null ? 43 : $itemSpec.hashCode());
        // BigDecimal.hashCode depends on scale just as equals does, so 1.0 and 1.00 hash
        // differently. This is consistent with equals.
        final Object $quantity = this.getQuantity();
        result = result * PRIME + ($quantity == null ? 43 : $quantity.hashCode());
        final Object $quantityUnit = this.getQuantityUnit();
        result = result * PRIME + ($quantityUnit == null ? 43 : $quantityUnit.hashCode());
        final Object $amountWithTax = this.getAmountWithTax();
        result = result * PRIME + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
        final Object $amountWithoutTax = this.getAmountWithoutTax();
        result = result * PRIME + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
        final Object $taxAmount = this.getTaxAmount();
        result = result * PRIME + ($taxAmount == null ? 43 : $taxAmount.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
        final Object $goodsTaxNo = this.getGoodsTaxNo();
        result = result * PRIME + ($goodsTaxNo == null ? 43 : $goodsTaxNo.hashCode());
        final Object $taxConvertCode = this.getTaxConvertCode();
        result = result * PRIME + ($taxConvertCode == null ? 43 : $taxConvertCode.hashCode());
        final Object $goodsNoVer = this.getGoodsNoVer();
        result = result * PRIME + ($goodsNoVer == null ? 43 : $goodsNoVer.hashCode());
        final Object $itemMatchStatus = this.getItemMatchStatus();
        result = result * PRIME + ($itemMatchStatus == null ? 43 : $itemMatchStatus.hashCode());
        final Object $outterDiscountWithTax = this.getOutterDiscountWithTax();
        result = result * PRIME + ($outterDiscountWithTax == null ? 43 : $outterDiscountWithTax.hashCode());
        final Object $outterDiscountWithoutTax = this.getOutterDiscountWithoutTax();
        result = result * PRIME + ($outterDiscountWithoutTax == null ? 43 : $outterDiscountWithoutTax.hashCode());
        final Object $outterDiscountTax = this.getOutterDiscountTax();
        result = result * PRIME + ($outterDiscountTax == null ? 43 : $outterDiscountTax.hashCode());
        final Object $innerDiscountWithTax = this.getInnerDiscountWithTax();
        result = result * PRIME + ($innerDiscountWithTax == null ? 43 : $innerDiscountWithTax.hashCode());
        final Object $innerDiscountWithoutTax = this.getInnerDiscountWithoutTax();
        result = result * PRIME + ($innerDiscountWithoutTax == null ? 43 : $innerDiscountWithoutTax.hashCode());
        final Object $innerDiscountTax = this.getInnerDiscountTax();
        result = result * PRIME + ($innerDiscountTax == null ? 43 : $innerDiscountTax.hashCode());
        // The int arithmetic wraps silently on overflow, so the result can be negative. That is
        // harmless for hashing, but it should not be read as an ordering key.
        return result;
    }

    @Override
    public String toString() {
        // Lists every property through its getter in field order. cargoName prints the item name,
        // nulls print as null, and BigDecimal values use their own toString, which can switch to
        // exponent notation for some scales.
        return "BillItemVO(salesbillItemId=" + this.getSalesbillItemId() + ", salesbillId=" + this.getSalesbillId() + ", salesbillNo=" + this.getSalesbillNo() + ", orderDetailNo=" + this.getOrderDetailNo() + ", itemCode=" + this.getItemCode() + ", itemName=" + this.getItemName() + ", cargoName=" + this.getCargoName() + ", itemTypeCode=" + this.getItemTypeCode() + ", itemShortName=" + this.getItemShortName() + ", itemSpec=" + this.getItemSpec() + ", quantity=" + this.getQuantity() + ", quantityUnit=" + this.getQuantityUnit() + ", amountWithTax=" + this.getAmountWithTax() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", taxAmount=" + this.getTaxAmount() + ", taxRate=" + this.getTaxRate() + ", status=" + this.getStatus() + ", goodsTaxNo=" + this.getGoodsTaxNo() + ", taxConvertCode=" + this.getTaxConvertCode() + ", goodsNoVer=" + this.getGoodsNoVer() + ", sysOrgId=" + this.getSysOrgId() + ", sellerTenantId=" + this.getSellerTenantId() + ", purchaserTenantId=" + this.getPurchaserTenantId() + ", itemMatchStatus=" + this.getItemMatchStatus() + ", outterDiscountWithTax=" + this.getOutterDiscountWithTax() + ", outterDiscountWithoutTax=" + this.getOutterDiscountWithoutTax() + ", outterDiscountTax=" + this.getOutterDiscountTax() + ", innerDiscountWithTax=" + this.getInnerDiscountWithTax() + ", innerDiscountWithoutTax=" + this.getInnerDiscountWithoutTax() + ", innerDiscountTax=" + this.getInnerDiscountTax() + ")";
    }
}
