/*
 * Builds one invoice group by taking bill items strictly in list order and stopping at the first
 * item that would break a limit. Each accepted item is removed from the input list through the
 * iterator, so the list keeps only the items not yet placed. The group's amount, line count,
 * optional quantity and two error-amount totals are accumulated across the loop and checked before
 * each item joins.
 */
package com.calnelor.phoenix.split.service.dataflow.impl.invoiceLimit;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.config.SplitProperties;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.domain.SplitGroupLimit;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * 保持原始排序组装发票service 即找第一条符合的商品面
 */
@Component
public class ItemOrderCombineItemService extends AbstractCombineItemService implements
    CombineItemService {

  public ItemOrderCombineItemService(
      SplitProperties splitProperties) {
    super(splitProperties);
  }

  @Override
  public List<BillItem> combineItem(List<BillItem> billItems,
                                    SplitGroupLimit splitGroupLimit,
                                    TaxDeviceType taxDeviceType,
                                    SplitRule splitRule
  ) {
    BigDecimal amount = BigDecimal.ZERO;
    int lineNum = 0;
    BigDecimal quantity = BigDecimal.ZERO;
    BigDecimal totalErrorAmount = BigDecimal.ZERO;
    BigDecimal totalErrorAmountAbs = BigDecimal.ZERO;

    BigDecimal basicInvoiceMaxErrorAmount = getMaxErrorAmountByTaxDeviceType(taxDeviceType,
        splitRule);
    BigDecimal businessInvoiceMaxErrorAmount = splitGroupLimit.getInvoiceMaxErrorAmount();

    List<BillItem> splitGroup = Lists.newLinkedList();
    Iterator<BillItem> it = billItems.iterator();
    while (it.hasNext()) {
      BillItem item = it.next();


      // 有扣除额的明细单独拆票
      if (item.getDeductions().compareTo(BigDecimal.ZERO) > 0) {
        if (CollectionUtils.isNotEmpty(splitGroup)) {
          continue;
        }
        splitGroup.add(item);
        it.remove();
        return splitGroup;
      }
      //  限制的金额不一样
      boolean isAmountGtLimit =
          amount.add(super.actualAmount(item, splitGroupLimit.isLimitIsAmountWithTax()))
              .compareTo(splitGroupLimit.getLimitAmount()) > 0;
      boolean isLineGtLimit = lineNum + actualLineNum(item) > splitGroupLimit.getLimitLine();
      boolean isQuantityGtLimit =
          Objects.nonNull(splitGroupLimit.getLimitQuantity())
              && (quantity.add(item.getQuantity()).compareTo(splitGroupLimit.getLimitQuantity())
              > 0);
      // Two error amounts are computed: one for the given device type, checked against the
      // device-type maximum, and one for HX_SINGL, checked against the business maximum from the
      // group limit.
      BigDecimal currentItemErrorAmount = errorAmountCalculation(item, taxDeviceType);
      BigDecimal currentItemErrorAmountAbs = errorAmountCalculation(item, TaxDeviceType.HX_SINGL);

      boolean rateFor1dot27 = totalErrorAmountCalculation(totalErrorAmount,
          currentItemErrorAmount, basicInvoiceMaxErrorAmount, taxDeviceType);
      boolean rateForBusinessRule = totalErrorAmountCalculationForBusiness(totalErrorAmountAbs,
          currentItemErrorAmountAbs, businessInvoiceMaxErrorAmount);

      // Any limit breach ends the group without taking the item, so item order is kept; with a
      // limit of 1000 and items of 600, 500 and 300 the group holds only the 600 item. If the
      // first item already breaks a limit, an empty group is returned and the list is unchanged.
      if (isAmountGtLimit
          || isQuantityGtLimit
          || isLineGtLimit
          || rateFor1dot27
          || rateForBusinessRule) {
        return splitGroup;
      }
      amount = amount.add(super.actualAmount(item, splitGroupLimit.isLimitIsAmountWithTax()));
      lineNum += actualLineNum(item);
      // Quantity only accumulates while a quantity limit is set.
      quantity = Objects.nonNull(splitGroupLimit.getLimitQuantity()) ?
          quantity.add(item.getQuantity()) : BigDecimal.ZERO;
      totalErrorAmount = totalErrorAmount.add(currentItemErrorAmount);
      totalErrorAmountAbs = totalErrorAmountAbs.add(currentItemErrorAmountAbs);
      splitGroup.add(item);
      it.remove();
    }
    return splitGroup;
  }
}
