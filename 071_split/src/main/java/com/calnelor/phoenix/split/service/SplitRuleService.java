/*
 * Prepares a SplitRule for one bill before splitting. preHandle first fills in defaults on the
 * rule, using the rule's own values, the bill's invoice type and tenant- or app-keyed sets read
 * from configuration. It then runs SplitRuleUtil.validateSplitRule. Finally it estimates how many
 * invoices the bill's amount would produce and rejects the bill if that estimate is too high. The
 * rule object is changed in place and passed through every step, so later steps read what earlier
 * ones wrote.
 */
package com.calnelor.phoenix.split.service;

import com.google.common.collect.Sets;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.SaleListOptionEnum;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class SplitRuleService {

    /**
     * 单次拆分预制发票数量上限
     */
    @Value("${split.invoice.count.limit.each:1000}")
    private int splitInvoiceCount = 1000;

    /**
     * Each set is built by splitting a comma-separated property, and membership is checked against
     * String.valueOf of the id, so entries must be the plain decimal ids.
     */
    @Value("#{'${config.remark.concat.comma.tenantIds}'.split(',')}")
    private Set<String> remarkCommaTenantIds;


    @Value("#{'${config.remark.remove.duplicate.tenantIds}'.split(',')}")
    private Set<String> remarkRemovalDuplicateTenantIds;


    /**
     * When Spring injects this field, the property value replaces the initializer; the literal set
     * only remains on an instance created without injection.
     */
    @Value("#{'${config.ignore.item.tax-code.tenantIds}'.split(',')}")
    private Set<String> ignoreItemTaxCodeTenantIds = Sets.newHashSet("111");


    @Value("#{'${config.ignore.item.tax-code.appIds}'.split(',')}")
    private Set<String> ignoreItemTaxCodeAppIds = Sets.newHashSet("20");

    //可移除异常字符
    @Value("#{'${config.remove.item-name-illegal-character.tenantIds}'.split(',')}")
    private Set<String> removeItemNameIllegalCharacter = Sets.newHashSet("111");

    /**
     * The three steps must run in this order: validation expects the defaults already filled in (a
     * missing source becomes sk before it is checked), and validateSplitCount divides by the
     * invoice limit that validation may have just written.
     */
    public void preHandle(Long tenantId, long appId, BillInfo billInfo, SplitRule rule) {
        // 初始化策略
        initializeSplitRule(tenantId, appId, rule, billInfo);

        //校验拆票策略
        SplitRuleUtil.validateSplitRule(rule);

        // 校验拆票数量
        validateSplitCount(billInfo, rule);
    }

    /**
     * Defaults are applied in dependency order. The source is resolved first because the row and
     * sales-list steps test for qd, and the invoice row count is defaulted before the sales-list
     * step copies it as its own fallback.
     */
    private void initializeSplitRule(Long tenantId, long appId, SplitRule rule, BillInfo billInfo) {
        // 初始化税票来源
        initializeTaxInvoiceSource(rule);
        // 初始化发票明细最大行数
        initializeInvoiceMaxRow(rule, billInfo);
        // 初始化销货清单选项,销货清单最大行数
        initializeSaleListOption(rule, billInfo);
        // 初始化备注分隔符及去重配置
        initializeRemarkSeparator(tenantId, rule);
        //初始化明细字段校验忽略配置
        initializeBillItemValidation(tenantId,appId,rule);

        // 初始化税票异常字符移除配置
        initializeBillItemIllegalCharacterRemoval(tenantId, rule);

        initializeSplitAsyncMiddleWare(appId, rule);
    }

    public void initializeSplitAsyncMiddleWare(long appId, SplitRule rule) {
    }

    public void initializeBillItemIllegalCharacterRemoval(Long tenantId, SplitRule rule) {
        // A tenant in the configured set turns removal on; for other tenants the rule keeps
        // whatever it already had, since nothing here sets it to false.
        if (removeItemNameIllegalCharacter.contains(String.valueOf(tenantId))) {
            rule.setRemoveIllegalItemNameCharacter(true);
        }
    }

    public void initializeBillItemValidation(Long tenantId, long appId, SplitRule rule) {
        // Either a matching tenant id or a matching app id is enough to switch off all four item
        // field checks together.
        if (ignoreItemTaxCodeTenantIds.contains(String.valueOf(tenantId)) || ignoreItemTaxCodeAppIds.contains(String.valueOf(appId))) {
            rule.setIgnoreBillItemShortName(true);
            rule.setIgnoreBillItemName(true);
            rule.setIgnoreBillItemTaxRate(true);
            rule.setIgnoreBillItemGoodsTaxNo(true);
        }
    }

    public void initializeRemarkSeparator(Long tenantId, SplitRule rule){
        // Matching tenants get separator type 2, and the rule's existing separator is kept for
        // everyone else; duplicate removal below is decided independently by its own set.
        if (!CollectionUtils.isEmpty(remarkCommaTenantIds) && remarkCommaTenantIds.contains(String.valueOf(tenantId))) {
            rule.setCargoNameSeparatorType(2);
        }

        if (!CollectionUtils.isEmpty(remarkRemovalDuplicateTenantIds) && remarkRemovalDuplicateTenantIds.contains(String.valueOf(tenantId))) {
            rule.setRemoveRemarkItemDuplicate(true);
        }
    }

    /**
     * 初始化默认发票明细最大行数
     * <p>
     * 如果平台类型为全电，且发票不为全电普通发票，发票明细最大行数未设置或为0时设置为2000
     */
    public void initializeInvoiceMaxRow(SplitRule rule, BillInfo billInfo) {

        String taxInvoiceSource = rule.getTaxInvoiceSource();
        Integer invoiceItemMaxRow = rule.getInvoiceItemMaxRow();
        // Only a qd source with an invoice type other than the all-electronic normal one is
        // defaulted: a null or 0 row count becomes 2000, while 50 stays 50; an sk rule is left
        // untouched and must carry its own count.
        if (TaxInvoiceSourceEnum.QD.getValue()
                .equals(taxInvoiceSource) && !InvoiceType.isAllElectronicNormalInvoice(billInfo.getInvoiceType())) {
            rule.setInvoiceItemMaxRow(invoiceItemMaxRow == null || invoiceItemMaxRow == 0 ? 2000 : invoiceItemMaxRow);
        }
    }

    /**
     * 初始化拆票规则中的税票来源
     * <p>
     * 如果没有设置则默认为来源于税控
     */
    public void initializeTaxInvoiceSource(SplitRule rule) {
        String taxInvoiceSource = rule.getTaxInvoiceSource();
        // A null or empty source becomes sk, so the qd-only defaults in the next two steps are
        // skipped for such a rule.
        rule.setTaxInvoiceSource(StringUtils.isEmpty(taxInvoiceSource) ? "sk" : taxInvoiceSource);
    }

    /**
     * 如果平台类型为全电且发票不为全电普票时，初始化销货清单选项和销货清单最大行数：
     * 1.未设置销货清单选项时默认启用销货清单
     * 2.销货清单最大行数设置为0或未设置时取发票明细最大行数
     */
    public void initializeSaleListOption(SplitRule rule, BillInfo billInfo) {

        String taxInvoiceSource = rule.getTaxInvoiceSource();
        Integer invoiceItemMaxRow = rule.getInvoiceItemMaxRow();
        String saleListOption = rule.getSaleListOption();
        Integer salesListMaxRow = rule.getSalesListMaxRow();

        if (TaxInvoiceSourceEnum.QD.getValue()
                .equals(taxInvoiceSource) && !InvoiceType.isAllElectronicNormalInvoice(billInfo.getInvoiceType())) {

            // Same condition as initializeInvoiceMaxRow. With the invoice row count already
            // defaulted to 2000 and no sales-list row count set, the sales-list row count also
            // becomes 2000, and a missing option becomes the enable value.
            rule.setSaleListOption(StringUtils.isEmpty(saleListOption) ? SaleListOptionEnum.ENABLE_LIST_OPTION.getValue() : saleListOption);
            rule.setSalesListMaxRow(salesListMaxRow == null || salesListMaxRow == 0 ? invoiceItemMaxRow : salesListMaxRow);
        }
    }

    public void validateSplitCount(BillInfo billInfo, SplitRule rule) {
        boolean limitIsAmountWithTax = rule.isLimitIsAmountWithTax();
        // The estimate uses the same amount, with or without tax, that the rule's limit applies
        // to.
        BigDecimal totalSplitAmount = limitIsAmountWithTax ? billInfo.getAmountWithTax() : billInfo.getAmountWithoutTax();
        // The quotient is rounded half up to whole invoices: 2500 against a limit of 1000 gives
        // 2.5, which becomes 3.
        int splitCount = totalSplitAmount.divide(rule.getInvoiceLimit(), 0, BigDecimal.ROUND_HALF_UP).intValue();
        // Negative amounts give a negative quotient, so the sign is dropped: -2500 gives -3,
        // counted as 3.
        int splitCountAbs = splitCount < 0 ? -splitCount : splitCount;
        // Only a count strictly above the ceiling (1000 when the property is unset) fails; exactly
        // 1000 passes.
        if (splitCountAbs > this.splitInvoiceCount) {
            throw new SplitBizException(String.format("预估单次拆分预制发票数量达到[%s]超过限制数量[%s]", splitCountAbs, this.splitInvoiceCount));
        }

    }

}
