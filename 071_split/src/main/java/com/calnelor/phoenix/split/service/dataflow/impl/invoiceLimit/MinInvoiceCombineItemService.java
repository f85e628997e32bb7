/*
 * Builds one invoice group like the in-order variant, but only a line-count or error-amount breach
 * ends the group. An item that would push the amount or quantity over its limit is skipped and
 * stays in the list while the scan continues. Accepted items are removed from the input list
 * through the iterator, so later, smaller items can fill the room that is left.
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
 * 最小票种先组票 当限额不满足时跳过找其他能组装的数据
 */
@Component
public class MinInvoiceCombineItemService extends AbstractCombineItemService implements
    CombineItemService {

  public MinInvoiceCombineItemService(
      SplitProperties splitProperties) {
    super(splitProperties);
  }

  @Override
  public List<BillItem> combineItem(List<BillItem> billItems,
                                    SplitGroupLimit splitGroupLimit,
                                    TaxDeviceType taxDeviceType,
                                    SplitRule splitRule) {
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

      // With a limit of 1000 and items of 600, 500 and 300, the 500 item is skipped and the group
      // holds 600 and 300, a total of 900, while the 500 item remains in the list. A line or error
      // breach returns the group at once.
      if (isLineGtLimit || rateFor1dot27 || rateForBusinessRule) {
        return splitGroup;
      } else if (isAmountGtLimit || isQuantityGtLimit) {
        continue;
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
