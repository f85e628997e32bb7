/*
 * Pre-processes grouped bill items before invoice assembly by cutting any item whose net amount
 * exceeds the rule's invoice limit into several smaller items. processData walks every group,
 * validates each item's price and quantity, and asks split and gtLimitAmount whether the item must
 * be cut. For such an item it copies the amounts into an ItemAmountInfo, hands it to the
 * amount-splitting service chosen by rule and tax device type, and rebuilds one BillItem per
 * returned piece. The groups are changed in place and the same list is returned. When the rule's
 * item sort is the minimum-invoices order, nothing is split.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.calnelor.phoenix.split.constant.InvoiceItemOrder;
import com.calnelor.phoenix.split.constant.InvoiceType;
import com.calnelor.phoenix.split.constant.TaxDeviceType;
import com.calnelor.phoenix.split.constant.TaxInvoiceSourceEnum;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.domain.ItemGroup;
import com.calnelor.phoenix.split.domain.RuleInfo;
import com.calnelor.phoenix.split.exception.SplitRuleParamException;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.SplitBillItemAmountServiceFactory;
import com.calnelor.phoenix.split.service.dataflow.DataProcessPlugin;
import com.calnelor.phoenix.split.util.ThreadLocalFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 拆分发票金额数据预处理插件
 */
@Service
public class SplitBillItemPlugin implements DataProcessPlugin {

  protected final Logger logger = LoggerFactory.getLogger(SplitBillItemPlugin.class);

  /**
   * Keys read from the extension rule map; a red item is split only when all three are empty.
   */
  public static final String ORIGIN_INVOICE_CODE = "originInvoiceCode";
  public static final String ORIGIN_INVOICE_NO = "originInvoiceNo";
  public static final String RED_NOTIFICATION_NO = "redNotificationNo";

  @Autowired
  private SplitBillItemAmountServiceFactory splitBillItemAmountServiceFactory;

  @Override
  public List<ItemGroup> processData(final List<ItemGroup> itemGroups,
                                     final BillInfo billInfo,
                                     final RuleInfo ruleInfo) {
    // Delegates with no tax device type, which is passed on unchanged to the factory that picks
    // the splitting service.
    return processData(itemGroups, billInfo, ruleInfo, null);
  }

  @Override
  public List<ItemGroup> processData(final List<ItemGroup> itemGroups,
                                     final BillInfo billInfo, final RuleInfo ruleInfo,
                                     final TaxDeviceType taxDeviceType) {
    // 最小票种不拆分金额
    if (InvoiceItemOrder.ITEM_NO_MINIMUM_INVOICES.value()
        .equals(ruleInfo.getSplitRule().getItemSort())
    ) {
      return itemGroups;
    }

    Stopwatch stopwatch = Stopwatch.createStarted();
    String invoiceType = billInfo.getInvoiceType();
    for (ItemGroup itemGroup : itemGroups) {
      // Each group's item list is rebuilt rather than edited, so one oversized item is replaced by
      // its pieces in its original position, while unsplit items keep their place and identity.
      List<BillItem> billItemList = new LinkedList<>();
      for (BillItem billItem : itemGroup.getBillItems()) {
        SplitRule rule = ruleInfo.getSplitRule();
        // Validation runs on every item, including those that will not be split, so one
        // inconsistent item aborts the whole call with an exception.
        checkPriceAndQuantity(billItem);
        if (split(ruleInfo.getExtRule(), billItem, rule, invoiceType)) {
          billItemList.addAll(splitBillItemByLimitAmount(billItem, rule, taxDeviceType));
        } else {
          billItemList.add(billItem);
        }
      }
      itemGroup.setBillItems(billItemList);
    }
    logger.info("process bill items elapsed time = {} ms", stopwatch.elapsed().toMillis());
    return itemGroups;
  }

  protected void checkPriceAndQuantity(final BillItem billItem) {
    BigDecimal price = billItem.getUnitPrice();
    BigDecimal quantity = billItem.getQuantity();
    // Price and quantity must be both zero or both non-zero; for example a price of 5 with
    // quantity 0 throws, while 0 and 0 passes.
    if ((price.compareTo(BigDecimal.ZERO) != 0 && quantity.compareTo(BigDecimal.ZERO) == 0)
        || (price.compareTo(BigDecimal.ZERO) == 0 && quantity.compareTo(BigDecimal.ZERO) != 0)
    ) {
      throw new SplitRuleParamException(
          String.format("salesBillItemId = [%s] 单价跟数量必须同时为零或者同时不为零!",
              billItem.getSalesbillItemId()));
    }
  }

  protected boolean split(final Map<String, Object> extRule,
      final BillItem billItem, final SplitRule rule,
                          final String invoiceType) {
    // Items at or below the limit are never split. Over the limit, a blue item is always split,
    // and a red item only when splitRed finds no original invoice code, number or red notification
    // number in the extension rule.
    if (gtLimitAmount(billItem, rule, invoiceType)) {
      return !billItem.isRedItem() || splitRed(extRule, billItem);
    }
    return false;
  }

  private boolean splitRed(final Map<String, Object> extRule,
      final BillItem billItem) {
    return billItem.isRedItem() && StringUtils.isEmpty(extRule.get(ORIGIN_INVOICE_CODE))
        && StringUtils.isEmpty(extRule.get(ORIGIN_INVOICE_NO))
        && StringUtils.isEmpty(extRule.get(RED_NOTIFICATION_NO));
  }

  private List<BillItem> splitBillItemByLimitAmount(final BillItem billItem,
      final SplitRule rule, final TaxDeviceType taxDeviceType) {
    // A per-thread context is built from the item before the amount service runs and cleared right
    // after it, so the next item does not start with this item's context.
    ThreadLocalFactory.initThreadLocal(billItem);

    ItemAmountInfo itemAmountInfo = copyBillItemAmountInfo(billItem, rule);
    List<ItemAmountInfo> itemAmountInfoList = splitBillItemAmountServiceFactory
        .getByRule(rule, taxDeviceType)
        .splitAmount(itemAmountInfo, rule);
    ThreadLocalFactory.clearContext();
    logger.debug("split id = {} itemAmount, result = {}",
        billItem.getSalesbillItemId(), itemAmountInfoList);
    return reCreateBillItem(itemAmountInfoList, billItem);
  }

  protected List<BillItem> reCreateBillItem(final List<ItemAmountInfo> itemAmountInfoList,
      final BillItem billItem) {
    List<BillItem> result = new ArrayList<>(itemAmountInfoList.size());
    for (ItemAmountInfo itemAmountInfo : itemAmountInfoList) {
      BillItem newBillItem = createNewBillItem(itemAmountInfo, billItem);
      result.add(newBillItem);
    }
    return result;
  }

  private BillItem createNewBillItem(final ItemAmountInfo itemAmountInfo,
      final BillItem billItem) {
    // The JSON round trip gives each piece its own copy of every field of the original item; only
    // the amount, discount, price and quantity fields below are then replaced with the piece's
    // values, and the original amount without tax is kept for reference.
    BillItem result = JSON.parseObject(JSON.toJSONString(billItem), BillItem.class);
    result.setOriginalAmountWithoutTax(billItem.getAmountWithoutTax());
    result.setAmountWithoutTax(itemAmountInfo.getAmountWithoutTax());
    result.setAmountWithTax(itemAmountInfo.getAmountWithTax());
    result.setTaxAmount(itemAmountInfo.getTaxAmount());
    result.setDeductions(itemAmountInfo.getDeductions());
    result.setDiscountTax(itemAmountInfo.getDiscountTax());
    result.setDiscountWithoutTax(itemAmountInfo.getDiscountWithoutTax());
    result.setDiscountWithTax(itemAmountInfo.getDiscountWithTax());
    result.setUnitPrice(itemAmountInfo.getUnitPrice());
    result.setQuantity(itemAmountInfo.getQuantity());
    result.setSplitItem(true);
    return result;
  }

  protected ItemAmountInfo copyBillItemAmountInfo(final BillItem billItem,
      final SplitRule rule) {
    // Fields with matching names are carried over from the bill item by a JSON round trip; the
    // price method is not taken from the item but from the rule.
    ItemAmountInfo itemAmountInfo =
        JSON.parseObject(JSON.toJSONString(billItem), ItemAmountInfo.class);
    itemAmountInfo.setPriceMethod(rule.getPriceMethod());
    return itemAmountInfo;
  }

  protected boolean gtLimitAmount(final BillItem billItem, final SplitRule rule,
                                  final String invoiceType
  ) {
    String taxInvoiceSource = rule.getTaxInvoiceSource();
    String itemTypeCode = billItem.getItemTypeCode();
    boolean isAllElectronicSpecialInvoice =
        ItemTypeCodeEnum.isAllElectronicSpecialInvoice(itemTypeCode);
    // For a QD tax invoice source, an all-electronic special item on an invoice type that is not
    // all-electronic normal is reported as within the limit, so it is never split here.
    if (TaxInvoiceSourceEnum.QD.getValue().equals(taxInvoiceSource)
        && !InvoiceType.isAllElectronicNormalInvoice(invoiceType) && isAllElectronicSpecialInvoice
    ) {
      return false;
    }
    boolean gtLimitAmount;
    boolean limitIsAmountWithTax = rule.isLimitIsAmountWithTax();
    BigDecimal limitAmount = rule.getInvoiceLimit();
    // The limit applies to the net amount: the with-tax or without-tax amount, chosen by the rule,
    // minus inner and outer discounts and prepayments. For example 1200 with tax minus discounts
    // of 100 and 50 gives 1050, which exceeds a limit of 1000; a net of exactly 1000 does not,
    // because the comparison is strict.
    if (limitIsAmountWithTax) {
      BigDecimal amountWithTax = billItem.getAmountWithTax();
      BigDecimal discount = billItem.getInnerDiscountWithTax()
          .add(billItem.getInnerPrepayAmountWithTax())
          .add(billItem.getOutterDiscountWithTax())
          .add(billItem.getOutterPrepayAmountWithTax());

      gtLimitAmount = amountWithTax.subtract(discount)
          .compareTo(limitAmount) > 0;
    } else {
      BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
      BigDecimal discount = billItem.getInnerDiscountWithoutTax()
          .add(billItem.getInnerPrepayAmountWithoutTax())
          .add(billItem.getOutterDiscountWithoutTax())
          .add(billItem.getOutterPrepayAmountWithoutTax());

      gtLimitAmount = amountWithoutTax.subtract(discount)
          .compareTo(limitAmount) > 0;
    }
    return gtLimitAmount;
  }
}
