/*
 * Carries one link between a source bill line and the automatically combined line and bill it was
 * merged into, with that source line's amounts split into tax parts, prepaid card parts, discount
 * parts and a deduction. The class has no logic; Swagger annotations label each field for API
 * documentation.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so a new
 * field also changes equality.
 */
@Data
public class BillRelationVo {

    @ApiModelProperty("主键")
    private Long id;

    @ApiModelProperty("源明细id")
    private Long originItemId;
    @ApiModelProperty("自动组合合并id")
    private Long autoItemId;
    /**
     * With no annotation, this field is documented without a description.
     */
    private Long autoBillId;

    @ApiModelProperty("源业务单id")
    private Long originBillId;

    @ApiModelProperty("批次号")
    private Long batchNo;

    @ApiModelProperty("源业务单号")
    private String billNo;

    @ApiModelProperty("源业务单税额")
    private BigDecimal sourceTaxAmount;

    @ApiModelProperty("源单明细含税金额")
    private BigDecimal sourceAmountWithTax;

    @ApiModelProperty("源单明细不含税金额")
    private BigDecimal sourceAmountWithoutTax;

    /**
     * The amounts come in with-tax, without-tax and tax triples; nothing here enforces that
     * with-tax equals without-tax plus tax.
     */
    @ApiModelProperty("价内预付卡含税金额")
    private BigDecimal innerPrepayAmountWithTax;

    @ApiModelProperty("价内预付卡不含税金额")
    private BigDecimal innerPrepayAmountWithoutTax;

    @ApiModelProperty("价内预付卡税额")
    private BigDecimal innerPrepayAmountTax;

    @ApiModelProperty("价外预付卡含税金额")
    private BigDecimal outerPrepayAmountWithTax;

    @ApiModelProperty("价外预付卡不含税金额")
    private BigDecimal outerPrepayAmountWithoutTax;

    @ApiModelProperty("价外预付卡税额")
    private BigDecimal outerPrepayAmountTax;

    @ApiModelProperty("折扣含税金额")
    private BigDecimal innerDiscountWithTax;

    @ApiModelProperty("折扣不含税金额")
    private BigDecimal innerDiscountWithoutTax;

    @ApiModelProperty("折扣税额")
    private BigDecimal innerDiscountTax;

    @ApiModelProperty("价外折扣含税金额")
    private BigDecimal outerDiscountWithTax;

    @ApiModelProperty("价外折扣不含税金额")
    private BigDecimal outerDiscountWithoutTax;

    @ApiModelProperty("价外折扣税额")
    private BigDecimal outerDiscountTax;

    /**
     * The deduction is one value with no tax split.
     */
    @ApiModelProperty("扣除额")
    private BigDecimal deductions;

}
