/*
 * Holds one order line item as a plain mutable bean: identifiers and naming, quantity and prices,
 * tax and discount amounts, shopping-card amounts, tax-classification codes, tenant fields, and a
 * block of vehicle and certificate text fields. It has no logic beyond storage. Each private field
 * has exactly one getter and one setter, and toString renders every field in declaration order.
 * Every field except extData starts from a non-null default, so a new instance reads as empty
 * strings and zero amounts rather than nulls. The Swagger annotations only describe properties for
 * generated API documentation; they do not validate or convert values.
 */
package com.calnelor.phoenix.bill.models.IntegrationData;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * The implicit public no-argument constructor and the get/set pairs follow the JavaBeans pattern,
 * so any setter can be called in any order. No equals or hashCode is declared, so two instances
 * holding identical values compare as different objects and behave as distinct keys in hash-based
 * collections.
 */
public class OrderDetailsDto {

    /**
     * Starts as an empty string rather than null, like all the other String fields except extData.
     * A caller can therefore call methods such as length() on a fresh instance without a null
     * check, but only until a setter stores null.
     */
    private String id = "";

    /**
     * Every BigDecimal default is built with new BigDecimal(0), which has scale 0.
     * BigDecimal.equals is scale-sensitive, so this default is not equals to a value set as new
     * BigDecimal("0.00"). Use compareTo when checking whether an amount is still zero.
     */
    @ApiModelProperty(value = "含税单价")
    private BigDecimal unitPrice = new BigDecimal(0);

    /**
     * The inner and outer discount groups each carry a with-tax amount, a without-tax amount and a
     * tax amount as three separate fields. Nothing here derives one from the others. For example,
     * setting outerDiscountWithTax to 11.30 leaves outerDiscountWithoutTax and outerDiscountTax at
     * zero until they are set as well.
     */
    @ApiModelProperty(value = "价外不含税折扣金额")
    private BigDecimal outerDiscountWithoutTax = new BigDecimal(0);

    @ApiModelProperty(value = "明细唯一编码")
    private String orderItemNo = "";

    @ApiModelProperty(value = "商品品名")
    private String itemName = "";

    @ApiModelProperty(value = "享受税收优惠政策内容")
    private String taxPreCon = "";

    @ApiModelProperty(value = "项目中类（中文）")
    private String commDesc =  "";

    @ApiModelProperty(value = "规格型号")
    private String itemSpec = "";

    @ApiModelProperty(value = "数量单位")
    private String quantityUnit = "";

    /**
     * Quantity is a BigDecimal, so fractional quantities such as 2.5 are stored exactly. It is
     * never multiplied by unitPrice here, and amountWithTax holds whatever value a caller set.
     */
    @ApiModelProperty(value = "数量")
    private BigDecimal quantity = new BigDecimal(0);

    @ApiModelProperty(value = "商品编码")
    private String itemCode = "";

    @ApiModelProperty(value = "价外折扣税额")
    private BigDecimal outerDiscountTax = new BigDecimal(0);

    @ApiModelProperty(value = "价内含税折扣金额")
    private BigDecimal innerDiscountWithTax = new BigDecimal(0);

    @ApiModelProperty(value = "税收分类编码匹配码")
    private String goodsTaxNoMatch = "";

    @ApiModelProperty(value = "征税方式")
    private String taxType = "";

    @ApiModelProperty(value = "零税率标识")
    private String zeroTax = "";

    @ApiModelProperty(value = "价外含税折扣金额")
    private BigDecimal outerDiscountWithTax = new BigDecimal(0);

    /**
     * The rate is stored as given, with no check on its range or form. Whether 13 percent arrives
     * as 0.13 or 13 is decided by the code that fills this object, not by this class.
     */
    @ApiModelProperty(value = "税率")
    private BigDecimal taxRate = new BigDecimal(0);

    @ApiModelProperty(value = "价内折扣税额")
    private BigDecimal innerDiscountTax = new BigDecimal(0);

    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax = new BigDecimal(0);

    @ApiModelProperty(value = "税编转换码")
    private String volunCode = "";

    @ApiModelProperty(value = "商品条码")
    private String barCode = "";

    @ApiModelProperty(value = "价内不含税折扣金额")
    private BigDecimal innerDiscountWithoutTax = new BigDecimal(0);

    @ApiModelProperty(value = "项目大类（中文）")
    private String commFmlyDesc = "";

    @ApiModelProperty(value = "项目细类（中文）")
    private String caegoryDesc = "";

    @ApiModelProperty(value = "是否享受优惠政策")
    private String taxPre = "";

    /**
     * Together with tenantCode, tenantName and discountTotal, this field has no ApiModelProperty
     * annotation. These properties therefore carry no description in the generated documentation,
     * but they are stored, exposed and printed like every other field.
     */
    private String goodsTaxNo = "";

    private String tenantCode = "";

    private String tenantName = "";

    /**
     * A single total kept alongside the separate inner and outer discount fields. The class never
     * sums those fields into this one, so it can disagree with them if callers set only one side.
     */
    private BigDecimal discountTotal = new BigDecimal(0);

    /**
     * amountWithoutTax, taxAmount and amountWithTax are independent fields. A consistent line such
     * as 100.00 without tax plus 13.00 tax equal to 113.00 with tax holds only if the caller sets
     * all three that way.
     */
    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax = new BigDecimal(0);

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount = new BigDecimal(0);

    /**
     * The inner and outer card groups repeat the with-tax, without-tax and tax triple used for
     * discounts, and are likewise unlinked. The outer group's fields and accessors use the
     * spelling outterCard, so any mapping that matches properties by name must use that exact
     * spelling.
     */
    @ApiModelProperty(value = "价内含税购物卡金额")
    private BigDecimal innerCardWithTax = new BigDecimal(0);

    @ApiModelProperty(value = "价内不含税购物卡金额")
    private BigDecimal innerCardWithoutTax = new BigDecimal(0);

    @ApiModelProperty(value = "价内购物卡税额")
    private BigDecimal innerCardTaxAmount = new BigDecimal(0);

    @ApiModelProperty(value = "价外含税购物卡金额")
    private BigDecimal outterCardWithTax = new BigDecimal(0);

    @ApiModelProperty(value = "价外不含税购物卡金额")
    private BigDecimal outterCardWithoutTax = new BigDecimal(0);

    @ApiModelProperty(value = "价外购物卡税额")
    private BigDecimal outterCardTaxAmount = new BigDecimal(0);

    @ApiModelProperty(value = "购方标识")
    private String purchaserId = "";
    /**
     * The fields from here through displacement are all plain Strings apart from maxCapacity.
     * Measurements such as tonnage and displacement are kept as text, so no numeric parsing or
     * unit handling happens on the way in or out.
     */
    @ApiModelProperty(value = "生产厂家")
    private String manufacturerName = "";
    @ApiModelProperty(value = "车辆类型")
    private String vehicleType = "";
    @ApiModelProperty(value = "厂牌型号")
    private String vehicleBrand = "";
    @ApiModelProperty(value = "产地")
    private String productionArea = "";
    @ApiModelProperty(value = "车辆识别代码")
    private String vehicleNo = "";
    @ApiModelProperty(value = "合格证号")
    private String certificationNo = "";
    @ApiModelProperty(value = "进口证明书号")
    private String importCertificateNo = "";
    @ApiModelProperty(value = "商检单号")
    private String commodityInspectionNo = "";
    @ApiModelProperty(value = "发动机号")
    private String engineNo = "";
    @ApiModelProperty(value = "吨位")
    private String tonnage = "";
    @ApiModelProperty(value = "完税凭证号")
    private String taxPaidProof = "";
    /**
     * The only Integer field. It defaults to 0, but its setter accepts null, and a caller that
     * unboxes the getter's result into an int would then get a NullPointerException.
     */
    @ApiModelProperty(value = "限乘人数")
    private Integer maxCapacity = 0;
    @ApiModelProperty(value = "主管税务机关名称")
    private String chargeTaxAuthorityName = "";
    @ApiModelProperty(value = "主管税务机关代码")
    private String chargeTaxAuthorityCode = "";
    @ApiModelProperty(value = "排量")
    private String displacement = "";
    /**
     * The only field left without an initializer, so it stays null until set. toString then prints
     * it as extData='null', which cannot be told apart from a stored literal string "null".
     */
    @ApiModelProperty(value = "额外信息")
    private String extData;

    /**
     * Getters return the stored reference directly. Because String and BigDecimal are immutable, a
     * caller cannot change this object's state through a returned value.
     */
    public String getOrderItemNo() {
        return orderItemNo;
    }

    /**
     * Like every setter here, this stores the argument as is, with no null check, trimming or
     * validation. Passing null replaces the empty-string default with null.
     */
    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored total without recomputing it from the individual discount fields.
     */
    public BigDecimal getDiscountTotal() {
        return discountTotal;
    }

    /**
     * Accepts any BigDecimal, including null or a negative value. The scale of the argument is
     * kept, so 5 and 5.00 are stored and printed differently.
     */
    public void setDiscountTotal(BigDecimal discountTotal) {
        this.discountTotal = discountTotal;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public BigDecimal getInnerCardWithTax() {
        return innerCardWithTax;
    }

    public void setInnerCardWithTax(BigDecimal innerCardWithTax) {
        this.innerCardWithTax = innerCardWithTax;
    }

    public BigDecimal getInnerCardWithoutTax() {
        return innerCardWithoutTax;
    }

    public void setInnerCardWithoutTax(BigDecimal innerCardWithoutTax) {
        this.innerCardWithoutTax = innerCardWithoutTax;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public BigDecimal getInnerCardTaxAmount() {
        return innerCardTaxAmount;
    }

    public void setInnerCardTaxAmount(BigDecimal innerCardTaxAmount) {
        this.innerCardTaxAmount = innerCardTaxAmount;
    }

    public BigDecimal getOutterCardWithTax() {
        return outterCardWithTax;
    }

    public void setOutterCardWithTax(BigDecimal outterCardWithTax) {
        this.outterCardWithTax = outterCardWithTax;
    }

    public BigDecimal getOutterCardWithoutTax() {
        return outterCardWithoutTax;
    }

    public void setOutterCardWithoutTax(BigDecimal outterCardWithoutTax) {
        this.outterCardWithoutTax = outterCardWithoutTax;
    }

    public BigDecimal getOutterCardTaxAmount() {
        return outterCardTaxAmount;
    }

    public void setOutterCardTaxAmount(BigDecimal outterCardTaxAmount) {
        this.outterCardTaxAmount = outterCardTaxAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Stores the price without rounding or rescaling. A value such as 10.125 keeps all three
     * decimal places until some other code rounds it.
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getOuterDiscountWithoutTax() {
        return outerDiscountWithoutTax;
    }

    public void setOuterDiscountWithoutTax(BigDecimal outerDiscountWithoutTax) {
        this.outerDiscountWithoutTax = outerDiscountWithoutTax;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    public String getCommDesc() {
        return commDesc;
    }

    public void setCommDesc(String commDesc) {
        this.commDesc = commDesc;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * No check rejects zero or negative quantities; such values are stored and printed unchanged.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public BigDecimal getOuterDiscountTax() {
        return outerDiscountTax;
    }

    public void setOuterDiscountTax(BigDecimal outerDiscountTax) {
        this.outerDiscountTax = outerDiscountTax;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public String getGoodsTaxNoMatch() {
        return goodsTaxNoMatch;
    }

    public void setGoodsTaxNoMatch(String goodsTaxNoMatch) {
        this.goodsTaxNoMatch = goodsTaxNoMatch;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getZeroTax() {
        return zeroTax;
    }

    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }

    public BigDecimal getOuterDiscountWithTax() {
        return outerDiscountWithTax;
    }

    public void setOuterDiscountWithTax(BigDecimal outerDiscountWithTax) {
        this.outerDiscountWithTax = outerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountTax() {
        return innerDiscountTax;
    }

    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public String getVolunCode() {
        return volunCode;
    }

    public void setVolunCode(String volunCode) {
        this.volunCode = volunCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public String getCommFmlyDesc() {
        return commFmlyDesc;
    }

    public void setCommFmlyDesc(String commFmlyDesc) {
        this.commFmlyDesc = commFmlyDesc;
    }

    public String getCaegoryDesc() {
        return caegoryDesc;
    }

    public void setCaegoryDesc(String caegoryDesc) {
        this.caegoryDesc = caegoryDesc;
    }

    public String getTaxPre() {
        return taxPre;
    }

    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * Replacing the rate does not update taxAmount or any of the tax parts of the discount and
     * card groups. Those must be set separately to stay in step.
     */
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getProductionArea() {
        return productionArea;
    }

    public void setProductionArea(String productionArea) {
        this.productionArea = productionArea;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getCertificationNo() {
        return certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }

    public String getImportCertificateNo() {
        return importCertificateNo;
    }

    public void setImportCertificateNo(String importCertificateNo) {
        this.importCertificateNo = importCertificateNo;
    }

    public String getCommodityInspectionNo() {
        return commodityInspectionNo;
    }

    public void setCommodityInspectionNo(String commodityInspectionNo) {
        this.commodityInspectionNo = commodityInspectionNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getTaxPaidProof() {
        return taxPaidProof;
    }

    public void setTaxPaidProof(String taxPaidProof) {
        this.taxPaidProof = taxPaidProof;
    }

    /**
     * May return null if setMaxCapacity(null) was called, even though the field starts at 0.
     */
    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * Stores the boxed value unchanged, including null.
     */
    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public String getChargeTaxAuthorityName() {
        return chargeTaxAuthorityName;
    }

    public void setChargeTaxAuthorityName(String chargeTaxAuthorityName) {
        this.chargeTaxAuthorityName = chargeTaxAuthorityName;
    }

    public String getChargeTaxAuthorityCode() {
        return chargeTaxAuthorityCode;
    }

    public void setChargeTaxAuthorityCode(String chargeTaxAuthorityCode) {
        this.chargeTaxAuthorityCode = chargeTaxAuthorityCode;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    /**
     * Unlike the other getters, this one can return null on a freshly constructed instance,
     * because extData has no default.
     */
    public String getExtData() {
        return extData;
    }

    /**
     * Takes free-form text. Nothing here parses or checks its content, so any structure inside the
     * string is up to the producer and consumer.
     */
    public void setExtData(String extData) {
        this.extData = extData;
    }

    /**
     * Builds a single-line text form for logging or debugging. String fields are wrapped in single
     * quotes and numeric fields are not, so quantity=2 and itemCode='2' show which type each field
     * has.
     */
    @Override
    public String toString() {
        // Fields are concatenated in the same order as their declarations. A newly added field
        // shows up here only if it is appended by hand. BigDecimal values use toString, which can
        // print scientific notation; for example, new BigDecimal("1E+3") appears as 1E+3 rather
        // than 1000.
        return "OrderDetailsDto{" +
                "id='" + id + '\'' +
                ", unitPrice=" + unitPrice +
                ", outerDiscountWithoutTax=" + outerDiscountWithoutTax +
                ", orderItemNo='" + orderItemNo + '\'' +
                ", itemName='" + itemName + '\'' +
                ", taxPreCon='" + taxPreCon + '\'' +
                ", commDesc='" + commDesc + '\'' +
                ", itemSpec='" + itemSpec + '\'' +
                ", quantityUnit='" + quantityUnit + '\'' +
                ", quantity=" + quantity +
                ", itemCode='" + itemCode + '\'' +
                ", outerDiscountTax=" + outerDiscountTax +
                ", innerDiscountWithTax=" + innerDiscountWithTax +
                ", goodsTaxNoMatch='" + goodsTaxNoMatch + '\'' +
                ", taxType='" + taxType + '\'' +
                ", zeroTax='" + zeroTax + '\'' +
                ", outerDiscountWithTax=" + outerDiscountWithTax +
                ", taxRate=" + taxRate +
                ", innerDiscountTax=" + innerDiscountTax +
                ", amountWithTax=" + amountWithTax +
                ", volunCode='" + volunCode + '\'' +
                ", barCode='" + barCode + '\'' +
                ", innerDiscountWithoutTax=" + innerDiscountWithoutTax +
                ", commFmlyDesc='" + commFmlyDesc + '\'' +
                ", caegoryDesc='" + caegoryDesc + '\'' +
                ", taxPre='" + taxPre + '\'' +
                ", goodsTaxNo='" + goodsTaxNo + '\'' +
                ", tenantCode='" + tenantCode + '\'' +
                ", tenantName='" + tenantName + '\'' +
                ", discountTotal=" + discountTotal +
                ", amountWithoutTax=" + amountWithoutTax +
                ", taxAmount=" + taxAmount +
                ", innerCardWithTax=" + innerCardWithTax +
                ", innerCardWithoutTax=" + innerCardWithoutTax +
                ", innerCardTaxAmount=" + innerCardTaxAmount +
                ", outterCardWithTax=" + outterCardWithTax +
                ", outterCardWithoutTax=" + outterCardWithoutTax +
                ", outterCardTaxAmount=" + outterCardTaxAmount +
                ", purchaserId='" + purchaserId + '\'' +
                ", manufacturerName='" + manufacturerName + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", productionArea='" + productionArea + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", certificationNo='" + certificationNo + '\'' +
                ", importCertificateNo='" + importCertificateNo + '\'' +
                ", commodityInspectionNo='" + commodityInspectionNo + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", tonnage='" + tonnage + '\'' +
                ", taxPaidProof='" + taxPaidProof + '\'' +
                ", maxCapacity=" + maxCapacity +
                ", chargeTaxAuthorityName='" + chargeTaxAuthorityName + '\'' +
                ", chargeTaxAuthorityCode='" + chargeTaxAuthorityCode + '\'' +
                ", displacement='" + displacement + '\'' +
                ", extData='" + extData + '\'' +
                '}';
    }
}
