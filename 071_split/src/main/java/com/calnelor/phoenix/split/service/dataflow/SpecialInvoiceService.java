/*
 * Builds invoices for special item types without mixing types. Items are grouped by item type
 * code, and each group gets a line cap by type and a fixed amount cap. Batches are then cut from
 * the group's list one at a time until it is empty. Each batch becomes a new ItemGroup sharing the
 * parent's group flag with a random invoice key. Amount, error and error-cap checks come from
 * inherited helpers of InvoiceLimitProcessPlugin.
 */
package com.calnelor.phoenix.split.service.dataflow;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.constant.InvoiceItemOrder;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.SplitGroupLimit;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.dataflow.impl.InvoiceLimitProcessPlugin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class SpecialInvoiceService extends InvoiceLimitProcessPlugin {

    /**
     * Returns the row cap per invoice for an item type code: 1 for the one-line types below, 2000
     * for the other listed ones, and null for any other code. Cargo transport gets 1 when
     * InvoiceType.isNormalOrSpecialInvoice holds for the invoice type, 2000 otherwise.
     */
    protected Integer getAllElectronicSpecialInvoiceItemMaxRow(String itemTypeCode, String invoiceType) {
        ItemTypeCodeEnum itemTypeCodeEnum = ItemTypeCodeEnum.fromValue(itemTypeCode);
        if (itemTypeCodeEnum == ItemTypeCodeEnum.BUILDING) {
            // 建筑服务
            return 1;
        } else if (itemTypeCodeEnum == ItemTypeCodeEnum.CARGO_TRANSPORT) {
            // 货物运输服务
            if (InvoiceType.isNormalOrSpecialInvoice(invoiceType)) {
                return 1;
            }
            return 2000;
        } else if (itemTypeCodeEnum == ItemTypeCodeEnum.PROPERTY_SALE) {
            // 不动产销售
            // 一票一行
            return 1;
        } else if (itemTypeCodeEnum == ItemTypeCodeEnum.PROPERTY_RENT) {
            // 不动产租赁
            // 一票一行
            return 1;
        } else if (itemTypeCodeEnum == ItemTypeCodeEnum.SCRAPPED_PRODUCT_ACQUISITION) {
            // 废旧物资收购
            // 无差别
            return 2000;
        }
        // 普通商品归并，不在这里处理
        return null;
    }

    public List<ItemGroup> assembleItems(SplitRule rule, ItemGroup itemGroup, BillInfo billInfo, List<BillItem> specialBillItems) {
        // 专用票种归并方法
        // 专用票种商品应该依据商品拆分，不混品归票
        // 先根据品名分票，再根据票面限制拆票
        // step 1 首先根据品名将行数据进行分类
        Map<String, List<BillItem>> itemTypeCodeBillItemMap = specialBillItems.stream().collect(Collectors.groupingBy(BillItem::getItemTypeCode));
        List<ItemGroup> results = new ArrayList<>();
        // step 2 归拢无差别商品
        for (Map.Entry<String, List<BillItem>> entry : itemTypeCodeBillItemMap.entrySet()) {
            String itemTypeCode = entry.getKey();
            List<BillItem> billItems = entry.getValue();

            // One limit object per type, reused for every batch of that type.
            SplitGroupLimit splitGroupLimit = new SplitGroupLimit();
            splitGroupLimit.setLimitIsAmountWithTax(rule.isLimitIsAmountWithTax());
            splitGroupLimit.setInvoiceMaxErrorAmount(rule.getInvoiceMaxErrorAmount());
            // The amount cap is this fixed value, not one taken from the rule.
            splitGroupLimit.setLimitAmount(BigDecimal.valueOf(99999999999.99));
            splitGroupLimit.setInvoiceItemOrder(InvoiceItemOrder.fromValue(rule.getItemSort()));
            // For codes the row method does not list, the line cap set here is null.
            splitGroupLimit.setLimitLine(getAllElectronicSpecialInvoiceItemMaxRow(itemTypeCode, billInfo.getInvoiceType()));
            // 创建发票
            while (!billItems.isEmpty()) {
                // Relies on this call removing the items it takes from billItems; an empty batch
                // means nothing was removed, and the check below throws instead of looping
                // forever.
                List<BillItem> processedItemList = splitByAmountAndLineLimit(billItems, itemTypeCode, splitGroupLimit);
                if (processedItemList.isEmpty()) {
                    throw new SplitBizException("请检查拆票规则的配置是否正确");
                }
                // Each batch keeps the parent group's flag and gets a fresh random key.
                ItemGroup processedItemGroup = new ItemGroup(itemGroup.getParentGroupFlag());
                processedItemGroup.setInvoiceOfGroupKey(UUID.randomUUID().toString());
                processedItemGroup.setBillItems(processedItemList);
                results.add(processedItemGroup);
            }
        }
        return results;
    }

    /**
     * Cuts one batch off billItems, removing each taken item from the list. Scanning in order, it
     * adds items while the line cap and both error checks hold. It passes over an item that would
     * push the amount past the cap and keeps scanning. It stops at the first item that breaks the
     * line cap or an error check.
     */
    protected List<BillItem> splitByAmountAndLineLimit(List<BillItem> billItems, String itemTypeCode, SplitGroupLimit splitGroupLimit) {
        BigDecimal amount = BigDecimal.ZERO;
        int lineNum = 0;
        List<BillItem> splitGroup = Lists.newLinkedList();
        BigDecimal totalErrorAmount = BigDecimal.ZERO;
        BigDecimal totalErrorAmountAbs = BigDecimal.ZERO;
        // Fixed base error cap passed to the device-type check; the business cap comes from the
        // rule through the group limit.
        BigDecimal basicInvoiceMaxErrorAmount =  BigDecimal.valueOf(1.26);
        BigDecimal businessInvoiceMaxErrorAmount =  splitGroupLimit.getInvoiceMaxErrorAmount();
        // 依次尝试拆票
        for (Iterator<BillItem> it = billItems.iterator(); it.hasNext(); ) {
            BillItem item = it.next();
            // 有扣除额的行单独成票
            if (item.getDeductions().compareTo(BigDecimal.ZERO) > 0) {
                // 如果拆分批次不为空，跳过该行
                if (splitGroup.size() > 0) {
                    // A deduction item joins only an empty batch, which it fills alone; here it
                    // stays in the list for a later call. Example: [A, D, B] with D carrying a
                    // deduction gives [A, B] first, then [D].
                    continue;
                }
                splitGroup.add(item);
                it.remove();
                return splitGroup;
            }
            // Going over the amount cap does not stop the batch: with cap 100 and 90 taken, an
            // item of 20 is passed over and a later item of 5 is still taken, giving 95.
            boolean isAmountGtLimit = amount.add(actualAmount(item, splitGroupLimit.isLimitIsAmountWithTax()))
                    .compareTo(splitGroupLimit.getLimitAmount()) > 0;
            boolean isLineGtLimit = lineNum + needLineNum(item) > splitGroupLimit.getLimitLine();
            BigDecimal currentItemErrorAmount = errorAmountCalculation(item, TaxDeviceType.HX_SINGL);
            BigDecimal currentItemErrorAmountAbs = errorAmountCalculation(item, TaxDeviceType.HX_SINGL);

            // 总误差金额判断
            boolean rateFor1dot27 = totalErrorAmountCalculation(totalErrorAmount, currentItemErrorAmount, basicInvoiceMaxErrorAmount , TaxDeviceType.HX_SINGL);
            boolean rateForBusinessRule = totalErrorAmountCalculationForBusiness(totalErrorAmountAbs, currentItemErrorAmountAbs, businessInvoiceMaxErrorAmount);

            // Any of these ends the batch at once, leaving this item and everything after it for
            // the next call.
            if (isLineGtLimit || rateFor1dot27 || rateForBusinessRule) {
                return splitGroup;
            }
            if (!isAmountGtLimit) {
                amount = amount.add(actualAmount(item, splitGroupLimit.isLimitIsAmountWithTax()));
                lineNum += needLineNum(item);
                totalErrorAmount = totalErrorAmount.add(currentItemErrorAmount);
                totalErrorAmountAbs = totalErrorAmountAbs.add(currentItemErrorAmountAbs);
                splitGroup.add(item);
                it.remove();
            }
        }

        return splitGroup;
    }

    /**
     * Every item counts as one line here, whatever its discount.
     */
    @Override
    public int needLineNum(BillItem item) {
        // 始终返回1
        return 1;
    }
}
