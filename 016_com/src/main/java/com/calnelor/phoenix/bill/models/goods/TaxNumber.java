/*
 * Describes one goods tax-classification entry for the API. Lombok's @Data generates its
 * accessors, equals, hashCode and toString. The Swagger annotations document each field. The Bean
 * Validation constraints reject missing required values only when the object is validated.
 */
package com.calnelor.phoenix.bill.models.goods;

import com.galsarex.goods.constant.ConditionOption;
import com.galsarex.goods.constant.ZeroTax;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@ApiModel
@Data
public class TaxNumber {
    @ApiModelProperty(value = "税编转换代码", required = true)
    @NotBlank(message = "税编转换代码不能为空")
    private String conversionCode;

    @ApiModelProperty("税编名称")
    private String taxName;

    @ApiModelProperty(value = "税收分类编码", required = true)
    @NotBlank(message = "税收分类编码不能为空")
    private String taxCode;

    @ApiModelProperty("税编简称")
    private String taxShortName;

    /**
     * There is no constraint here, so the rate may be null; BigDecimal keeps decimal rates exact.
     */
    @ApiModelProperty("税率")
    private BigDecimal taxRate;

    @ApiModelProperty(value = "是否享受优惠政策， FALSE = 否， TRUE = 是",allowableValues = "TRUE,FALSE")
    private ConditionOption taxPre;

    @ApiModelProperty("优惠政策内容")
    private String taxPreCon;

    @ApiModelProperty(value = "零税率标识， RETREAT= 出口退税， FREE = 免税， NO_TAX= 不征税， COMMON = 普通零税率",allowableValues = "RETREAT,FREE,NO_TAX,COMMON")
    private ZeroTax zeroTax;

    @ApiModelProperty(value = "是否默认税编， FALSE = 否， TRUE = 是", required = true,allowableValues = "TRUE,FALSE")
    @NotNull(message = "是否默认税编不能为空")
    private ConditionOption defaultTaxCode;

    @ApiModelProperty("税编类型")
    private String itemTypeCode;

    @ApiModelProperty("税编版本号")
    private String taxCodeVersion;
}
