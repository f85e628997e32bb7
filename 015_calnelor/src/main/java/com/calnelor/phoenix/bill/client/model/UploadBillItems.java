/*
 * Carries the data of one bill detail line between JSON and Java code, and only stores and returns
 * values. Jackson fills it from incoming JSON through the setters and field annotations. It writes
 * it back through the getters and leaves out every property that is null. Length limits on the
 * string fields are Bean Validation @Size rules, which take effect only when a validator runs on
 * the object. Most properties can be set through the plain setter, a chaining method that returns
 * this, or Jackson, and all three write the same field; no call order is required.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ApiModel(description = "单据明细条目")
@JsonInclude(JsonInclude.Include.NON_NULL)

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class UploadBillItems {
    /**
     * 业务单明细号
     */
    @JsonProperty("salesbillItemNo")
    @Size(max = 50, message = "订单明细号长度不能超过50")
    private String salesbillItemNo = null;

    /**
     * 货物及服务代码
     */
    @JsonProperty("itemCode")
    @Size(max = 200, message = "货物及服务代码长度不能超过200")
    private String itemCode = null;

    /**
     * 货物及服务名称
     */
    @JsonProperty("itemName")
    @Size(max = 200, message = "货物及服务名称长度不能超过200")
    private String itemName = null;

    /**
     * 税编简称
     */
    @Size(max = 50, message = "税编简称")
    private String itemShortName = null;

    /**
     * 税编版本号
     */
    @Size(max = 10, message = "税编版本号")
    private String goodsTaxNoVersion = null;

    /**
     * 型号规格
     */
    @JsonProperty("itemSpec")
    @Size(max = 200, message = "型号规格长度不能超过200")
    private String itemSpec = null;

    /**
     * 含税单价
     */
    @JsonProperty("unitPriceWithTax")
    private BigDecimal unitPriceWithTax = null;

    /**
     * 明细发票类型
     */
    @JsonProperty("invoiceType")
    @Size(max = 2, message = "发票类型长度不能超过2")
    private String invoiceType = null;

    /**
     * 不含税单价
     */
    @JsonProperty("unitPrice")
    private BigDecimal unitPrice = null;

    /**
     * 价外含税折扣金额
     */
    @JsonProperty("outterDiscountWithTax")
    private BigDecimal outterDiscountWithTax = null;

    /**
     * 价外不含税折扣金额
     */
    @JsonProperty("outterDiscountWithoutTax")
    private BigDecimal outterDiscountWithoutTax = null;

    /**
     * 价外折扣税额
     */
    @JsonProperty("outterDiscountTax")
    private BigDecimal outterDiscountTax = null;

    /**
     * 价内含税折扣金额
     */
    @JsonProperty("innerDiscountWithTax")
    private BigDecimal innerDiscountWithTax = null;

    /**
     * 价内不含税折扣金额
     */
    @JsonProperty("innerDiscountWithoutTax")
    private BigDecimal innerDiscountWithoutTax = null;

    /**
     * 价内折扣税额
     */
    @JsonProperty("innerDiscountTax")
    private BigDecimal innerDiscountTax = null;

    /**
     * 价外含税预付卡金额
     */
    @JsonProperty("outterPrepayAmountWithTax")
    private BigDecimal outterPrepayAmountWithTax = null;

    /**
     * 价外不含税预付卡金额
     */
    @JsonProperty("outterPrepayAmountWithoutTax")
    private BigDecimal outterPrepayAmountWithoutTax = null;

    /**
     * 价外预付卡税额
     */
    @JsonProperty("outterPrepayAmountTax")
    private BigDecimal outterPrepayAmountTax = null;

    /**
     * 价内含税预付卡金额
     */
    @JsonProperty("innerPrepayAmountWithTax")
    private BigDecimal innerPrepayAmountWithTax = null;

    /**
     * 价内不含税预付卡金额
     */
    @JsonProperty("innerPrepayAmountWithoutTax")
    private BigDecimal innerPrepayAmountWithoutTax = null;

    /**
     * 价内预付卡税额
     */
    @JsonProperty("innerPrepayAmountTax")
    private BigDecimal innerPrepayAmountTax = null;

    /**
     * 数量
     */
    @JsonProperty("quantity")
    private BigDecimal quantity = null;

    /**
     * 数量单位
     */
    @JsonProperty("quantityUnit")
    @Size(max = 20, message = "数量单位长度不能超过20")
    private String quantityUnit = null;

    /**
     * 含税金额
     */
    @JsonProperty("amountWithTax")
    private BigDecimal amountWithTax = null;

    /**
     * 不含税金额
     */
    @JsonProperty("amountWithoutTax")
    private BigDecimal amountWithoutTax = null;

    /**
     * 税额
     */
    @JsonProperty("taxAmount")
    private BigDecimal taxAmount = null;

    /**
     * 税率
     */
    @JsonProperty("taxRate")
    private BigDecimal taxRate = null;

    /**
     * 是否享受税收优惠政策
     */
    @JsonProperty("taxPre")
    @Size(max = 2, message = "是否享受税收优惠政策长度不能超过2")
    private String taxPre = null;

    /**
     * 享受税收优惠政策内容
     */
    @JsonProperty("taxPreCon")
    @Size(max = 50, message = "享受税收优惠政策内容长度不能超过50")
    private String taxPreCon = null;

    /**
     * 零税率标志
     */
    @JsonProperty("zeroTax")
    @Size(max = 2, message = "零税率标志长度不能超过2")
    private String zeroTax = null;

    /**
     * 扣除额
     */
    @JsonProperty("deductions")
    private BigDecimal deductions = null;

    /**
     * 税收分类编码
     */
    @JsonProperty("goodsTaxNo")
    @Size(max = 30, message = "税收分类编码长度不能超过30")
    private String goodsTaxNo = null;

    /**
     * 税编转换代码
     */
    @JsonProperty("taxConvertCode")
    @Size(max = 30, message = "税编转换代码长度不能超过30")
    private String taxConvertCode = null;

    /**
     * 大类名称
     */
    @JsonProperty("largeCategoryName")
    @Size(max = 100, message = "大类名称长度不能超过100")
    private String largeCategoryName = null;

    /**
     * 商品分类编码
     */
    @JsonProperty("categoryCode")
    @Size(max = 100, message = "商品分类编码长度不能超过100")
    private String categoryCode = null;

    /**
     * 中类名称
     */
    @JsonProperty("medianCategoryName")
    @Size(max = 100, message = "中类名称长度不能超过100")
    private String medianCategoryName = null;

    /**
     * 小类名称
     */
    @JsonProperty("smallCategoryName")
    @Size(max = 100, message = "小类名称长度不能超过100")
    private String smallCategoryName = null;

    /**
     * 备注
     */
    @JsonProperty("remark")
    @Size(max = 200, message = "备注长度不能超过200")
    private String remark = null;

    /**
     * ext1
     */
    @JsonProperty("ext1")
    @Size(max = 200, message = "ext1长度不能超过200")
    private String ext1 = null;

    /**
     * ext2
     */
    @JsonProperty("ext2")
    @Size(max = 200, message = "ext2长度不能超过200")
    private String ext2 = null;

    /**
     * ext3
     */
    @JsonProperty("ext3")
    @Size(max = 200, message = "ext3长度不能超过200")
    private String ext3 = null;

    /**
     * ext4
     */
    @JsonProperty("ext4")
    @Size(max = 200, message = "ext4长度不能超过200")
    private String ext4 = null;

    /**
     * ext5
     */
    @JsonProperty("ext5")
    @Size(max = 200, message = "ext5长度不能超过200")
    private String ext5 = null;

    /**
     * ext6
     */
    @JsonProperty("ext6")
    @Size(max = 200, message = "ext6长度不能超过200")
    private String ext6 = null;

    /**
     * ext7
     */
    @JsonProperty("ext7")
    @Size(max = 200, message = "ext7长度不能超过200")
    private String ext7 = null;

    /**
     * ext8
     */
    @JsonProperty("ext8")
    @Size(max = 200, message = "ext8长度不能超过200")
    private String ext8 = null;

    /**
     * ext9
     */
    @JsonProperty("ext9")
    @Size(max = 200, message = "ext9长度不能超过200")
    private String ext9 = null;

    /**
     * ext10
     */
    @JsonProperty("ext10")
    @Size(max = 200, message = "ext10长度不能超过200")
    private String ext10 = null;

    /**
     * ext11
     */
    @JsonProperty("ext11")
    @Size(max = 200, message = "ext11长度不能超过200")
    private String ext11 = null;

    /**
     * ext12
     */
    @JsonProperty("ext12")
    @Size(max = 200, message = "ext12长度不能超过200")
    private String ext12 = null;

    /**
     * ext13
     */
    @JsonProperty("ext13")
    @Size(max = 200, message = "ext13长度不能超过200")
    private String ext13 = null;

    /**
     * ext14
     */
    @JsonProperty("ext14")
    @Size(max = 200, message = "ext14长度不能超过200")
    private String ext14 = null;

    /**
     * ext15
     */
    @JsonProperty("ext15")
    @Size(max = 200, message = "ext15长度不能超过200")
    private String ext15 = null;

    /**
     * ext16
     */
    @JsonProperty("ext16")
    @Size(max = 200, message = "ext16长度不能超过200")
    private String ext16 = null;

    /**
     * ext17
     */
    @JsonProperty("ext17")
    @Size(max = 200, message = "ext17长度不能超过200")
    private String ext17 = null;

    /**
     * ext18
     */
    @JsonProperty("ext18")
    @Size(max = 200, message = "ext18长度不能超过200")
    private String ext18 = null;

    /**
     * ext19
     */
    @JsonProperty("ext19")
    @Size(max = 200, message = "ext19长度不能超过200")
    private String ext19 = null;

    /**
     * ext20
     */
    @JsonProperty("ext20")
    @Size(max = 200, message = "ext20长度不能超过200")
    private String ext20 = null;

    /**
     * 明细项特殊处理字段
     */
    @JsonProperty("specialItemType")
    private String specialItemType = null;

    @JsonProperty("companyCooperationGoodsCode")
    private String companyCooperationGoodsCode = null;

    /**
     * Handled the same way as companyCooperationGoodsCode: no length rule, read and written under
     * its own name, and omitted when null.
     */
    @JsonProperty("tenantCooperationGoodsCode")
    private String tenantCooperationGoodsCode = null;

    @Getter
    @Setter
    @JsonProperty("origin")
    private Integer origin = null;

    /**
     * Has no initializer, but as an object field it still starts as null like the others; its
     * accessors, with the Swagger description, sit further down.
     */
    @JsonProperty("immediateType")
    private String immediateType;

    /**
     * 特殊明细信息
     */
    @ApiModelProperty("特殊明细信息")
    private List<Map<String,String>> specialAdditions;

    @ApiModelProperty("机动车信息")
    private VehicleVo vehicle;
    /**
     * Carries no annotations at all. Jackson maps it as itemTypeCode through the one-line
     * accessors below, and no length limit applies to it.
     */
    private String itemTypeCode;

    /**
     * Returns the stored VehicleVo reference itself. Changes a caller makes to the returned object
     * show up in this item, including in its equals result and hash code.
     */
    public VehicleVo getVehicle() {
        return vehicle;
    }

    /**
     * Stores the given reference without copying it; passing null removes the vehicle block from
     * serialized output.
     */
    public void setVehicle(VehicleVo vehicle) {
        this.vehicle = vehicle;
    }

    public String getItemTypeCode() { return itemTypeCode; }

    public void setItemTypeCode(String itemTypeCode) { this.itemTypeCode = itemTypeCode; }

    /**
     * 特殊明细信息
     */
    @ApiModelProperty("特殊明细信息")
    public List<Map<String,String>> getSpecialAdditions() {
        // Hands back the live list, not a copy, so adding or removing a map through the returned
        // list edits this item directly. The result is null until a list has been set.
        return specialAdditions;
    }

    /**
     * Each map is one flat set of string keys and values, and no schema is enforced here. An empty
     * list is kept and written as an empty JSON array, because NON_NULL drops only nulls; a null
     * list leaves the key out.
     */
    public void setSpecialAdditions(List<Map<String, String>> specialAdditions) {
        this.specialAdditions = specialAdditions;
    }

    /**
     * 即征即退项目
     */
    @ApiModelProperty("即征即退类型")
    public String getImmediateType() {
        return immediateType;
    }

    /**
     * No check limits the accepted values; any string is stored as given and read back under the
     * key immediateType.
     */
    public void setImmediateType(String immediateType) {
        this.immediateType = immediateType;
    }
    /**
     * 业务单明细号
     **/
    @JsonIgnore
    public UploadBillItems salesbillItemNo(String salesbillItemNo) {
        // Every chaining method of this kind writes the same field as the matching setter and then
        // returns this, so calls can be strung together. For example, new
        // UploadBillItems().salesbillItemNo("A1").itemCode("C1").quantity(BigDecimal.ONE) builds
        // one item in a single expression. No length check runs here; the 50-character rule
        // applies only when a validator inspects the finished object.
        this.salesbillItemNo = salesbillItemNo;
        return this;
    }

    @ApiModelProperty(value = "业务单明细号")
    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    /**
     * Jackson calls this setter when it reads salesbillItemNo from JSON. A 51-character value is
     * stored without complaint, and only a later validation pass reports the size violation.
     */
    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }


    /**
     * 货物及服务代码
     **/
    @JsonIgnore
    public UploadBillItems itemCode(String itemCode) {
        // Chaining counterpart of setItemCode. Item codes may be up to 200 characters, checked
        // only under validation.
        this.itemCode = itemCode;
        return this;
    }

    @ApiModelProperty(value = "货物及服务代码")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }


    /**
     * 货物及服务名称
     **/
    @JsonIgnore
    public UploadBillItems itemName(String itemName) {
        // Follows the same chaining pattern as salesbillItemNo; the 200-character limit on names
        // is checked by a validator, not here.
        this.itemName = itemName;
        return this;
    }

    @ApiModelProperty(value = "货物及服务名称")
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }


    /**
     * 型号规格
     **/
    @JsonIgnore
    public UploadBillItems itemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
        return this;
    }

    @ApiModelProperty(value = "型号规格")
    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }


    /**
     * 含税单价
     **/
    @JsonIgnore
    public UploadBillItems unitPriceWithTax(BigDecimal unitPriceWithTax) {
        // BigDecimal keeps the scale it was given. A price set as 10.5 and one set as 10.50
        // therefore make two items unequal under this class's equals, since BigDecimal.equals
        // compares scale too; compareTo would treat the two prices as equal.
        this.unitPriceWithTax = unitPriceWithTax;
        return this;
    }

    @ApiModelProperty(value = "含税单价")
    public BigDecimal getUnitPriceWithTax() {
        return unitPriceWithTax;
    }

    public void setUnitPriceWithTax(BigDecimal unitPriceWithTax) {
        this.unitPriceWithTax = unitPriceWithTax;
    }


    /**
     * 明细发票类型
     **/
    @JsonIgnore
    public UploadBillItems invoiceType(String invoiceType) {
        // Limited to two characters, so a validated item whose invoiceType has three characters
        // fails. No list of allowed codes is checked.
        this.invoiceType = invoiceType;
        return this;
    }

    @ApiModelProperty(value = "明细发票类型")
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }


    /**
     * 不含税单价
     **/
    @JsonIgnore
    public UploadBillItems unitPrice(BigDecimal unitPrice) {
        // No relation to unitPriceWithTax is enforced; the two prices are stored independently of
        // each other.
        this.unitPrice = unitPrice;
        return this;
    }

    @ApiModelProperty(value = "不含税单价")
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }


    /**
     * 价外含税折扣金额
     **/
    @JsonIgnore
    public UploadBillItems outterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        // This discount amount and the discount, prepaid-card and tax amounts that follow all use
        // the same pattern. Each value is stored as given with no sign, range or cross-field
        // check, so zero or negative amounts are accepted.
        this.outterDiscountWithTax = outterDiscountWithTax;
        return this;
    }

    @ApiModelProperty(value = "价外含税折扣金额")
    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }


    /**
     * 价外不含税折扣金额
     **/
    @JsonIgnore
    public UploadBillItems outterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
        return this;
    }

    @ApiModelProperty(value = "价外不含税折扣金额")
    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }


    /**
     * 价外折扣税额
     **/
    @JsonIgnore
    public UploadBillItems outterDiscountTax(BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
        return this;
    }

    @ApiModelProperty(value = "价外折扣税额")
    public BigDecimal getOutterDiscountTax() {
        return outterDiscountTax;
    }

    public void setOutterDiscountTax(BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
    }


    /**
     * 价内含税折扣金额
     **/
    @JsonIgnore
    public UploadBillItems innerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        // As with the outer discount group, the with-tax, without-tax and tax parts of the inner
        // discount are separate fields that nothing here keeps consistent.
        this.innerDiscountWithTax = innerDiscountWithTax;
        return this;
    }

    @ApiModelProperty(value = "价内含税折扣金额")
    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }


    /**
     * 价内不含税折扣金额
     **/
    @JsonIgnore
    public UploadBillItems innerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
        return this;
    }

    @ApiModelProperty(value = "价内不含税折扣金额")
    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }


    /**
     * 价内折扣税额
     **/
    @JsonIgnore
    public UploadBillItems innerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
        return this;
    }

    @ApiModelProperty(value = "价内折扣税额")
    public BigDecimal getInnerDiscountTax() {
        return innerDiscountTax;
    }

    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }


    /**
     * 价外含税预付卡金额
     **/
    @JsonIgnore
    public UploadBillItems outterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        // The prepaid-card amounts mirror the discount layout, with outer and inner variants each
        // split into with-tax, without-tax and tax values, all stored unchecked.
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
        return this;
    }

    @ApiModelProperty(value = "价外含税预付卡金额")
    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }


    /**
     * 价外不含税预付卡金额
     **/
    @JsonIgnore
    public UploadBillItems outterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
        return this;
    }

    @ApiModelProperty(value = "价外不含税预付卡金额")
    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }


    /**
     * 价外预付卡税额
     **/
    @JsonIgnore
    public UploadBillItems outterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
        this.outterPrepayAmountTax = outterPrepayAmountTax;
        return this;
    }

    @ApiModelProperty(value = "价外预付卡税额")
    public BigDecimal getOutterPrepayAmountTax() {
        return outterPrepayAmountTax;
    }

    public void setOutterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
        this.outterPrepayAmountTax = outterPrepayAmountTax;
    }


    /**
     * 价内含税预付卡金额
     **/
    @JsonIgnore
    public UploadBillItems innerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
        return this;
    }

    @ApiModelProperty(value = "价内含税预付卡金额")
    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }


    /**
     * 价内不含税预付卡金额
     **/
    @JsonIgnore
    public UploadBillItems innerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
        return this;
    }

    @ApiModelProperty(value = "价内不含税预付卡金额")
    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }


    /**
     * 价内预付卡税额
     **/
    @JsonIgnore
    public UploadBillItems innerPrepayAmountTax(BigDecimal innerPrepayAmountTax) {
        this.innerPrepayAmountTax = innerPrepayAmountTax;
        return this;
    }

    @ApiModelProperty(value = "价内预付卡税额")
    public BigDecimal getInnerPrepayAmountTax() {
        return innerPrepayAmountTax;
    }

    public void setInnerPrepayAmountTax(BigDecimal innerPrepayAmountTax) {
        this.innerPrepayAmountTax = innerPrepayAmountTax;
    }


    /**
     * 数量
     **/
    @JsonIgnore
    public UploadBillItems quantity(BigDecimal quantity) {
        // Quantity has no lower bound here, so zero, negative or fractional values such as 0.5 are
        // stored unchanged.
        this.quantity = quantity;
        return this;
    }

    @ApiModelProperty(value = "数量")
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }


    /**
     * 数量单位
     **/
    @JsonIgnore
    public UploadBillItems quantityUnit(String quantityUnit) {
        // The unit string is capped at 20 characters under validation, and nothing ties it to the
        // quantity value.
        this.quantityUnit = quantityUnit;
        return this;
    }

    @ApiModelProperty(value = "数量单位")
    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }


    /**
     * 含税金额
     **/
    @JsonIgnore
    public UploadBillItems amountWithTax(BigDecimal amountWithTax) {
        // Nothing in this class derives this amount from quantity and unit price, so callers must
        // supply it. If it stays null, the key is omitted from JSON.
        this.amountWithTax = amountWithTax;
        return this;
    }

    @ApiModelProperty(value = "含税金额")
    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }


    /**
     * 不含税金额
     **/
    @JsonIgnore
    public UploadBillItems amountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
        return this;
    }

    @ApiModelProperty(value = "不含税金额")
    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }


    /**
     * 税额
     **/
    @JsonIgnore
    public UploadBillItems taxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
        return this;
    }

    @ApiModelProperty(value = "税额")
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }


    /**
     * 税率
     **/
    @JsonIgnore
    public UploadBillItems taxRate(BigDecimal taxRate) {
        // The rate is stored exactly as passed, with no conversion or range check.
        this.taxRate = taxRate;
        return this;
    }

    @ApiModelProperty(value = "税率")
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }


    /**
     * 是否享受税收优惠政策
     **/
    @JsonIgnore
    public UploadBillItems taxPre(String taxPre) {
        // Capped at two characters under validation; the value is any short string and is not
        // parsed into a boolean here.
        this.taxPre = taxPre;
        return this;
    }

    @ApiModelProperty(value = "是否享受税收优惠政策")
    public String getTaxPre() {
        return taxPre;
    }

    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }


    /**
     * 享受税收优惠政策内容
     **/
    @JsonIgnore
    public UploadBillItems taxPreCon(String taxPreCon) {
        // Holds up to 50 characters under validation and is independent of taxPre; either may be
        // set without the other.
        this.taxPreCon = taxPreCon;
        return this;
    }

    @ApiModelProperty(value = "享受税收优惠政策内容")
    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }


    /**
     * 零税率标志
     **/
    @JsonIgnore
    public UploadBillItems zeroTax(String zeroTax) {
        // Two-character limit under validation, like taxPre and invoiceType.
        this.zeroTax = zeroTax;
        return this;
    }

    @ApiModelProperty(value = "零税率标志")
    public String getZeroTax() {
        return zeroTax;
    }

    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }


    /**
     * 扣除额
     **/
    @JsonIgnore
    public UploadBillItems deductions(BigDecimal deductions) {
        // Stored as given; nothing here subtracts it from any amount.
        this.deductions = deductions;
        return this;
    }

    @ApiModelProperty(value = "扣除额")
    public BigDecimal getDeductions() {
        return deductions;
    }

    public void setDeductions(BigDecimal deductions) {
        this.deductions = deductions;
    }


    /**
     * 税收分类编码
     **/
    @JsonIgnore
    public UploadBillItems goodsTaxNo(String goodsTaxNo) {
        // Up to 30 characters under validation. The code is kept as a string, so leading zeros
        // survive.
        this.goodsTaxNo = goodsTaxNo;
        return this;
    }

    @ApiModelProperty(value = "税收分类编码")
    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }


    /**
     * 税编转换代码
     **/
    @JsonIgnore
    public UploadBillItems taxConvertCode(String taxConvertCode) {
        // Shares the 30-character limit of goodsTaxNo but is stored and validated separately.
        this.taxConvertCode = taxConvertCode;
        return this;
    }

    @ApiModelProperty(value = "税编转换代码")
    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }


    /**
     * 大类名称
     **/
    @JsonIgnore
    public UploadBillItems largeCategoryName(String largeCategoryName) {
        this.largeCategoryName = largeCategoryName;
        return this;
    }

    /**
     * The Swagger text only describes the API model. The JSON key stays largeCategoryName, and
     * validation allows up to 100 characters.
     */
    @ApiModelProperty(value = "项目大类")
    public String getLargeCategoryName() {
        return largeCategoryName;
    }

    public void setLargeCategoryName(String largeCategoryName) {
        this.largeCategoryName = largeCategoryName;
    }


    /**
     * 中类名称
     **/
    @JsonIgnore
    public UploadBillItems medianCategoryName(String medianCategoryName) {
        // Same 100-character rule as the other category names; the large, median and small names
        // are not checked against each other.
        this.medianCategoryName = medianCategoryName;
        return this;
    }

    @ApiModelProperty(value = "项目中类")
    public String getMedianCategoryName() {
        return medianCategoryName;
    }

    public void setMedianCategoryName(String medianCategoryName) {
        this.medianCategoryName = medianCategoryName;
    }


    /**
     * 小类名称
     **/
    @JsonIgnore
    public UploadBillItems smallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
        return this;
    }

    @ApiModelProperty(value = "项目细类")
    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }


    /**
     * 备注
     **/
    @JsonIgnore
    public UploadBillItems remark(String remark) {
        // Remarks may be up to 200 characters when validated and are written under the key remark.
        this.remark = remark;
        return this;
    }

    @ApiModelProperty(value = "其他特殊说明")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * ext1
     **/
    @JsonIgnore
    public UploadBillItems ext1(String ext1) {
        // Each of ext1 to ext20 follows this pattern: a free-form string of up to 200 characters
        // under validation, read and written under its own key, with a chaining method, a getter
        // and a setter.
        this.ext1 = ext1;
        return this;
    }

    @ApiModelProperty(value = "ext26")
    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }


    /**
     * ext2
     **/
    @JsonIgnore
    public UploadBillItems ext2(String ext2) {
        this.ext2 = ext2;
        return this;
    }

    @ApiModelProperty(value = "ext27")
    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }


    /**
     * ext3
     **/
    @JsonIgnore
    public UploadBillItems ext3(String ext3) {
        this.ext3 = ext3;
        return this;
    }

    @ApiModelProperty(value = "ext28")
    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }


    /**
     * ext4
     **/
    @JsonIgnore
    public UploadBillItems ext4(String ext4) {
        this.ext4 = ext4;
        return this;
    }

    @ApiModelProperty(value = "ext29")
    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }


    /**
     * ext5
     **/
    @JsonIgnore
    public UploadBillItems ext5(String ext5) {
        this.ext5 = ext5;
        return this;
    }

    @ApiModelProperty(value = "ext30")
    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }


    /**
     * ext6
     **/
    @JsonIgnore
    public UploadBillItems ext6(String ext6) {
        this.ext6 = ext6;
        return this;
    }

    @ApiModelProperty(value = "ext31")
    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }


    /**
     * ext7
     **/
    @JsonIgnore
    public UploadBillItems ext7(String ext7) {
        this.ext7 = ext7;
        return this;
    }

    @ApiModelProperty(value = "ext32")
    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }


    /**
     * ext8
     **/
    @JsonIgnore
    public UploadBillItems ext8(String ext8) {
        this.ext8 = ext8;
        return this;
    }

    @ApiModelProperty(value = "ext33")
    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }


    /**
     * ext9
     **/
    @JsonIgnore
    public UploadBillItems ext9(String ext9) {
        this.ext9 = ext9;
        return this;
    }

    @ApiModelProperty(value = "ext34")
    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }


    /**
     * ext10
     **/
    @JsonIgnore
    public UploadBillItems ext10(String ext10) {
        this.ext10 = ext10;
        return this;
    }

    @ApiModelProperty(value = "ext35")
    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }


    /**
     * ext11
     **/
    @JsonIgnore
    public UploadBillItems ext11(String ext11) {
        this.ext11 = ext11;
        return this;
    }

    @ApiModelProperty(value = "ext36")
    public String getExt11() {
        return ext11;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }


    /**
     * ext12
     **/
    @JsonIgnore
    public UploadBillItems ext12(String ext12) {
        this.ext12 = ext12;
        return this;
    }

    @ApiModelProperty(value = "ext37")
    public String getExt12() {
        return ext12;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }


    /**
     * ext13
     **/
    @JsonIgnore
    public UploadBillItems ext13(String ext13) {
        this.ext13 = ext13;
        return this;
    }

    @ApiModelProperty(value = "ext38")
    public String getExt13() {
        return ext13;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }


    /**
     * ext14
     **/
    @JsonIgnore
    public UploadBillItems ext14(String ext14) {
        this.ext14 = ext14;
        return this;
    }

    @ApiModelProperty(value = "ext39")
    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }


    /**
     * ext15
     **/
    @JsonIgnore
    public UploadBillItems ext15(String ext15) {
        this.ext15 = ext15;
        return this;
    }

    @ApiModelProperty(value = "ext40")
    public String getExt15() {
        return ext15;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }


    /**
     * ext16
     **/
    @JsonIgnore
    public UploadBillItems ext16(String ext16) {
        this.ext16 = ext16;
        return this;
    }

    @ApiModelProperty(value = "ext41")
    public String getExt16() {
        return ext16;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }


    /**
     * ext17
     **/
    @JsonIgnore
    public UploadBillItems ext17(String ext17) {
        this.ext17 = ext17;
        return this;
    }

    @ApiModelProperty(value = "ext42")
    public String getExt17() {
        return ext17;
    }

    public void setExt17(String ext17) {
        this.ext17 = ext17;
    }


    /**
     * ext18
     **/
    @JsonIgnore
    public UploadBillItems ext18(String ext18) {
        this.ext18 = ext18;
        return this;
    }

    @ApiModelProperty(value = "ext43")
    public String getExt18() {
        return ext18;
    }

    public void setExt18(String ext18) {
        this.ext18 = ext18;
    }


    /**
     * ext19
     **/
    @JsonIgnore
    public UploadBillItems ext19(String ext19) {
        this.ext19 = ext19;
        return this;
    }

    @ApiModelProperty(value = "ext44")
    public String getExt19() {
        return ext19;
    }

    public void setExt19(String ext19) {
        this.ext19 = ext19;
    }


    /**
     * ext20
     **/
    @JsonIgnore
    public UploadBillItems ext20(String ext20) {
        this.ext20 = ext20;
        return this;
    }

    @ApiModelProperty(value = "ext45")
    public String getExt20() {
        return ext20;
    }

    public void setExt20(String ext20) {
        // Last of the ext slots. Like the others, its content has no format imposed by this class.
        this.ext20 = ext20;
    }


    /**
     * 明细项特殊处理字段
     *
     * @return specialItemType
     **/
    @ApiModelProperty(value = "明细项特殊处理字段")
    public String getSpecialItemType() {
        // Read and written under the key specialItemType; unlike most string fields it has no
        // @Size rule.
        return specialItemType;
    }



    /**
     * Named like a setter but returns this for chaining. Because a method called
     * setSpecialItemType already exists, Lombok adds no void version, so this is the only Java
     * method that sets the field.
     */
    @JsonIgnore
    public UploadBillItems setSpecialItemType(String specialItemType) {
        this.specialItemType = specialItemType;
        return this;
    }

    /**
     * Both cooperation goods codes have only a getter and setter and no chaining method, unlike
     * the earlier fields.
     */
    @ApiModelProperty(value = "公司协同商品编码")
    public String getCompanyCooperationGoodsCode() {
        return companyCooperationGoodsCode;
    }

    public void setCompanyCooperationGoodsCode(String companyCooperationGoodsCode) {
        this.companyCooperationGoodsCode = companyCooperationGoodsCode;
    }

    @ApiModelProperty(value = "租户协同商品编码")
    public String getTenantCooperationGoodsCode() {
        return tenantCooperationGoodsCode;
    }

    public void setTenantCooperationGoodsCode(String tenantCooperationGoodsCode) {
        this.tenantCooperationGoodsCode = tenantCooperationGoodsCode;
    }

    public String getItemShortName() {
        return itemShortName;
    }

    public void setItemShortName(String itemShortName) {
        this.itemShortName = itemShortName;
    }

    /**
     * Bound the same way under goodsTaxNoVersion with a 10-character limit, so an 11-character
     * version fails validation.
     */
    public String getGoodsTaxNoVersion() {
        return goodsTaxNoVersion;
    }

    public void setGoodsTaxNoVersion(String goodsTaxNoVersion) {
        this.goodsTaxNoVersion = goodsTaxNoVersion;
    }

    /**
     * The setter for origin is the one Lombok generates, since only this getter is written by
     * hand.
     */
    @ApiModelProperty(value = "是否原单")
    public Integer getOrigin() {
        return origin;
    }

    /**
     * Turns any value into text for nested display, so that continuation lines sit indented under
     * their first line.
     */
    private String toIndentedString(Object o) {
        // A null value becomes the literal text null instead of raising a NullPointerException
        // from toString.
        if (o == null) {
            return "null";
        }
        // Each newline gets four spaces after it, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    @ApiModelProperty(value = "商品分类编码")
    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
