/*
 * Folds the negative-amount rows of each bill into its positive rows. Rows are split by the sign
 * of their with-tax or without-tax amount, chosen by the header's price method, and a bill with
 * rows of only one sign passes through untouched. Otherwise each group is reduced to one row and a
 * subclass hook combines the two rows. The header totals are then adjusted, and the bill leaves
 * with only the positive row, recorded as sourced from every original row.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.function;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.AbstractBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillMerger;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.component.BillItemMergeComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.dto.config.merge.AbstractNegativeToDiscountMergeConfig;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 负数金额合并规则抽象类
 *
 * @param <T> 参数配置
 */
public abstract class AbstractNegativeAmountToDiscountMerger<T extends AbstractNegativeToDiscountMergeConfig> extends AbstractBillMerger<T>
        implements IBillMerger<T> {

    @Autowired
    private BillItemMergeComponent billItemMergeComponent;

    @Override
    public BillMergeDto merge(T mergeConfig, BillMergeDto input) {
        // The result is a new object, but the headers of merged bills are changed in place, and
        // pass-through bills are the input's own BillInfo objects.
        BillMergeDto output = new BillMergeDto();
        input.getBody().forEach(bill -> {
            // 正数商品行分组
            List<OrdSalesbillItemEntity> positiveGroups = new ArrayList<>();
            // 负数商品行分组
            List<OrdSalesbillItemEntity> negativeGroups = new ArrayList<>();
            int priceMethodValue = bill.getMain().getPriceMethod();
            bill.getItems().forEach(item -> {
                // A row counts as positive only when its amount is above zero, so a row of exactly
                // 0 lands in the negative group.
                boolean isPositive = false;
                // 根据价税分离标识获取含税或不含税金额
                if (priceMethodValue == BillPriceMethodEnum.WITH_TAX.value()) {
                    // 价税分离金额含税  取 含税金额
                    if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0) {
                        isPositive = true;
                    }
                } else {
                    if (item.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                        isPositive = true;
                    }
                }
                // 正负数分组
                if (isPositive) {
                    positiveGroups.add(item);
                } else {
                    negativeGroups.add(item);
                }
            });

            // 添加折扣行逻辑：发票中有正数行和负数行

            if (0 == negativeGroups.size() || 0 == positiveGroups.size()) {
                // No source entry is recorded for a bill that passes through here.
                output.addBody(bill);
                return;
            }
            // Every original row of the bill, positive and negative, is recorded as a source of
            // the merged row. Being a set, SourceDto-equal entries collapse. It is taken before a
            // single positive row is changed below, so that row's own values are recorded.
            Set<SourceDto> sourceInfos = bill.getItems().stream()
                    .map(x -> new SourceDto(x.getBillId(),
                            x.getId(), x.getOrigin(),
                            x.getAmountWithTax(),
                            x.getAmountWithoutTax(),
                            x.getTaxAmount(), x.getOuterDiscountWithTax(),
                            x.getOuterDiscountWithoutTax(), x.getOuterDiscountTax(),
                            x.getInnerDiscountWithTax(), x.getInnerDiscountWithoutTax(), x.getInnerDiscountTax()))
                    .collect(Collectors.toSet());
            // 选取正数、负数行中的大行
            OrdSalesbillItemEntity positiveItem;
            // A lone positive row is used as is and is changed in place by the hook. Several
            // positive rows are first combined by mergeAndInit.
            if (positiveGroups.size() > 1) {
                positiveItem = billItemMergeComponent.mergeAndInit(positiveGroups);
            } else {
                positiveItem = positiveGroups.get(0);
            }
            OrdSalesbillItemEntity negativeItem;
            if (negativeGroups.size() > 1) {
                negativeItem = billItemMergeComponent.mergeAndInit(negativeGroups);
            } else {
                negativeItem = negativeGroups.get(0);
            }

            if (priceMethodValue == BillPriceMethodEnum.WITH_TAX.value()) {
                mergeToDiscountWithTax(positiveItem, negativeItem);
            } else {
                mergeToDiscountWithoutTax(positiveItem, negativeItem);
            }
            // 修改合并完毕的发票主体金额
            bill.getMain().setAmountWithTax(bill.getMain().getAmountWithTax().subtract(negativeItem.getAmountWithTax()));
            // Both the with-tax and the without-tax header figures are adjusted whatever the price
            // method, using the negative row's amounts as they stand after the hook. Example: if
            // that row reads -30, the header amount rises by 30 and the discount total grows by
            // 30.
            bill.getMain().setDiscountWithTaxTotal(bill.getMain().getDiscountWithTaxTotal().add(negativeItem.getAmountWithTax().negate()));
            bill.getMain().setAmountWithoutTax(bill.getMain().getAmountWithoutTax().subtract(negativeItem.getAmountWithoutTax()));
            bill.getMain().setDiscountWithoutTaxTotal(bill.getMain().getDiscountWithoutTaxTotal().add(negativeItem.getAmountWithoutTax().negate()));

            // 负数行合并 至正数行 并设置票据id
            positiveItem.setBillId(bill.getMain().getId());

            // The outgoing bill keeps the original header but carries only the positive row; every
            // other row of the bill is left out.
            BillInfo currentMergeInfo = new BillInfo();
            currentMergeInfo.setMain(bill.getMain());

            // 折扣使用 正数行 合并过，需要扣除折扣
            int compare;
            if (priceMethodValue == BillPriceMethodEnum.WITH_TAX.value()) {
                // The net amount is the row amount less the outer and inner discounts. For
                // example, 150 - 30 - 0 = 120 passes; only exactly zero fails, and a negative net
                // goes through.
                compare = positiveItem.getAmountWithTax()
                        .subtract(positiveItem.getOuterDiscountWithTax())
                        .subtract(positiveItem.getInnerDiscountWithTax()).compareTo(BigDecimal.ZERO);
            } else {
                compare = positiveItem.getAmountWithoutTax()
                        .subtract(positiveItem.getOuterDiscountWithoutTax())
                        .subtract(positiveItem.getInnerDiscountWithoutTax()).compareTo(BigDecimal.ZERO);
            }
            if (compare == 0) {
                // This is thrown inside the per-bill loop, so it ends the whole merge call and no
                // bill is returned.
                throw new IllegalArgumentReceiptException("合并到折扣之后金额为0，合并失败");
            }
            currentMergeInfo.addItem(positiveItem);

            output.addSourceInfo(positiveItem.getId(), sourceInfos);
            output.addBody(currentMergeInfo);
        });
        // 此次合并点没有实现的情况下使用上次合并结果
        if (output.getSourceInfos() == null && input.getSourceInfos() != null) {
            // When at least one bill merged, only this pass's map is set and the input's earlier
            // map is not copied over.
            output.setSourceInfos(input.getSourceInfos());
        }
        return output;
    }


    /**
     * Called once for each bill that has rows of both signs, before the header totals and the
     * zero-net check read the two rows.
     */
    protected abstract void mergeToDiscountWithTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem);

    protected abstract void mergeToDiscountWithoutTax(OrdSalesbillItemEntity positiveItem, OrdSalesbillItemEntity negativeItem);

}
