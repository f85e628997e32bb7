/*
 * Settings bean for the XUFUJI_MERGER function: a master switch, an amount calculation mode, a
 * without-tax flag, a discount rate, a flag for merging service items of differing unit price, and
 * the item fields used as the grouping key. Lombok generates the accessors and both constructors,
 * and calcMethod starts as BY_QUANTITY_I, the with-tax by-quantity mode.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.customization.xufuji;

import com.calnelor.receipt.dto.config.AbstractMergeConfig;
import com.calnelor.receipt.dto.config.CombinationField;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 货物合并至服务 config
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class XufujiMergerConfig extends AbstractMergeConfig {

    /**
     * Returns a fixed string constant that does not depend on any field value.
     */
    @Override
    public String getFunctionName() {
        return "XUFUJI_MERGER";
    }

    /**
     * 总开关
     */
    private boolean checked;

    /**
     * 金额计算方式 BY_PRICE=按原值合并  BY_QUANTITY-按计算后值合并
     */
    private String calcMethod = BY_QUANTITY_I;

    /**
     * 金额计算方式 BY_PRICE=按原值合并
     */
    public static final String BY_PRICE = "BY_PRICE";

    /**
     * 金额计算方式  BY_QUANTITY-按计算后值合并
     */
    public static final String BY_QUANTITY = "BY_QUANTITY";

    /**
     * 含税金额计算方式 BY_PRICE=按原值合并
     */
    public static final String BY_PRICE_I = "BY_PRICE_I";

    /**
     * 含税金额计算方式  BY_QUANTITY-按计算后值合并
     */
    public static final String BY_QUANTITY_I = "BY_QUANTITY_I";

    /**
     * 是否无税金额
     */
    private boolean isWithoutTax = false;

    /**
     * 服务扣折率:如果参与合并行的商品或服务不统一，系统自动把**服务商品的新行折扣率或赠送行折扣率**设置为**输入参数**，如为非0的值，则以此折扣率计算对应行金额
     */
    private BigDecimal discountRate;

    /**
     * 是否合并单价不同的服务商品
     */
    private boolean mergeDiffPrice = false;

    /**
     * 商品行配置聚合键 包含商品行字段编码和匹配程度（精确、模糊）
     */
    private List<CombinationField> itemFields;

}
