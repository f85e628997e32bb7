/*
 * Holds one detail line of an uploaded business order as a mutable bean: plain fields with getters
 * and setters, Swagger annotations that describe each property for generated API docs, and
 * value-based equals, hashCode and toString over every field. Every amount, rate, quantity and
 * flag is kept as a String, so nothing here parses, rounds or validates numbers. equals and
 * hashCode read the same fields in the same order through the getters, which keeps the two
 * consistent, and toString prints them in that order as well. Nested values are held by reference,
 * so their own equals, hashCode and toString decide how a detail compares and prints.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

/**
 * The Swagger annotations on the class and its fields are documentation metadata only; they add no
 * validation and no runtime behaviour to the bean.
 */
@ApiModel(value = "明细")
public class BizOrderUploadDetail {

    /**
     * Compared first in equals and mixed first into hashCode; nothing here enforces uniqueness, so
     * two details with the same number are still unequal if any other field differs.
     */
    @ApiModelProperty("订单明细号")
    private String bizOrderDetailNo;

    @ApiModelProperty("明细类别")
    private String detailCategory;

    @ApiModelProperty("商品编码")
    private String itemCode;

    @ApiModelProperty("商品名称")
    private String itemName;

    @ApiModelProperty("税编简称")
    private String itemShortName;

    @ApiModelProperty("规格型号")
    private String specifications;

    @ApiModelProperty("数量单位")
    private String unit;

    /**
     * Quantity is text, not a number: equals uses String.equals, so a detail with "1" and one with
     * "1.00" are unequal and usually hash differently, even though they describe the same amount.
     */
    @ApiModelProperty("数量")
    private String quantity;

    @ApiModelProperty("单价")
    private String unitPrice;

    /**
     * The rate is a string compared character by character, so "0.13" and "0.130" make two details
     * unequal; any conversion to a numeric rate happens outside this class.
     */
    @ApiModelProperty("税率")
    private String taxRate;

    @ApiModelProperty("校验单价")
    private String checkUnitPrice;

    /**
     * The with-tax, without-tax and tax-amount fields are independent strings; this class never
     * checks that one equals the sum of the others, so such a rule has to be enforced by whoever
     * fills the bean.
     */
    @ApiModelProperty("含税金额")
    private String amountWithTax;

    @ApiModelProperty("不含税金额")
    private String amountWithoutTax;

    @ApiModelProperty("税额")
    private String taxAmount;

    @ApiModelProperty("扣除额")
    private String deduction;

    /**
     * The outer and inner discounts, and the prepaid-card discounts after them, each come as a
     * with-tax, without-tax and tax triple of strings; none of these triples is checked for
     * consistency here.
     */
    @ApiModelProperty("价外含税折扣")
    private String outerDiscountWithTax;

    @ApiModelProperty("价外含不税折扣")
    private String outerDiscountWithoutTax;

    @ApiModelProperty("价外折扣税额")
    private String outerDiscountTax;

    @ApiModelProperty("价內含税折扣")
    private String innerDiscountWithTax;

    @ApiModelProperty("价內含不税折扣")
    private String innerDiscountWithoutTax;

    @ApiModelProperty("价內折扣税额")
    private String innerDiscountTax;

    @ApiModelProperty("价外预付卡含税折扣")
    private String outerPrepayAmountWithTax;

    @ApiModelProperty("价外预付卡不含税折扣")
    private String outerPrepayAmountWithoutTax;

    @ApiModelProperty("价外预付卡折扣税额")
    private String outerPrepayAmountTax;

    @ApiModelProperty("价內预付卡含税折扣")
    private String innerPrepayAmountWithTax;

    @ApiModelProperty("价內预付卡不含税折扣")
    private String innerPrepayAmountWithoutTax;

    @ApiModelProperty("价内预付卡折扣税额")
    private String innerPrepayAmountTax;

    @ApiModelProperty("税编版本")
    private String goodsTaxNoVersion;

    @ApiModelProperty("税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty("税收转换代码")
    private String taxConvertCode;

    /**
     * Flags such as this one and zeroTax are strings too, so any value, including null or an empty
     * string, is stored and compared unchanged.
     */
    @ApiModelProperty("是否享受税收优惠政策")
    private String taxPre;

    @ApiModelProperty("享受税收优惠政策内容")
    private String taxPreCon;

    @ApiModelProperty("零税率标志")
    private String zeroTax;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("特殊明细编码")
    private String itemTypeCode;

    /**
     * This field has no private modifier, so code in the same package can assign it directly
     * instead of calling setBusinessAttrs; equals, hashCode and toString still see such
     * assignments because they read it through the getter.
     */
    @ApiModelProperty("明细扩展")
    DetailBusinessAttr businessAttrs;

    @ApiModelProperty("明细扩展")
    private DetailExtendedAttrs extendedAttrs;
    
    /**
     * Each element is a map of string pairs; equality uses List.equals, so the order of the maps
     * in the list matters, while each map compares by its entries regardless of insertion order.
     */
    @ApiModelProperty("多行信息")
    private List<Map<String, String>> specialAdditions;

    /**
     * The getters are the only path equals, hashCode and toString use to read state, so a subclass
     * that overrides a getter changes what those three methods compare, hash and print.
     */
    public String getBizOrderDetailNo() {
		return bizOrderDetailNo;
	}

	public String getDetailCategory() {
		return detailCategory;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemShortName() {
		return itemShortName;
	}

	public String getSpecifications() {
		return specifications;
	}

	public String getUnit() {
		return unit;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public String getCheckUnitPrice() {
		return checkUnitPrice;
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

	public String getDeduction() {
		return deduction;
	}

	public String getOuterDiscountWithTax() {
		return outerDiscountWithTax;
	}

	public String getOuterDiscountWithoutTax() {
		return outerDiscountWithoutTax;
	}

	public String getOuterDiscountTax() {
		return outerDiscountTax;
	}

	public String getInnerDiscountWithTax() {
		return innerDiscountWithTax;
	}

	public String getInnerDiscountWithoutTax() {
		return innerDiscountWithoutTax;
	}

	public String getInnerDiscountTax() {
		return innerDiscountTax;
	}

	public String getOuterPrepayAmountWithTax() {
		return outerPrepayAmountWithTax;
	}

	public String getOuterPrepayAmountWithoutTax() {
		return outerPrepayAmountWithoutTax;
	}

	public String getOuterPrepayAmountTax() {
		return outerPrepayAmountTax;
	}

	public String getInnerPrepayAmountWithTax() {
		return innerPrepayAmountWithTax;
	}

	public String getInnerPrepayAmountWithoutTax() {
		return innerPrepayAmountWithoutTax;
	}

	public String getInnerPrepayAmountTax() {
		return innerPrepayAmountTax;
	}

	public String getGoodsTaxNoVersion() {
		return goodsTaxNoVersion;
	}

	public String getGoodsTaxNo() {
		return goodsTaxNo;
	}

	public String getTaxConvertCode() {
		return taxConvertCode;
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

	public String getRemark() {
		return remark;
	}

	public String getItemTypeCode() {
		return itemTypeCode;
	}

	public DetailBusinessAttr getBusinessAttrs() {
		return businessAttrs;
	}

	public DetailExtendedAttrs getExtendedAttrs() {
		return extendedAttrs;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to or edits it changes
	 * this detail, including its equality and hash code.
	 */
	public List<Map<String, String>> getSpecialAdditions() {
		return specialAdditions;
	}

	/**
	 * invoiceType and vehicle are declared after the accessors; Java allows methods to use fields
	 * declared later, and these two are the last fields in equals, hashCode and toString.
	 */
	public String getInvoiceType() {
		return invoiceType;
	}

	public VehicleObj getVehicle() {
		return vehicle;
	}

	public void setBizOrderDetailNo(String bizOrderDetailNo) {
		this.bizOrderDetailNo = bizOrderDetailNo;
	}

	public void setDetailCategory(String detailCategory) {
		this.detailCategory = detailCategory;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemShortName(String itemShortName) {
		this.itemShortName = itemShortName;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public void setCheckUnitPrice(String checkUnitPrice) {
		this.checkUnitPrice = checkUnitPrice;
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

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public void setOuterDiscountWithTax(String outerDiscountWithTax) {
		this.outerDiscountWithTax = outerDiscountWithTax;
	}

	public void setOuterDiscountWithoutTax(String outerDiscountWithoutTax) {
		this.outerDiscountWithoutTax = outerDiscountWithoutTax;
	}

	public void setOuterDiscountTax(String outerDiscountTax) {
		this.outerDiscountTax = outerDiscountTax;
	}

	public void setInnerDiscountWithTax(String innerDiscountWithTax) {
		this.innerDiscountWithTax = innerDiscountWithTax;
	}

	public void setInnerDiscountWithoutTax(String innerDiscountWithoutTax) {
		this.innerDiscountWithoutTax = innerDiscountWithoutTax;
	}

	public void setInnerDiscountTax(String innerDiscountTax) {
		this.innerDiscountTax = innerDiscountTax;
	}

	public void setOuterPrepayAmountWithTax(String outerPrepayAmountWithTax) {
		this.outerPrepayAmountWithTax = outerPrepayAmountWithTax;
	}

	public void setOuterPrepayAmountWithoutTax(String outerPrepayAmountWithoutTax) {
		this.outerPrepayAmountWithoutTax = outerPrepayAmountWithoutTax;
	}

	public void setOuterPrepayAmountTax(String outerPrepayAmountTax) {
		this.outerPrepayAmountTax = outerPrepayAmountTax;
	}

	public void setInnerPrepayAmountWithTax(String innerPrepayAmountWithTax) {
		this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
	}

	public void setInnerPrepayAmountWithoutTax(String innerPrepayAmountWithoutTax) {
		this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
	}

	public void setInnerPrepayAmountTax(String innerPrepayAmountTax) {
		this.innerPrepayAmountTax = innerPrepayAmountTax;
	}

	public void setGoodsTaxNoVersion(String goodsTaxNoVersion) {
		this.goodsTaxNoVersion = goodsTaxNoVersion;
	}

	public void setGoodsTaxNo(String goodsTaxNo) {
		this.goodsTaxNo = goodsTaxNo;
	}

	public void setTaxConvertCode(String taxConvertCode) {
		this.taxConvertCode = taxConvertCode;
	}

	public void setTaxPre(String taxPre) {
		this.taxPre = taxPre;
	}

	public void setTaxPreCon(String taxPreCon) {
		this.taxPreCon = taxPreCon;
	}

	public void setZeroTax(String zeroTax) {
		this.zeroTax = zeroTax;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setItemTypeCode(String itemTypeCode) {
		this.itemTypeCode = itemTypeCode;
	}

	public void setBusinessAttrs(DetailBusinessAttr businessAttrs) {
		this.businessAttrs = businessAttrs;
	}

	public void setExtendedAttrs(DetailExtendedAttrs extendedAttrs) {
		this.extendedAttrs = extendedAttrs;
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes the caller makes
	 * to that list show up in this detail.
	 */
	public void setSpecialAdditions(List<Map<String, String>> specialAdditions) {
		this.specialAdditions = specialAdditions;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setVehicle(VehicleObj vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * Declared below the setters but an ordinary instance field like the others, starting as null
	 * until setInvoiceType is called.
	 */
	@ApiModelProperty("发票类型")
    private String invoiceType;

    /**
     * Compared and hashed through VehicleObj's own equals and hashCode; if that type does not
     * override them, two details holding separate but identical vehicle objects compare unequal.
     */
    @ApiModelProperty("机动车信息")
    private VehicleObj vehicle;

	/**
	 * Compares field by field in declaration order and returns false at the first mismatch, so the
	 * cost is proportional to how far the two details agree.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity shortcut: a detail always equals itself without reading any field.
		if (o == this)
			return true;
		// The instanceof test also rejects null, since null instanceof anything is false, so
		// equals(null) returns false instead of throwing.
		if (!(o instanceof BizOrderUploadDetail))
			return false;
		BizOrderUploadDetail other = (BizOrderUploadDetail) o;
		// Asking the other object whether it accepts this one keeps equality symmetric: a subclass
		// that overrides canEqual to require its own type makes base.equals(sub) false here,
		// matching sub.equals(base).
		if (!other.canEqual(this))
			return false;
		// Each field uses the same null-safe rule: both null counts as equal, exactly one null
		// counts as unequal, otherwise the value's own equals decides.
		Object this$bizOrderDetailNo = getBizOrderDetailNo(), other$bizOrderDetailNo = other.getBizOrderDetailNo();
		if (this$bizOrderDetailNo == null ? other$bizOrderDetailNo != null
				: !this$bizOrderDetailNo.equals(other$bizOrderDetailNo))
			return false;
		Object this$detailCategory = getDetailCategory(), other$detailCategory = other.getDetailCategory();
		if (this$detailCategory == null ? other$detailCategory != null
				: !this$detailCategory.equals(other$detailCategory))
			return false;
		Object this$itemCode = getItemCode(), other$itemCode = other.getItemCode();
		if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode))
			return false;
		Object this$itemName = getItemName(), other$itemName = other.getItemName();
		if (this$itemName == null ? other$itemName != null : !this$itemName.equals(other$itemName))
			return false;
		Object this$itemShortName = getItemShortName(), other$itemShortName = other.getItemShortName();
		if (this$itemShortName == null ? other$itemShortName != null : !this$itemShortName.equals(other$itemShortName))
			return false;
		Object this$specifications = getSpecifications(), other$specifications = other.getSpecifications();
		if (this$specifications == null ? other$specifications != null
				: !this$specifications.equals(other$specifications))
			return false;
		Object this$unit = getUnit(), other$unit = other.getUnit();
		if (this$unit == null ? other$unit != null : !this$unit.equals(other$unit))
			return false;
		Object this$quantity = getQuantity(), other$quantity = other.getQuantity();
		if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity))
			return false;
		Object this$unitPrice = getUnitPrice(), other$unitPrice = other.getUnitPrice();
		if (this$unitPrice == null ? other$unitPrice != null : !this$unitPrice.equals(other$unitPrice))
			return false;
		Object this$taxRate = getTaxRate(), other$taxRate = other.getTaxRate();
		if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate))
			return false;
		Object this$checkUnitPrice = getCheckUnitPrice(), other$checkUnitPrice = other.getCheckUnitPrice();
		if (this$checkUnitPrice == null ? other$checkUnitPrice != null
				: !this$checkUnitPrice.equals(other$checkUnitPrice))
			return false;
		Object this$amountWithTax = getAmountWithTax(), other$amountWithTax = other.getAmountWithTax();
		if (this$amountWithTax == null ? other$amountWithTax != null
				: !this$amountWithTax.equals(other$amountWithTax))
			return false;
		Object this$amountWithoutTax = getAmountWithoutTax(), other$amountWithoutTax = other.getAmountWithoutTax();
		if (this$amountWithoutTax == null ? other$amountWithoutTax != null
				: !this$amountWithoutTax.equals(other$amountWithoutTax))
			return false;
		Object this$taxAmount = getTaxAmount(), other$taxAmount = other.getTaxAmount();
		if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount))
			return false;
		Object this$deduction = getDeduction(), other$deduction = other.getDeduction();
		if (this$deduction == null ? other$deduction != null : !this$deduction.equals(other$deduction))
			return false;
		Object this$outerDiscountWithTax = getOuterDiscountWithTax(), other$outerDiscountWithTax = other
				.getOuterDiscountWithTax();
		if (this$outerDiscountWithTax == null ? other$outerDiscountWithTax != null
				: !this$outerDiscountWithTax.equals(other$outerDiscountWithTax))
			return false;
		Object this$outerDiscountWithoutTax = getOuterDiscountWithoutTax(), other$outerDiscountWithoutTax = other
				.getOuterDiscountWithoutTax();
		if (this$outerDiscountWithoutTax == null ? other$outerDiscountWithoutTax != null
				: !this$outerDiscountWithoutTax.equals(other$outerDiscountWithoutTax))
			return false;
		Object this$outerDiscountTax = getOuterDiscountTax(), other$outerDiscountTax = other.getOuterDiscountTax();
		if (this$outerDiscountTax == null ? other$outerDiscountTax != null
				: !this$outerDiscountTax.equals(other$outerDiscountTax))
			return false;
		Object this$innerDiscountWithTax = getInnerDiscountWithTax(), other$innerDiscountWithTax = other
				.getInnerDiscountWithTax();
		if (this$innerDiscountWithTax == null ? other$innerDiscountWithTax != null
				: !this$innerDiscountWithTax.equals(other$innerDiscountWithTax))
			return false;
		Object this$innerDiscountWithoutTax = getInnerDiscountWithoutTax(), other$innerDiscountWithoutTax = other
				.getInnerDiscountWithoutTax();
		if (this$innerDiscountWithoutTax == null ? other$innerDiscountWithoutTax != null
				: !this$innerDiscountWithoutTax.equals(other$innerDiscountWithoutTax))
			return false;
		Object this$innerDiscountTax = getInnerDiscountTax(), other$innerDiscountTax = other.getInnerDiscountTax();
		if (this$innerDiscountTax == null ? other$innerDiscountTax != null
				: !this$innerDiscountTax.equals(other$innerDiscountTax))
			return false;
		Object this$outerPrepayAmountWithTax = getOuterPrepayAmountWithTax(), other$outerPrepayAmountWithTax = other
				.getOuterPrepayAmountWithTax();
		if (this$outerPrepayAmountWithTax == null ? other$outerPrepayAmountWithTax != null
				: !this$outerPrepayAmountWithTax.equals(other$outerPrepayAmountWithTax))
			return false;
		Object this$outerPrepayAmountWithoutTax = getOuterPrepayAmountWithoutTax(), other$outerPrepayAmountWithoutTax = other
				.getOuterPrepayAmountWithoutTax();
		if (this$outerPrepayAmountWithoutTax == null ? other$outerPrepayAmountWithoutTax != null
				: !this$outerPrepayAmountWithoutTax.equals(other$outerPrepayAmountWithoutTax))
			return false;
		Object this$outerPrepayAmountTax = getOuterPrepayAmountTax(), other$outerPrepayAmountTax = other
				.getOuterPrepayAmountTax();
		if (this$outerPrepayAmountTax == null ? other$outerPrepayAmountTax != null
				: !this$outerPrepayAmountTax.equals(other$outerPrepayAmountTax))
			return false;
		Object this$innerPrepayAmountWithTax = getInnerPrepayAmountWithTax(), other$innerPrepayAmountWithTax = other
				.getInnerPrepayAmountWithTax();
		if (this$innerPrepayAmountWithTax == null ? other$innerPrepayAmountWithTax != null
				: !this$innerPrepayAmountWithTax.equals(other$innerPrepayAmountWithTax))
			return false;
		Object this$innerPrepayAmountWithoutTax = getInnerPrepayAmountWithoutTax(), other$innerPrepayAmountWithoutTax = other
				.getInnerPrepayAmountWithoutTax();
		if (this$innerPrepayAmountWithoutTax == null ? other$innerPrepayAmountWithoutTax != null
				: !this$innerPrepayAmountWithoutTax.equals(other$innerPrepayAmountWithoutTax))
			return false;
		Object this$innerPrepayAmountTax = getInnerPrepayAmountTax(), other$innerPrepayAmountTax = other
				.getInnerPrepayAmountTax();
		if (this$innerPrepayAmountTax == null ? other$innerPrepayAmountTax != null
				: !this$innerPrepayAmountTax.equals(other$innerPrepayAmountTax))
			return false;
		Object this$goodsTaxNoVersion = getGoodsTaxNoVersion(), other$goodsTaxNoVersion = other.getGoodsTaxNoVersion();
		if (this$goodsTaxNoVersion == null ? other$goodsTaxNoVersion != null
				: !this$goodsTaxNoVersion.equals(other$goodsTaxNoVersion))
			return false;
		Object this$goodsTaxNo = getGoodsTaxNo(), other$goodsTaxNo = other.getGoodsTaxNo();
		if (this$goodsTaxNo == null ? other$goodsTaxNo != null : !this$goodsTaxNo.equals(other$goodsTaxNo))
			return false;
		Object this$taxConvertCode = getTaxConvertCode(), other$taxConvertCode = other.getTaxConvertCode();
		if (this$taxConvertCode == null ? other$taxConvertCode != null
				: !this$taxConvertCode.equals(other$taxConvertCode))
			return false;
		Object this$taxPre = getTaxPre(), other$taxPre = other.getTaxPre();
		if (this$taxPre == null ? other$taxPre != null : !this$taxPre.equals(other$taxPre))
			return false;
		Object this$taxPreCon = getTaxPreCon(), other$taxPreCon = other.getTaxPreCon();
		if (this$taxPreCon == null ? other$taxPreCon != null : !this$taxPreCon.equals(other$taxPreCon))
			return false;
		Object this$zeroTax = getZeroTax(), other$zeroTax = other.getZeroTax();
		if (this$zeroTax == null ? other$zeroTax != null : !this$zeroTax.equals(other$zeroTax))
			return false;
		Object this$remark = getRemark(), other$remark = other.getRemark();
		if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark))
			return false;
		Object this$itemTypeCode = getItemTypeCode(), other$itemTypeCode = other.getItemTypeCode();
		if (this$itemTypeCode == null ? other$itemTypeCode != null : !this$itemTypeCode.equals(other$itemTypeCode))
			return false;
		// DetailBusinessAttr's equals decides this comparison, so two details with separate
		// attribute objects are equal only if that type compares by value.
		Object this$businessAttrs = getBusinessAttrs(), other$businessAttrs = other.getBusinessAttrs();
		if (this$businessAttrs == null ? other$businessAttrs != null : !this$businessAttrs.equals(other$businessAttrs))
			return false;
		Object this$extendedAttrs = getExtendedAttrs(), other$extendedAttrs = other.getExtendedAttrs();
		if (this$extendedAttrs == null ? other$extendedAttrs != null : !this$extendedAttrs.equals(other$extendedAttrs))
			return false;
		// Both lists null is equal, but a null list and an empty list are not, because only the
		// null check treats them as the same.
		Object this$specialAdditions = getSpecialAdditions(), other$specialAdditions = other.getSpecialAdditions();
		if (this$specialAdditions == null ? other$specialAdditions != null
				: !this$specialAdditions.equals(other$specialAdditions))
			return false;
		Object this$invoiceType = getInvoiceType(), other$invoiceType = other.getInvoiceType();
		if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
			return false;
		Object this$vehicle = getVehicle(), other$vehicle = other.getVehicle();
		if (this$vehicle == null ? other$vehicle != null : !this$vehicle.equals(other$vehicle))
			return false;
		// Reached only when every field has matched, including the nested objects and the list.
		return true;
	}

	/**
	 * Called on the other object by equals; a subclass that adds fields and overrides equals
	 * should override this too, so base instances refuse to equal it.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof BizOrderUploadDetail;
	}

	/**
	 * Combines every field read by equals, in the same order, so any two details that equal each
	 * other produce the same hash code.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		// Starts from 1 so that even a detail with all fields null gets a nonzero, order-dependent
		// value.
		int result = 1;
		Object $bizOrderDetailNo = getBizOrderDetailNo();
		// Each step multiplies the running value by 59 and adds the field's hash, or 43 when the
		// field is null. With all fields null: 1*59+43 = 102, then 102*59+43 = 6061, and so on;
		// int overflow simply wraps around.
		result = result * 59 + ($bizOrderDetailNo == null ? 43 : $bizOrderDetailNo.hashCode());
		Object $detailCategory = getDetailCategory();
		result = result * 59 + ($detailCategory == null ? 43 : $detailCategory.hashCode());
		Object $itemCode = getItemCode();
		result = result * 59 + ($itemCode == null ? 43 : $itemCode.hashCode());
		Object $itemName = getItemName();
		result = result * 59 + ($itemName == null ? 43 : $itemName.hashCode());
		Object $itemShortName = getItemShortName();
		result = result * 59 + ($itemShortName == null ? 43 : $itemShortName.hashCode());
		Object $specifications = getSpecifications();
		result = result * 59 + ($specifications == null ? 43 : $specifications.hashCode());
		Object $unit = getUnit();
		result = result * 59 + ($unit == null ? 43 : $unit.hashCode());
		Object $quantity = getQuantity();
		// As with equals, "1" and "1.00" contribute different String hashes here, so numerically
		// equal quantities can land in different hash buckets.
		result = result * 59 + ($quantity == null ? 43 : $quantity.hashCode());
		Object $unitPrice = getUnitPrice();
		result = result * 59 + ($unitPrice == null ? 43 : $unitPrice.hashCode());
		Object $taxRate = getTaxRate();
		result = result * 59 + ($taxRate == null ? 43 : $taxRate.hashCode());
		Object $checkUnitPrice = getCheckUnitPrice();
		result = result * 59 + ($checkUnitPrice == null ? 43 : $checkUnitPrice.hashCode());
		Object $amountWithTax = getAmountWithTax();
		result = result * 59 + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
		Object $amountWithoutTax = getAmountWithoutTax();
		result = result * 59 + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
		Object $taxAmount = getTaxAmount();
		result = result * 59 + ($taxAmount == null ? 43 : $taxAmount.hashCode());
		Object $deduction = getDeduction();
		result = result * 59 + ($deduction == null ? 43 : $deduction.hashCode());
		Object $outerDiscountWithTax = getOuterDiscountWithTax();
		result = result * 59 + ($outerDiscountWithTax == null ? 43 : $outerDiscountWithTax.hashCode());
		Object $outerDiscountWithoutTax = getOuterDiscountWithoutTax();
		result = result * 59 + ($outerDiscountWithoutTax == null ? 43 : $outerDiscountWithoutTax.hashCode());
		Object $outerDiscountTax = getOuterDiscountTax();
		result = result * 59 + ($outerDiscountTax == null ? 43 : $outerDiscountTax.hashCode());
		Object $innerDiscountWithTax = getInnerDiscountWithTax();
		result = result * 59 + ($innerDiscountWithTax == null ? 43 : $innerDiscountWithTax.hashCode());
		Object $innerDiscountWithoutTax = getInnerDiscountWithoutTax();
		result = result * 59 + ($innerDiscountWithoutTax == null ? 43 : $innerDiscountWithoutTax.hashCode());
		Object $innerDiscountTax = getInnerDiscountTax();
		result = result * 59 + ($innerDiscountTax == null ? 43 : $innerDiscountTax.hashCode());
		Object $outerPrepayAmountWithTax = getOuterPrepayAmountWithTax();
		result = result * 59 + ($outerPrepayAmountWithTax == null ? 43 : $outerPrepayAmountWithTax.hashCode());
		Object $outerPrepayAmountWithoutTax = getOuterPrepayAmountWithoutTax();
		result = result * 59 + ($outerPrepayAmountWithoutTax == null ? 43 : $outerPrepayAmountWithoutTax.hashCode());
		Object $outerPrepayAmountTax = getOuterPrepayAmountTax();
		result = result * 59 + ($outerPrepayAmountTax == null ? 43 : $outerPrepayAmountTax.hashCode());
		Object $innerPrepayAmountWithTax = getInnerPrepayAmountWithTax();
		result = result * 59 + ($innerPrepayAmountWithTax == null ? 43 : $innerPrepayAmountWithTax.hashCode());
		Object $innerPrepayAmountWithoutTax = getInnerPrepayAmountWithoutTax();
		result = result * 59 + ($innerPrepayAmountWithoutTax == null ? 43 : $innerPrepayAmountWithoutTax.hashCode());
		Object $innerPrepayAmountTax = getInnerPrepayAmountTax();
		result = result * 59 + ($innerPrepayAmountTax == null ? 43 : $innerPrepayAmountTax.hashCode());
		Object $goodsTaxNoVersion = getGoodsTaxNoVersion();
		result = result * 59 + ($goodsTaxNoVersion == null ? 43 : $goodsTaxNoVersion.hashCode());
		Object $goodsTaxNo = getGoodsTaxNo();
		result = result * 59 + ($goodsTaxNo == null ? 43 : $goodsTaxNo.hashCode());
		Object $taxConvertCode = getTaxConvertCode();
		result = result * 59 + ($taxConvertCode == null ? 43 : $taxConvertCode.hashCode());
		Object $taxPre = getTaxPre();
		result = result * 59 + ($taxPre == null ? 43 : $taxPre.hashCode());
		Object $taxPreCon = getTaxPreCon();
		result = result * 59 + ($taxPreCon == null ? 43 : $taxPreCon.hashCode());
		Object $zeroTax = getZeroTax();
		result = result * 59 + ($zeroTax == null ? 43 : $zeroTax.hashCode());
		Object $remark = getRemark();
		result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
		Object $itemTypeCode = getItemTypeCode();
		result = result * 59 + ($itemTypeCode == null ? 43 : $itemTypeCode.hashCode());
		Object $businessAttrs = getBusinessAttrs();
		result = result * 59 + ($businessAttrs == null ? 43 : $businessAttrs.hashCode());
		Object $extendedAttrs = getExtendedAttrs();
		result = result * 59 + ($extendedAttrs == null ? 43 : $extendedAttrs.hashCode());
		Object $specialAdditions = getSpecialAdditions();
		// The list's hash follows List.hashCode, which depends on element order and on each map's
		// entries; changing the list after storing the detail in a hash-based collection makes it
		// unreachable there.
		result = result * 59 + ($specialAdditions == null ? 43 : $specialAdditions.hashCode());
		Object $invoiceType = getInvoiceType();
		result = result * 59 + ($invoiceType == null ? 43 : $invoiceType.hashCode());
		Object $vehicle = getVehicle();
		// The vehicle is mixed in last; changing any field after the detail is used as a key or
		// set element alters this result, so such details should not be mutated while held in
		// hashed collections.
		result = result * 59 + ($vehicle == null ? 43 : $vehicle.hashCode());
		return result;
	}

	/**
	 * Builds one string of every field in declaration order through the getters; null fields print
	 * as "null", and nested objects and the list print through their own toString methods.
	 */
	@Override
	public String toString() {
		// The output includes every value, remark and item names among them, so its length grows
		// with the content of the detail and any nested objects.
		return "BizOrderUploadDetail(bizOrderDetailNo=" + getBizOrderDetailNo() + ", detailCategory="
				+ getDetailCategory() + ", itemCode=" + getItemCode() + ", itemName=" + getItemName()
				+ ", itemShortName=" + getItemShortName() + ", specifications=" + getSpecifications() + ", unit="
				+ getUnit() + ", quantity=" + getQuantity() + ", unitPrice=" + getUnitPrice() + ", taxRate="
				+ getTaxRate() + ", checkUnitPrice=" + getCheckUnitPrice() + ", amountWithTax=" + getAmountWithTax()
				+ ", amountWithoutTax=" + getAmountWithoutTax() + ", taxAmount=" + getTaxAmount() + ", deduction="
				+ getDeduction() + ", outerDiscountWithTax=" + getOuterDiscountWithTax()
				+ ", outerDiscountWithoutTax=" + getOuterDiscountWithoutTax() + ", outerDiscountTax="
				+ getOuterDiscountTax() + ", innerDiscountWithTax=" + getInnerDiscountWithTax()
				+ ", innerDiscountWithoutTax=" + getInnerDiscountWithoutTax() + ", innerDiscountTax="
				+ getInnerDiscountTax() + ", outerPrepayAmountWithTax=" + getOuterPrepayAmountWithTax()
				+ ", outerPrepayAmountWithoutTax=" + getOuterPrepayAmountWithoutTax() + ", outerPrepayAmountTax="
				+ getOuterPrepayAmountTax() + ", innerPrepayAmountWithTax=" + getInnerPrepayAmountWithTax()
				+ ", innerPrepayAmountWithoutTax=" + getInnerPrepayAmountWithoutTax() + ", innerPrepayAmountTax="
				+ getInnerPrepayAmountTax() + ", goodsTaxNoVersion=" + getGoodsTaxNoVersion() + ", goodsTaxNo="
				+ getGoodsTaxNo() + ", taxConvertCode=" + getTaxConvertCode() + ", taxPre=" + getTaxPre()
				+ ", taxPreCon=" + getTaxPreCon() + ", zeroTax=" + getZeroTax() + ", remark=" + getRemark()
				+ ", itemTypeCode=" + getItemTypeCode() + ", businessAttrs=" + getBusinessAttrs() + ", extendedAttrs="
				+ getExtendedAttrs() + ", specialAdditions=" + getSpecialAdditions() + ", invoiceType="
				+ getInvoiceType() + ", vehicle=" + getVehicle() + ")";
	}

}
