/*
 * Static helpers that check a SplitRule's values and turn it into the SplitGroupLimit that governs
 * each group of bill items. validateSplitRule runs the individual checks in a fixed order and may
 * write a default invoice limit back into the rule. The createSplitGroupLimit overloads copy the
 * amount limit, tolerance and item order from the rule and derive the line limit through
 * getLimitLine, which relies on getSalesListMaxRow. getErrorTaxAmountNew picks the allowed tax
 * error from the source and the advanced-validation flag. No state is kept between calls.
 */
package com.calnelor.phoenix.split.service;

import com.google.common.collect.ImmutableSet;
import com.calnelor.phoenix.split.constant.InvoiceItemOrder;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.PreInvoiceTemplateVersionStatus;
import com.calnelor.phoenix.split.constant.RemarkConstant;
import com.calnelor.phoenix.split.constant.SaleListOptionEnum;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.domain.SplitGroupLimit;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.exception.SplitRuleParamException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class SplitRuleUtil {

    /**
     * 按拆票规则创建分组限制，商品税收编码不在HBBM_SET中时按销货清单计算行数限制
     */
    public static SplitGroupLimit createSplitGroupLimit(SplitRule rule, String goodsTaxNo, String itemTypeCode) {

        SplitGroupLimit splitGroupLimit = new SplitGroupLimit();
        splitGroupLimit.setLimitIsAmountWithTax(rule.isLimitIsAmountWithTax());
        splitGroupLimit.setInvoiceMaxErrorAmount(rule.getInvoiceMaxErrorAmount());
        splitGroupLimit.setLimitAmount(rule.getInvoiceLimit());
        splitGroupLimit.setInvoiceItemOrder(InvoiceItemOrder.fromValue(rule.getItemSort()));
        // A goods tax number found in HBBM_SET means no sales list for that item, so its groups
        // are limited to the invoice row count alone; any other number goes through the sales-list
        // option.
        splitGroupLimit.setLimitLine(getLimitLine(rule, !RemarkConstant.HBBM_SET.contains(goodsTaxNo), itemTypeCode));
        return splitGroupLimit;
    }

    /**
     * 只按照拆票规则创建分组限制
     */
    public static SplitGroupLimit createSplitGroupLimit(SplitRule rule, String itemTypeCode) {

        SplitGroupLimit splitGroupLimit = new SplitGroupLimit();
        splitGroupLimit.setLimitIsAmountWithTax(rule.isLimitIsAmountWithTax());
        splitGroupLimit.setInvoiceMaxErrorAmount(rule.getInvoiceMaxErrorAmount());
        splitGroupLimit.setLimitAmount(rule.getInvoiceLimit());
        splitGroupLimit.setInvoiceItemOrder(InvoiceItemOrder.fromValue(rule.getItemSort()));
        // This overload ignores goods tax numbers; here only the oil item type forces the plain
        // invoice row count.
        splitGroupLimit.setLimitLine(getLimitLine(rule, itemTypeCode));
        return splitGroupLimit;
    }

    public static SplitGroupLimit createSplitGroupLimit(SplitRule rule, String itemTypeCode, BillInfo billInfo,
            BillItem billItem) {
        // 红字明细且关联原发票或红字信息表时，不按限额拆分
        BigDecimal invoiceLimit = billItem.isRedItem() && (StringUtils.isNotBlank(billInfo.getOriginInvoiceNo()) || StringUtils
                .isNotBlank(billInfo.getOriginInvoiceCode()) || StringUtils.isNotBlank(billInfo.getRedNotificationNo())) ? BigDecimal.valueOf(9.999999999999E10) : rule.getInvoiceLimit();

        // For a red item whose bill carries a non-blank original invoice number, original invoice
        // code or red notification number (any one suffices), the limit above is a very large
        // fixed amount, so the item is not split by amount.
        SplitGroupLimit splitGroupLimit = new SplitGroupLimit();
        splitGroupLimit.setLimitIsAmountWithTax(rule.isLimitIsAmountWithTax());
        splitGroupLimit.setInvoiceMaxErrorAmount(rule.getInvoiceMaxErrorAmount());
        splitGroupLimit.setLimitAmount(invoiceLimit);
        splitGroupLimit.setInvoiceItemOrder(InvoiceItemOrder.fromValue(rule.getItemSort()));
        splitGroupLimit.setLimitLine(getLimitLine(rule, itemTypeCode));
        // Advanced validation replaces the tolerance copied from the rule a few lines earlier with
        // a fixed 1.27.
        if (rule.isEnableAdvancedValidation()) {
            splitGroupLimit.setInvoiceMaxErrorAmount(BigDecimal.valueOf(1.27));
        }
        return splitGroupLimit;
    }

    /**
     * Decides how many item lines one group may hold. With ENABLE the larger count wins: invoice
     * max 8 and sales-list max 300 give 300. With FORCE only the sales-list count applies, even if
     * it is smaller. Any other option value throws SplitBizException instead of falling back.
     */
    public static int getLimitLine(SplitRule rule, boolean isCreateSalesList, String itemTypeCode) {
        if (!isCreateSalesList) {
            // 不是销货清单,拿取发票明细最大行数
            return rule.getInvoiceItemMaxRow();
        }

        if (SaleListOptionEnum.DISABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            // 不启动销货清单,发票最大行数
            return rule.getInvoiceItemMaxRow();
        }

        if (SaleListOptionEnum.ENABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            // 启动销货清单,取发票最大行数和销货清单最大行数的较大值
            return Math.max(getSalesListMaxRow(rule), rule.getInvoiceItemMaxRow());
        }

        if (SaleListOptionEnum.FORCE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            // 强制启动销货清单
            return getSalesListMaxRow(rule);
        }
        throw new SplitBizException(String.format("value = [%s] for saleListOption is illegal", rule.getSaleListOption()));
    }

    /**
     * Same branches as the overload above, except that the sales-list question is decided by item
     * type: oil items always use the invoice row count, whatever the sales-list option says.
     */
    public static int getLimitLine(SplitRule rule, String itemTypeCode) {
        if (ItemTypeCodeEnum.OIL.getValue().equals(itemTypeCode)) {
            return rule.getInvoiceItemMaxRow();
        }
        if (SaleListOptionEnum.DISABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            // 不启动销货清单,发票最大行数
            return rule.getInvoiceItemMaxRow();
        }

        if (SaleListOptionEnum.ENABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            // 启动销货清单,取发票最大行数和销货清单最大行数的较大值
            return Math.max(getSalesListMaxRow(rule), rule.getInvoiceItemMaxRow());
        }

        if (SaleListOptionEnum.FORCE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            // 强制启动销货清单
            return getSalesListMaxRow(rule);
        }
        throw new SplitBizException(String.format("value = [%s] for saleListOption is illegal", rule.getSaleListOption()));
    }

    /**
     * @param rule 拆票规则
     */
    public static void validateSaleListOption(SplitRule rule) {
        // The option must equal one of the three enum values; null or any other string throws, so
        // a rule that passed here does not reach the final throw in getLimitLine unless its option
        // is changed afterwards.
        if (!ImmutableSet.of(SaleListOptionEnum.DISABLE_LIST_OPTION.getValue(), SaleListOptionEnum.ENABLE_LIST_OPTION
                .getValue(), SaleListOptionEnum.FORCE_LIST_OPTION.getValue()).contains(rule.getSaleListOption())) {
            throw new SplitRuleParamException("销货清单参数只能为：0-不启动销货清单,1-启动销货清单,2-强制启用销货清单");
        }
    }

    /**
     * 校验 发票明细最大行数参数
     * <p>参数不能为空
     * <p>必须大于0
     * <p>如果平台类型为税控，必须小于等于8
     *
     * @param rule 拆票规则
     */
    public static void validateInvoiceItemMaxRow(SplitRule rule) {
        Integer invoiceItemMaxRow = rule.getInvoiceItemMaxRow();
        // Null is rejected here rather than defaulted; only the qd path in SplitRuleService
        // supplies a default of 2000.
        if (invoiceItemMaxRow == null) {
            throw new SplitRuleParamException("发票明细最大行数不能为空");
        }
        if (invoiceItemMaxRow < 1) {
            throw new SplitRuleParamException("发票明细最大行数必须大于0");
        }
        // The upper bound, the value of PreInvoiceTemplateVersionStatus.EIGHT, applies only to the
        // sk source; a qd rule may carry any positive count, such as 2000.
        if (TaxInvoiceSourceEnum.SK.getValue()
                .equals(rule.getTaxInvoiceSource()) && invoiceItemMaxRow > PreInvoiceTemplateVersionStatus.EIGHT
                .getValue()) {
            throw new SplitRuleParamException("发票明细最大行数不能超过8");
        }
    }

    /**
     * 校验 销货清单最大行数参数
     * <p>启用销货清单时必须大于0
     * <p>关闭销货清单时忽略这个参数
     *
     * @param rule 拆票规则
     */
    public static void validateSalesListMaxRow(SplitRule rule) {
        // With the sales list disabled, even a null or zero value is accepted.
        if (SaleListOptionEnum.DISABLE_LIST_OPTION.getValue().equals(rule.getSaleListOption())) {
            return;
        }
        Integer salesListMaxRow = rule.getSalesListMaxRow();
        if (salesListMaxRow == null) {
            throw new SplitRuleParamException("启用销货清单时,单销货清单最大行数不能为空");
        }
        if (salesListMaxRow < 1) {
            throw new SplitRuleParamException("启用销货清单时，销货清单最大行数必须大于0");
        }
    }

    /**
     * 获取一栏发票能够容纳的销货清单最大行数
     * <p>
     * 如果平台类型为全电，则直接取销货清单最大行数
     * 否则取销货清单最大行数和2000的较小值
     */
    public static int getSalesListMaxRow(SplitRule rule) {

        String taxInvoiceSource = rule.getTaxInvoiceSource();
        Integer salesListMaxRow = rule.getSalesListMaxRow();
        // Qd returns the configured value uncapped; any other source, whatever the invoice type,
        // is capped at 2000, so 5000 becomes 2000 and 300 stays 300.
        if (TaxInvoiceSourceEnum.QD.getValue().equals(taxInvoiceSource)) {
            return salesListMaxRow;
        }
        if (InvoiceType.ELECTRONIC.value().equals(rule.getInvoiceType()) && salesListMaxRow > 2000) {
            salesListMaxRow = 2000;
        } else if (salesListMaxRow > 2000) {
            salesListMaxRow = 2000;
        }
        return salesListMaxRow;
    }

    /**
     * 单价数量金额规则值校验
     * <p>
     * 规则值无法转换为Byte时抛异常
     */
    public static void validateUnitPriceAmountOps(SplitRule rule) {
        // Any exception raised by the conversion is rethrown as SplitRuleParamException, so
        // callers see a single error type.
        try {
            Byte.valueOf(rule.getUnitPriceAmountOps());
        } catch (Exception e) {
            throw new SplitRuleParamException("打印单价数量规则有误");
        }

    }

    /**
     * 拆票策略规则值校验
     */
    public static void validateSplitRule(SplitRule rule) {

        // 校验平台类型
        validateTaxInvoiceSource(rule);
        // 校验是否启动销货清单
        validateSaleListOption(rule);
        // 校验最大发票行数是否合理
        validateInvoiceItemMaxRow(rule);
        // 校验销货清单最大行数
        validateSalesListMaxRow(rule);
        // 校验打印单价数量规则值
        validateUnitPriceAmountOps(rule);
        // 校验拆票限额
        validateInvoiceLimit(rule);
    }

    /**
     * Runs first inside validateSplitRule, so the later checks can rely on the source being sk or
     * qd.
     */
    public static void validateTaxInvoiceSource(SplitRule rule) {
        if (!ImmutableSet.of(TaxInvoiceSourceEnum.SK.getValue(), TaxInvoiceSourceEnum.QD.getValue()).contains(rule
                .getTaxInvoiceSource())) {
            throw new SplitRuleParamException("平台类型参数只能为：sk-税控平台类型,qd-全电平台类型");
        }
    }

    public static void validateInvoiceLimit(SplitRule rule) {
        String taxInvoiceSource = rule.getTaxInvoiceSource();
        BigDecimal invoiceLimit = rule.getInvoiceLimit();

        // Null, zero and negative limits are treated alike: they fail for sk, while for any other
        // source (qd once validateTaxInvoiceSource has passed) the rule is changed in place to
        // 900000000.00, which validateSplitCount then divides by.
        if (invoiceLimit == null || invoiceLimit.compareTo(BigDecimal.ZERO) <= 0) {
            // 0或空值
            if (TaxInvoiceSourceEnum.SK.getValue().equals(taxInvoiceSource)) {
                //如果为税控抛异常
                throw new SplitRuleParamException("拆票限额不能为空且必须大于0");
            }

            // 如果为全电默认9亿
            rule.setInvoiceLimit(new BigDecimal("900000000.00"));
        }
    }

    public static BigDecimal getErrorTaxAmount(SplitRule splitRule, boolean isRedItem) {
        return getErrorTaxAmountNew(splitRule);
    }


    /**
     * 获取拆票允许误差
     */
    public static BigDecimal getErrorTaxAmountNew(SplitRule splitRule) {
        String taxInvoiceSource = splitRule.getTaxInvoiceSource();
        // A source other than qd or sk, including null, has no tolerance and throws.
        if (!StringUtils.equals(taxInvoiceSource, TaxInvoiceSourceEnum.QD.getValue()) && !StringUtils
                .equals(taxInvoiceSource, TaxInvoiceSourceEnum.SK.getValue())) {
            throw new SplitRuleParamException("找不到误差配置");
        }

        // The tolerance depends only on advanced validation: 0.06 when it is on and 0.01 when off,
        // the same for both sources.
        boolean enableAdvancedValidation = splitRule.isEnableAdvancedValidation();
        // 如果启用高级校验,则金额误差为0.06,否则为0.01
        return enableAdvancedValidation ? new BigDecimal("0.06") : BigDecimal.valueOf(0.01);
    }
}
