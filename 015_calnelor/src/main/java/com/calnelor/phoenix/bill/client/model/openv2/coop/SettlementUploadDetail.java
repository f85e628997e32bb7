/*
 * Holds one detail line of a settlement upload as a data object with no logic of its own. Lombok
 * generates the accessors, equals, hashCode and toString, and the Swagger annotations describe the
 * fields for API documentation. Every quantity, price, rate and amount is a String, so parsing
 * them and keeping them consistent is left to the code that reads this object. The business order
 * item ID has no Swagger annotation, so it has no documented description.
 */
package com.calnelor.phoenix.bill.client.model.openv2.coop;

import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@ApiModel("明细")
@Data
public class SettlementUploadDetail {

  // 业务单明细ID
  private Long bizOrderItemId;

    @ApiModelProperty(value = "订单明细号")
    private String settlementDetailNo;

    @ApiModelProperty(value = "明细类别")
    private String detailCategory;

    @ApiModelProperty(value = "商品编码")
    private String itemCode;

    @ApiModelProperty(value = "商品编码")
    private String itemTypeCode;

    @ApiModelProperty(value = "商品名称")
    private String itemName;

    @ApiModelProperty(value = "规格型号")
    private String specifications;

    @ApiModelProperty(value = "数量单位")
    private String unit;

    /**
     * Quantity is stored as text, so this class applies no rounding or scale and keeps whatever
     * string the caller sets.
     */
    @ApiModelProperty(value = "数量")
    private String quantity;

    @ApiModelProperty(value = "单价")
    private String unitPrice;

    @ApiModelProperty(value = "税率")
    private String taxRate;

    @ApiModelProperty(value = "简称")
    private String itemShortName;

    /**
     * Nothing here checks that the with-tax amount equals the without-tax amount plus the tax
     * amount, because each is set on its own.
     */
    @ApiModelProperty(value = "含税金额")
    private String amountWithTax;

    @ApiModelProperty(value = "不含税金额")
    private String amountWithoutTax;

    @ApiModelProperty(value = "税额")
    private String taxAmount;

    @ApiModelProperty(value = "扣除额")
    private String deduction;

    /**
     * Discounts come in triples of with-tax, without-tax and tax values, one triple each for
     * outer, inner, outer prepaid-card and inner prepaid-card discounts.
     */
    @ApiModelProperty(value = "价外含税折扣")
    private String outerDiscountWithTax;

    @ApiModelProperty(value = "价外含不税折扣")
    private String outerDiscountWithoutTax;

    @ApiModelProperty(value = "价外折扣税额")
    private String outerDiscountTax;

    @ApiModelProperty(value = "价內含税折扣")
    private String innerDiscountWithTax;

    @ApiModelProperty(value = "价內含不税折扣")
    private String innerDiscountWithoutTax;

    @ApiModelProperty(value = "价內折扣税额")
    private String innerDiscountTax;

    @ApiModelProperty(value = "价外预付卡含税折扣")
    private String outerPrepayAmountWithTax;

    @ApiModelProperty(value = "价外预付卡不含税折扣")
    private String outerPrepayAmountWithoutTax;

    @ApiModelProperty(value = "价外预付卡折扣税额")
    private String outerPrepayAmountTax;

    @ApiModelProperty(value = "价內预付卡含税折扣")
    private String innerPrepayAmountWithTax;

    @ApiModelProperty(value = "价內预付卡不含税折扣")
    private String innerPrepayAmountWithoutTax;

    @ApiModelProperty(value = "价内预付卡折扣税额")
    private String innerPrepayAmountTax;

    @ApiModelProperty(value = "税编版本")
    private String goodsTaxNoVersion ;

    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty(value = "税收转换代码")
    private String taxConvertCode;

    @ApiModelProperty(value = "是否享受税收优惠政策")
    private String taxPre;

    @ApiModelProperty(value = "享受税收优惠政策内容")
    private String taxPreCon;

    @ApiModelProperty(value = "零税率标志")
    private String zeroTax;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * This field uses the detail attributes type from the seller invoice client model, not a type
     * from this package.
     */
    @ApiModelProperty(value = "明细扩展")
    private DetailExtendedAttrs extendedAttrs;

  /**
   * 特殊明细内容
   */
  @ApiModelProperty("特殊明细内容")
  public List<Map<String, String>> specialAdditions;
}
