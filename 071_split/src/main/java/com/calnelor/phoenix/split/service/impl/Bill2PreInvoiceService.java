/*
 * Turns one bill into pre-invoices. createPreInvoiceFromBill looks up the plugin list for the rule
 * code, fills defaults on the rule and validates it. It then passes one group holding all bill
 * items through every plugin, each plugin taking the groups returned by the one before. Each
 * resulting group is copied into its own BillInfo and handed to PreInvoiceGenerateService, and the
 * pre-invoices are gathered in group order. Spring runs initDataFlows after injection, and it must
 * run before any call.
 */
package com.calnelor.phoenix.split.service.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.exception.SplitRuleParamException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.PreInvoiceGenerateService;
import com.calnelor.phoenix.split.service.SplitRuleUtil;
import com.calnelor.phoenix.split.service.dataflow.DataProcessPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.BasicPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.BillItemDiscountAmountProcessPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.GroupItemByPriceNumNonPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.GroupItemBySplitCodePlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.GroupItemByZeroTaxPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.InvoiceLimitProcessPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.MinSplitBillItemPlugin;
import com.calnelor.phoenix.split.service.dataflow.impl.SplitBillItemPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 单据拆分为预制发票: 按规则code取数据处理插件链, 依次分组、拆分超限额明细、分摊折扣、调整基础数据、按限额组票,
 * 每组明细生成一张预制发票
 */
@Service
public class Bill2PreInvoiceService {

    public static final String DEFAULT_RULE_CODE = "default";

    /**
     * Used when the rule carries no unitPriceScale; ItemAmountInfo divides at this scale when it
     * recomputes a unit price.
     */
    private static final int DEFAULT_UNIT_PRICE_SCALE = 15;

    @Autowired
    private GroupItemBySplitCodePlugin groupItemBySplitCodePlugin;

    @Autowired
    private GroupItemByZeroTaxPlugin groupItemByZeroTaxPlugin;

    @Autowired
    private GroupItemByPriceNumNonPlugin groupItemByPriceNumNonPlugin;

    @Autowired
    private SplitBillItemPlugin splitBillItemPlugin;

    @Autowired
    private MinSplitBillItemPlugin minSplitBillItemPlugin;

    @Autowired
    private BillItemDiscountAmountProcessPlugin billItemDiscountAmountProcessPlugin;

    @Autowired
    private BasicPlugin basicPlugin;

    @Autowired
    private InvoiceLimitProcessPlugin invoiceLimitProcessPlugin;

    @Autowired
    private PreInvoiceGenerateService preInvoiceGenerateService;

    private Map<String, List<DataProcessPlugin>> dataFlows;

    /**
     * Built after injection because the plugin fields are still null in the constructor. The map
     * is immutable and holds only the default code, so any other ruleCode is refused.
     */
    @PostConstruct
    public void initDataFlows() {
        // The plugins run in this list order, each on the groups returned by the one before.
        dataFlows = ImmutableMap.of(DEFAULT_RULE_CODE, ImmutableList.of(groupItemBySplitCodePlugin, groupItemByZeroTaxPlugin,
                groupItemByPriceNumNonPlugin, splitBillItemPlugin, minSplitBillItemPlugin, billItemDiscountAmountProcessPlugin,
                basicPlugin, invoiceLimitProcessPlugin));
    }

    public List<SplitPreInvoiceInfo> createPreInvoiceFromBill(BillInfo billInfo, SplitRule rule, String ruleCode) {
        List<DataProcessPlugin> plugins = dataFlows.get(ruleCode);
        if (plugins == null) {
            // Thrown before the rule is touched; the listener test expects this message for
            // ruleCode other.
            throw new SplitRuleParamException(String.format("规则code = [%s] 不存在", ruleCode));
        }
        // Defaults are written into the caller's rule object, which keeps them after the call and
        // is then validated with them.
        if (rule.getUnitPriceScale() == null) {
            rule.setUnitPriceScale(DEFAULT_UNIT_PRICE_SCALE);
        }
        if (rule.getPriceMethod() == null && billInfo.getPriceMethod() != null) {
            rule.setPriceMethod(PriceMethod.value(billInfo.getPriceMethod()));
        }
        SplitRuleUtil.validateSplitRule(rule);

        RuleInfo ruleInfo = new RuleInfo();
        ruleInfo.setSplitRule(rule);
        // The original invoice code, invoice number and red notification number reach the plugins
        // through extRule under SplitBillItemPlugin's keys; null values are kept as entries.
        Map<String, Object> extRule = new HashMap<>();
        extRule.put(SplitBillItemPlugin.ORIGIN_INVOICE_CODE, billInfo.getOriginInvoiceCode());
        extRule.put(SplitBillItemPlugin.ORIGIN_INVOICE_NO, billInfo.getOriginInvoiceNo());
        extRule.put(SplitBillItemPlugin.RED_NOTIFICATION_NO, billInfo.getRedNotificationNo());
        ruleInfo.setExtRule(extRule);

        ItemGroup itemGroup = new ItemGroup();
        // Copied into a new list, so plugins that reorder or replace entries do not change the
        // bill's own list.
        itemGroup.setBillItems(new ArrayList<>(billInfo.getBillItems()));
        List<ItemGroup> itemGroups = Lists.newArrayList(itemGroup);
        for (DataProcessPlugin plugin : plugins) {
            itemGroups = plugin.processData(itemGroups, billInfo, ruleInfo);
        }

        // The capacity is only a hint; createPreInvoice returns a list, so one group may add
        // several pre-invoices.
        List<SplitPreInvoiceInfo> result = new ArrayList<>(itemGroups.size());
        for (ItemGroup invoiceItemGroup : itemGroups) {
            BillInfo invoiceBillInfo = new BillInfo();
            // A shallow copy of the bill's fields, after which the group's items replace the item
            // list; every group uses the same rule object.
            BeanUtils.copyProperties(billInfo, invoiceBillInfo);
            invoiceBillInfo.setBillItems(invoiceItemGroup.getBillItems());
            result.addAll(preInvoiceGenerateService.createPreInvoice(invoiceBillInfo, rule));
        }
        return result;
    }
}
