/*
 * Holds one order's header data together with its detail lines, for transfer as JSON through an
 * API described by Swagger annotations. The type parameter fixes which OrderDetailVO subtype the
 * item list carries, so one header shape can serve different detail models. Lombok generates each
 * field's getter and setter, plus equals, hashCode and toString over all fields and both
 * constructors. The class keeps no state beyond its fields and computes nothing, so any call order
 * works.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * The all-args constructor takes its parameters in field declaration order, so adding, removing or
 * reordering a field changes that constructor's signature for every caller. Equality and hash
 * codes cover every field, item list included.
 */
@ApiModel(description = "订单主信息")
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class OrderVO<T extends OrderDetailVO> {
	/**
	 * The Long key is written to JSON as a string, so JavaScript clients do not round values above
	 * 2^53 as they would a plain number.
	 */
	@ApiModelProperty("订单主键")
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	@Getter
	@Setter
	private Long id;
	
	@ApiModelProperty("订单号")
	@Getter
	@Setter
	private String orderNo;
	
	@ApiModelProperty("导入关联批次号")
	@Getter
	@Setter
	private String importBatchNo;
	
	/**
	 * Kept as free text: no date type or pattern is applied, so the value passes through exactly
	 * as supplied.
	 */
	@ApiModelProperty("订单日期")
	@Getter
	@Setter
	private String posDate;
	
	@ApiModelProperty("订单来源")
	@Getter
	@Setter
	private Integer systemOrigType;
	
	/**
	 * Every BigDecimal amount in this class is written to JSON as a string, keeping its digits
	 * exact for the client. Nothing here checks that amounts agree, for example that amount with
	 * tax equals amount without tax plus tax amount; any such rule is kept by whoever fills the
	 * object.
	 */
	@ApiModelProperty("含税金额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal amountWithTax;
	
	@ApiModelProperty("不含税金额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal amountWithoutTax;
	
	@ApiModelProperty("税额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal taxAmount;
	
	@ApiModelProperty("价外折扣含税金额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal outterDiscountWithTax;
	
	@ApiModelProperty("价外折扣不含税金额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal outterDiscountWithoutTax;
	
	@ApiModelProperty("价内折扣含税金额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal innerDiscountWithTax;
	
	@ApiModelProperty("价内折扣不含税金额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal innerDiscountWithoutTax;
	
	@ApiModelProperty("折扣含税总额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal discountWithTaxTotal;
	
	@ApiModelProperty("折扣不含税总额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal discountWithoutTaxTotal;
	
	@ApiModelProperty("折扣总额税额")
	@Getter
	@Setter
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	private BigDecimal discountTaxAmountTotal;
	
	@ApiModelProperty("业务单类型")
	@Getter
	@Setter
	private String salesbillType;
	
	@ApiModelProperty("门店号")
	@Getter
	@Setter
	private String orgCode;
	
	/**
	 * Unlike id, this Long and sysOrgId have no string shape, so they are written as JSON numbers.
	 */
	@ApiModelProperty("租户id")
	@Getter
	@Setter
	private Long sellerGroupId;
	
	@ApiModelProperty("销方税号")
	@Getter
	@Setter
	private String sellerTaxNo;
	
	@ApiModelProperty("组织id")
	@Getter
	@Setter
	private Long sysOrgId;
	
	@ApiModelProperty("发票类型")
	@Getter
	@Setter
	private String invoiceType;
	
	@ApiModelProperty("价格方式")
	@Getter
	@Setter
	private String priceMethod;
	
	@ApiModelProperty("购方名称")
	@Getter
	@Setter
	private String buyerName;
	
	@ApiModelProperty("备注")
	@Getter
	@Setter
	private String remark;
	
	@ApiModelProperty("创建时间")
	@Getter
	@Setter
	private String createTime;
	
	@ApiModelProperty("订单渠道来源")
	@Getter
	@Setter
	private String systemOrig;
	
	@ApiModelProperty("开票状态")
	@Getter
	@Setter
	private String makeOutStatus;
	
	/**
	 * Elements have the type T given by the caller. The list is neither copied nor checked for
	 * null or emptiness, and equals compares it element by element through T's own equals.
	 */
	@ApiModelProperty("明细集合")
	@Getter
	@Setter
	private List<T> itemList;
	
	@ApiModelProperty("机动车信息")
	@Getter
	@Setter
	private VehicleVo vehicleVo;
	
	/**
	 * ext1 to ext25 are free string slots. This class gives none of them a meaning or a format.
	 */
	@ApiModelProperty(value = "ext1")
	@Getter
	@Setter
	private String ext1;
	
	@ApiModelProperty(value = "ext2")
	@Getter
	@Setter
	private String ext2;
	
	@ApiModelProperty(value = "ext3")
	@Getter
	@Setter
	private String ext3;
	
	@ApiModelProperty(value = "ext4")
	@Getter
	@Setter
	private String ext4;
	
	@ApiModelProperty(value = "ext5")
	@Getter
	@Setter
	private String ext5;
	
	@ApiModelProperty(value = "ext6")
	@Getter
	@Setter
	private String ext6;
	
	@ApiModelProperty(value = "ext7")
	@Getter
	@Setter
	private String ext7;
	
	@ApiModelProperty(value = "ext8")
	@Getter
	@Setter
	private String ext8;
	
	@ApiModelProperty(value = "ext9")
	@Getter
	@Setter
	private String ext9;
	
	@ApiModelProperty(value = "ext10")
	@Getter
	@Setter
	private String ext10;
	
	@ApiModelProperty(value = "ext11")
	@Getter
	@Setter
	private String ext11;
	
	@ApiModelProperty(value = "ext12")
	@Getter
	@Setter
	private String ext12;
	
	@ApiModelProperty(value = "ext13")
	@Getter
	@Setter
	private String ext13;
	
	@ApiModelProperty(value = "ext14")
	@Getter
	@Setter
	private String ext14;
	
	@ApiModelProperty(value = "ext15")
	@Getter
	@Setter
	private String ext15;
	
	@ApiModelProperty(value = "ext16")
	@Getter
	@Setter
	private String ext16;
	
	@ApiModelProperty(value = "ext17")
	@Getter
	@Setter
	private String ext17;
	
	@ApiModelProperty(value = "ext18")
	@Getter
	@Setter
	private String ext18;
	
	@ApiModelProperty(value = "ext19")
	@Getter
	@Setter
	private String ext19;
	
	@ApiModelProperty(value = "ext20")
	@Getter
	@Setter
	private String ext20;
	
	@ApiModelProperty(value = "ext21")
	@Getter
	@Setter
	private String ext21;
	
	@ApiModelProperty(value = "ext22")
	@Getter
	@Setter
	private String ext22;
	
	@ApiModelProperty(value = "ext23")
	@Getter
	@Setter
	private String ext23;
	
	@ApiModelProperty(value = "ext24")
	@Getter
	@Setter
	private String ext24;
	
	@ApiModelProperty(value = "ext25")
	@Getter
	@Setter
	private String ext25;
}
