/*
 * Splits each incoming item group into invoice-sized groups under the amount, line-count and
 * cumulative tax error limits of the split rule. processData passes every group to
 * assembleBillItems, which appends results to one shared output list and picks a strategy from the
 * group's item-order setting. The strategies are sequential splitting, greedy minimum-invoice
 * packing, or delegation to MinPackagePlugin2. The sequential and greedy paths both call
 * splitByAmountAndLineLimit repeatedly, and it removes each item it takes from the list it is
 * given. Callers therefore loop until that list is empty.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.constant.ErrorAmountPolicyEnum;
import com.calnelor.phoenix.split.constant.InvoiceItemOrder;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.domain.SplitGroupLimit;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.exception.SplitRuleParamException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.SplitRuleUtil;
import com.calnelor.phoenix.split.service.dataflow.DataProcessPlugin;
import com.calnelor.phoenix.split.service.dataflow.SpecialInvoiceService;
import com.calnelor.phoenix.split.util.BillItemUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class InvoiceLimitProcessPlugin implements DataProcessPlugin {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceLimitProcessPlugin.class);

    public static final String ERROR_AMOUNT = "0.01";

    /**
     * Caps the total number of groups produced by one processData call; the property overrides the
     * default of 1000.
     */
    @Value("${split.invoice.count.limit.each:1000}")
    private int splitInvoiceCount = 1000;

    /**
     * Maps a tax device type code to its cumulative error limit; a device code with no entry falls
     * back to 1.26.
     */
    @Value("#{${invoiceMaxErrorAmountPolicy}}")
    private Map<String, BigDecimal> invoiceMaxErrorAmountPolicy;

    @Autowired
    private MinPackagePlugin2 minPackagePlugin;

    /**
     * Maps a tax device type code to an error policy name; only the ABS name changes behaviour,
     * making per-item error amounts absolute.
     */
    @Value("#{${calculationConfig}}")
    private Map<String, String> calculationConfig;

    @Autowired
    private SpecialInvoiceService specialInvoiceService;

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo rule) {
        // Defaults to the HX_SINGL device type, which selects both the error limit and the
        // error-sign policy used further down.
        return processData(itemGroups, billInfo, rule, TaxDeviceType.HX_SINGL);
    }

    @Override
    public List<ItemGroup> processData(List<ItemGroup> itemGroups, BillInfo billInfo, RuleInfo rule, TaxDeviceType taxDeviceType) {
        SplitRule splitRule = rule.getSplitRule();
        SplitRuleUtil.validateSplitRule(splitRule);

        List<ItemGroup> allItemGroups = Lists.newArrayListWithExpectedSize(itemGroups.size());
        for (ItemGroup itemGroup : itemGroups) {

            // Results from every group pile up in allItemGroups, so the count checked below is
            // cumulative across groups.
            assembleBillItems(allItemGroups, itemGroup, billInfo, splitRule, taxDeviceType);

            // The check runs only after a whole group is appended, so the list can pass the limit
            // before the exception fires; with the limit 1000, reaching 1001 throws.
            if (allItemGroups.size() > this.splitInvoiceCount) {
                throw new SplitBizException("预估单次拆分预制发票数量超过限制数量:" + this.splitInvoiceCount);
            }
        }

        return allItemGroups;
    }

    private void assembleBillItems(List<ItemGroup> allItemGroups, ItemGroup itemGroup, BillInfo billInfo, SplitRule splitRule, TaxDeviceType taxDeviceType) {
        List<BillItem> wholeBillItems = itemGroup.getBillItems();

        // One random key is shared by every invoice cut from this input group, tying the pieces
        // back to their source.
        String invoiceOfGroupKey = UUID.randomUUID().toString();
        // Read before special items are removed, so the type code comes from the original first
        // item; an empty item list would fail here.
        String itemTypeCode = wholeBillItems.get(0).getItemTypeCode();

        String taxInvoiceSource = splitRule.getTaxInvoiceSource();
        if (TaxInvoiceSourceEnum.QD.getValue().equals(taxInvoiceSource)) {
            //清单为来源时，全电专用发票明细单独拆分
            List<BillItem> specialBillItems = wholeBillItems
                    .stream()
                    .filter(e -> ItemTypeCodeEnum.isAllElectronicSpecialInvoice(e.getItemTypeCode()))
                    .collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(specialBillItems)) {
                logger.info("InvoiceLimitProcessPlugin.processData.assembleSpecialItems.billItems:{}", specialBillItems);
                allItemGroups.addAll(this.specialInvoiceService.assembleItems(splitRule, itemGroup, billInfo, specialBillItems));
                // Removes the special items from the group's own list, so the strategies below see
                // only the remaining items and never split those items twice.
                wholeBillItems.removeAll(specialBillItems);
                itemGroup.setBillItems(wholeBillItems);
            }
        }

        // Returns here when every item went the special route, leaving nothing for the limits to
        // split.
        if (CollectionUtils.isEmpty(wholeBillItems)) return;

        // The limit is built from the first remaining item, which can differ from the item that
        // supplied itemTypeCode.
        SplitGroupLimit splitGroupLimit = SplitRuleUtil.createSplitGroupLimit(splitRule, itemTypeCode, billInfo, wholeBillItems.get(0));
        //发票上限误差金额
        BigDecimal defaultErrorAmount = getMaxErrorAmountByTaxDeviceType(taxDeviceType, splitRule);

        // ITEM_NO_MINIMUM_INVOICES is rewritten to ITEM_NO_ORDER so that
        // splitByAmountAndLineLimit's ITEM_NO_ORDER check, which ends a group at the first item
        // over the amount limit, also applies to it.
        if (InvoiceItemOrder.ITEM_NO_ORDER == splitGroupLimit.getInvoiceItemOrder()
                || InvoiceItemOrder.ITEM_NO_MINIMUM_INVOICES == splitGroupLimit.getInvoiceItemOrder()) {
            //发票发票明细顺序规则：按明细顺序拆,是
            splitGroupLimit.setInvoiceItemOrder(InvoiceItemOrder.ITEM_NO_ORDER);
            allItemGroups.addAll(orderSplitItemGroup(itemGroup, splitGroupLimit, invoiceOfGroupKey, taxDeviceType, splitRule));
        } else if (InvoiceItemOrder.MINIMUM_INVOICES == splitGroupLimit.getInvoiceItemOrder()) {
            splitGroupLimit.setInvoiceItemOrder(InvoiceItemOrder.MINIMUM_INVOICES);

            //存在负值明细项
            boolean isNegative = itemGroup.getBillItems().stream().anyMatch(
                    item -> item.getAmountWithTax().compareTo(BigDecimal.ZERO) <= 0
            );

            // MinPackagePlugin2 is used only when no item has amountWithTax at or below zero and a
            // business error limit is set that differs from the device default. Otherwise the
            // greedy path runs; for example, a single zero-amount item forces the greedy path.
            if (!isNegative && Objects.nonNull(splitGroupLimit.getInvoiceMaxErrorAmount())
                    && defaultErrorAmount.compareTo(splitGroupLimit.getInvoiceMaxErrorAmount()) != 0) {
                allItemGroups.addAll(miniPlugin(itemGroup, splitGroupLimit, invoiceOfGroupKey, taxDeviceType));
            } else {
                allItemGroups.addAll(leastSplitItemGroup(itemGroup, splitGroupLimit, invoiceOfGroupKey, taxDeviceType, splitRule));
            }
        } else {
            throw new SplitRuleParamException("发票明细顺序规则有误");
        }

    }


    /**
     * An advanced-validation rule always gets 1.27 whatever the device; otherwise the configured
     * policy map decides, with 1.26 as the default.
     */
    protected BigDecimal getMaxErrorAmountByTaxDeviceType(TaxDeviceType taxDeviceType, SplitRule splitRule) {
        //开启高级校验时，拆分误差最大为1.27
        boolean isQdSpecialAddition = splitRule.isEnableAdvancedValidation();
        if (isQdSpecialAddition) {
            logger.info("isQdSpecialAddition policyBigDecimal:1.27");
            return BigDecimal.valueOf(1.27);
        }
        BigDecimal policyBigDecimal = (this.invoiceMaxErrorAmountPolicy != null && this.invoiceMaxErrorAmountPolicy.containsKey(taxDeviceType.getCode()))
                ? this.invoiceMaxErrorAmountPolicy.get(taxDeviceType.getCode()) : BigDecimal.valueOf(1.26);
        logger.info("policyBigDecimal:{}", policyBigDecimal);
        return policyBigDecimal;
    }

    private List<ItemGroup> orderSplitItemGroup(ItemGroup itemGroup, SplitGroupLimit splitGroupLimit,
                                                String invoiceOfGroupKey, TaxDeviceType taxDeviceType, SplitRule splitRule) {
        List<ItemGroup> processedItemGroups = Lists.newLinkedList();
        logger.debug("itemGroup.getBillItems size:{}", itemGroup.getBillItems().size());
        // Each pass removes a consumed prefix from the group's list, so the loop ends when that
        // list is empty.
        while (CollectionUtils.isNotEmpty(itemGroup.getBillItems())) {
            List<BillItem> processedItemList = splitByAmountAndLineLimit(itemGroup.getBillItems(), splitGroupLimit, taxDeviceType, splitRule);

            // An empty chunk means no item could start a group, for example a first item whose
            // line count alone exceeds the limit; throwing here prevents an endless loop.
            if (CollectionUtils.isEmpty(processedItemList)) {
                throw new com.calnelor.phoenix.split.exception.SplitBizException("请检查拆票规则的配置是否正确");
            }

            ItemGroup processedItemGroup = new ItemGroup(itemGroup.getParentGroupFlag());
            processedItemGroup.setInvoiceOfGroupKey(invoiceOfGroupKey);
            processedItemGroup.setBillItems(processedItemList);
            processedItemGroups.add(processedItemGroup);
        }
        return processedItemGroups;
    }



    private List<ItemGroup> miniPlugin(ItemGroup itemGroup, SplitGroupLimit splitGroupLimit,
                                       String invoiceOfGroupKey, TaxDeviceType taxDeviceType) {
        List<ItemGroup> processedItemGroups = Lists.newLinkedList();

        // The packing itself happens in MinPackagePlugin2; this method only wraps each returned
        // package as an ItemGroup under the shared key.
        List<List<BillItem>> result = minPackagePlugin.processData(
                itemGroup.getBillItems(),
                splitGroupLimit.getLimitAmount(),
                splitGroupLimit.getInvoiceMaxErrorAmount(),
                splitGroupLimit.isLimitIsAmountWithTax());

        if (CollectionUtils.isNotEmpty(result)) {
            for (List<BillItem> processedItemList : result) {
                ItemGroup processedItemGroup = new ItemGroup(itemGroup.getParentGroupFlag());
                processedItemGroup.setInvoiceOfGroupKey(invoiceOfGroupKey);
                processedItemGroup.setBillItems(processedItemList);
                processedItemGroups.add(processedItemGroup);
            }
            return processedItemGroups;
        }

        // A null or empty packing result yields no groups, so those items produce no invoices on
        // this path.
        return Collections.EMPTY_LIST;
    }

    private List<ItemGroup> leastSplitItemGroup(ItemGroup itemGroup, SplitGroupLimit splitGroupLimit,
                                                String invoiceOfGroupKey, TaxDeviceType taxDeviceType, SplitRule splitRule) {
        List<ItemGroup> allItemGroups = Lists.newLinkedList();

        List<BillItem> billItems = itemGroup.getBillItems();
        // groupingBy creates only the keys that occur, so either list below may be null; both are
        // checked before use.
        Map<Boolean, List<BillItem>> isSplitItemMap = billItems.stream().collect(Collectors.groupingBy(BillItem::isSplitItem));
        List<BillItem> processItems = new LinkedList<>();
        List<BillItem> isNotSplitBillItems = isSplitItemMap.get(false);
        if (CollectionUtils.isNotEmpty(isNotSplitBillItems)) {
            processItems.addAll(isNotSplitBillItems);
        }
        List<BillItem> isSplitBillItems = isSplitItemMap.get(true);
        List<BillItem> noNeedProcessItems = Lists.newLinkedList();
        //已拆分的明细：同一单据明细只取金额最小的一条参与拆分，其余各自单独成组
        if (CollectionUtils.isNotEmpty(isSplitBillItems)) {
            // Already-split items from the same sales bill item are grouped together; the smallest
            // one goes on to packing and each of the others becomes an invoice of its own.
            Map<String, List<BillItem>> billIdItemsMap = isSplitBillItems.stream().collect(Collectors.groupingBy(BillItem::getSalesbillItemId));
            for (Map.Entry<String, List<BillItem>> stringListEntry : billIdItemsMap.entrySet()) {
                List<BillItem> items = stringListEntry.getValue();
                BillItem item = BillItemUtils.findMinAmountBillItem(items);
                items.remove(item);
                processItems.add(item);
                noNeedProcessItems.addAll(items);
            }

            for (BillItem noNeedProcessItem : noNeedProcessItems) {
                ItemGroup notNeedProcessItemGroup = new ItemGroup(itemGroup.getParentGroupFlag());
                notNeedProcessItemGroup.setInvoiceOfGroupKey(invoiceOfGroupKey);
                notNeedProcessItemGroup.setBillItems(Lists.newArrayList(noNeedProcessItem));
                allItemGroups.add(notNeedProcessItemGroup);
            }
        }

        if (CollectionUtils.isNotEmpty(processItems)) {
            // Sorting by actual amount, largest first, lets splitByAmountAndLineLimit fill each
            // invoice first-fit-decreasing. For example, with limit 100 and items 80, 50 and 20,
            // the first invoice takes 80 and 20, and 50 starts the next.
            processItems = processItems.stream().sorted(((Comparator<BillItem>) (o1, o2) -> {
                BigDecimal value1 = actualAmount(o1, splitGroupLimit.isLimitIsAmountWithTax());
                BigDecimal value2 = actualAmount(o2, splitGroupLimit.isLimitIsAmountWithTax());
                return value1.compareTo(value2);
            }).reversed()).collect(Collectors.toList());

            logger.debug("itemGroup.processItems size:{}", processItems.size());
            List<List<BillItem>> invoices = minInvoice(processItems, splitGroupLimit, taxDeviceType, splitRule);
            for (List<BillItem> invoiceItems : invoices) {
                ItemGroup newItemGroup = new ItemGroup(itemGroup.getParentGroupFlag());
                newItemGroup.setInvoiceOfGroupKey(invoiceOfGroupKey);
                newItemGroup.setBillItems(invoiceItems);
                allItemGroups.add(newItemGroup);
            }
        }

        return allItemGroups;
    }

    protected List<List<BillItem>> minInvoice(List<BillItem> processItems, SplitGroupLimit splitGroupLimit,
                                              TaxDeviceType taxDeviceType, SplitRule splitRule) {
        List<List<BillItem>> result = new ArrayList<>();

        // processItems shrinks with every call, because splitByAmountAndLineLimit removes what it
        // takes.
        while (processItems.size() > 0) {
            List<BillItem> processedItemList = splitByAmountAndLineLimit(processItems, splitGroupLimit, taxDeviceType, splitRule);

            // No progress on a non-empty list would loop forever, so it is treated as a
            // configuration error.
            if (processedItemList.size() == 0) {
                throw new com.calnelor.phoenix.split.exception.SplitBizException("请检查拆票规则的配置是否正确");
            }
            result.add(processedItemList);
        }

        return result;
    }


    /**
     * Uses the discount of the matching basis; for example, amountWithTax 100 with discountWithTax
     * 5 gives 95.
     */
    protected BigDecimal actualAmount(BillItem item, boolean limitIsAmountWithTax) {
        BigDecimal result;
        if (limitIsAmountWithTax) {
            result = item.getAmountWithTax().subtract(item.getDiscountWithTax());
        } else {
            result = item.getAmountWithoutTax().subtract(item.getDiscountWithoutTax());
        }
        return result;
    }

    protected List<BillItem> splitByAmountAndLineLimit(List<BillItem> billItems, SplitGroupLimit splitGroupLimit,
                                                       TaxDeviceType taxDeviceType, SplitRule splitRule) {
        logger.debug("splitByAmountAndLineLimit billItems.size:{}", billItems.size());
        BigDecimal amount = BigDecimal.ZERO;
        int lineNum = 0;
        List<BillItem> splitGroup = Lists.newLinkedList();
        //误差金额累计
        BigDecimal totalErrorAmount = BigDecimal.ZERO;
        BigDecimal totalErrorAmountAbs = BigDecimal.ZERO;

        // Looked up again on every call, so the policy is logged once per produced group.
        BigDecimal basicInvoiceMaxErrorAmount = getMaxErrorAmountByTaxDeviceType(taxDeviceType, splitRule);
        BigDecimal businessInvoiceMaxErrorAmount = splitGroupLimit.getInvoiceMaxErrorAmount();

        Iterator<BillItem> it = billItems.iterator();
        while (it.hasNext()) {
            BillItem item = it.next();
            // Any item with deductions above zero is invoiced alone. If the current group already
            // has items, the item is skipped and stays in the list for a later call; if the group
            // is empty, it becomes the whole group at once.
            if (item.getDeductions().compareTo(BigDecimal.ZERO) > 0) {
                if (splitGroup.size() > 0) {
                    //如果当前组已有，减免单独一组
                    continue;
                }
                splitGroup.add(item);
                it.remove();
                return splitGroup;
            }

            // The amount test allows landing exactly on the limit: with limit 100, 60 plus 40 fits
            // and 60 plus 41 does not.
            boolean isAmountGtLimit = amount.add(actualAmount(item, splitGroupLimit.isLimitIsAmountWithTax())).compareTo(splitGroupLimit.getLimitAmount()) > 0;
            // needLineNum supplies the line count an item occupies, so an item can use more than
            // one line.
            boolean isLineGtLimit = lineNum + needLineNum(item) > splitGroupLimit.getLimitLine();
            //明细误差金额
            BigDecimal currentItemErrorAmount = errorAmountCalculation(item, taxDeviceType);
            //明细误差金额(绝对值)
            BigDecimal currentItemErrorAmountAbs = errorAmountCalculation(item, TaxDeviceType.HX_SINGL);
            //汇总误差金额，和大于1.27则另拆一组（不包含）
            boolean rateFor1dot27 = totalErrorAmountCalculation(totalErrorAmount, currentItemErrorAmount, basicInvoiceMaxErrorAmount, taxDeviceType);
            //汇总误差金额，超过则另拆一组（业务规则上限）（不包含）
            boolean rateForBusinessRule = totalErrorAmountCalculationForBusiness(totalErrorAmountAbs, currentItemErrorAmountAbs, businessInvoiceMaxErrorAmount);
            //行数或误差金额超限则本组结束
            if (isLineGtLimit || rateFor1dot27 || rateForBusinessRule) {
                // These limits end the group even if the group is still empty; an empty return
                // makes the calling loop throw.
                return splitGroup;
            }
            // The line and error checks above run before this amount check, so an item too large
            // to fit can still close the group through them.
            if (!isAmountGtLimit) {
                // Totals grow only for items actually taken, so skipped items do not count against
                // later candidates.
                amount = amount.add(actualAmount(item, splitGroupLimit.isLimitIsAmountWithTax()));
                lineNum += needLineNum(item);
                totalErrorAmount = totalErrorAmount.add(currentItemErrorAmount);
                totalErrorAmountAbs = totalErrorAmountAbs.add(currentItemErrorAmountAbs);
                splitGroup.add(item);
                it.remove();
            } else if (splitGroupLimit.getInvoiceItemOrder() == InvoiceItemOrder.ITEM_NO_ORDER) {
                return splitGroup;
            }
        }
        return splitGroup;
    }


    public Boolean totalErrorAmountCalculationForBusiness(BigDecimal totalErrorAmount,
                                                          BigDecimal currentItemErrorAmount,
                                                          BigDecimal businessInvoiceMaxErrorAmount) {


        // A null or zero business limit disables this check; otherwise the running total is
        // compared by absolute value and must strictly exceed the limit. For example, with limit
        // 0.05, 0.03 plus 0.03 gives 0.06 and ends the group.
        return businessInvoiceMaxErrorAmount != null && businessInvoiceMaxErrorAmount.compareTo(BigDecimal.ZERO) != 0
                && totalErrorAmount.add(currentItemErrorAmount).abs().compareTo(businessInvoiceMaxErrorAmount) > 0;
    }

    /**
     * 计算明细误差金额
     */
    protected BigDecimal errorAmountCalculation(BillItem item, TaxDeviceType taxDeviceType) {
        // A device code with no entry in calculationConfig yields null, which keeps the signed
        // difference.
        String type = calculationConfig.get(taxDeviceType.getCode());
        //误差金额=(金额-折扣)*税率-(税额-折扣税额)
        BigDecimal diff = (item.getAmountWithoutTax().multiply(item.getTaxRate())
                .subtract(item.getTaxAmount())
                .subtract(item.getDiscountWithoutTax().multiply(item.getTaxRate())
                        .subtract(item.getDiscountTax())));
        // Under a signed policy, positive and negative item errors can cancel in the running
        // total; ABS makes every item add to it.
        return ErrorAmountPolicyEnum.ABS.name().equals(type) ? diff.abs() : diff;
    }

    /**
     * 判断误差金额累计是否超过上限
     */
    protected Boolean totalErrorAmountCalculation(BigDecimal totalErrorAmount,
                                                  BigDecimal currentItemAmount,
                                                  BigDecimal basicInvoiceMaxErrorAmount,
                                                  TaxDeviceType taxDeviceType) {
        //百望不校验累计误差金额
        if (TaxDeviceType.isBW(taxDeviceType)) return Boolean.FALSE;
        //蓝字误差正负累计计算(不包含)
        return totalErrorAmount.add(currentItemAmount)
                .abs()
                .compareTo(basicInvoiceMaxErrorAmount) > 0;
    }

}
