/*
 * Splits one invoice item into slices whose amount without tax stays within a rule's invoice
 * limit, picking slice sizes so that tax rounding errors cancel out instead of adding up.
 * splitAmount copies the item and builds a template slice, and optimumItemAmount does the rest. It
 * searches for two candidate slice amounts whose sub-cent tax remainders have opposite signs, and
 * two candidate discount amounts found the same way. It then builds four prepared slices from
 * these pairs and deducts them from the remaining item one after another. Before each slice it
 * chooses the candidate that moves the running rounding remainder back toward zero. What is left
 * after the last full slice becomes the final item, with its unit price or quantity fixed up.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.exception.BWSplitRuleSpliteAmountException;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.BeanUtils;

/**
 * Variant of the default amount splitter where slice sizes come from the amount without tax.
 * Quantity rule "2" is rejected in seekOptimumAmounts, and any other rule code besides "1" and "3"
 * ends in an IllegalArgumentException.
 */
@Deprecated
public class BWSplitBillItemWithOutTaxServiceImpl extends DefaultSplitBillItemAmountServiceImpl {
  @Override
  public List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule) {
    // The JSON round trip gives a separate object, so the discount merge and the deductions in the
    // split loop work on it and not on the caller's argument.
    ItemAmountInfo splitAmountInfo = JSON.parseObject(JSON.toJSONString(itemAmountInfo), ItemAmountInfo.class);
    mergeDiscountAmount(splitAmountInfo);
    ItemAmountInfo tmpAountInfo = new ItemAmountInfo();
    BeanUtils.copyProperties(splitAmountInfo, tmpAountInfo);
    BigDecimal limitAmount = rule.getInvoiceLimit();
    // Builds the template slice, whose unit price, quantity, tax rate, deductions and discount
    // seed the searches in optimumItemAmount.
    ItemAmountInfo splitItemAmountInfo = splitFirstItemAmountInfo(rule, splitAmountInfo, limitAmount);
    List<ItemAmountInfo> itemAmountInfos = optimumItemAmount(splitItemAmountInfo, splitAmountInfo, rule);
    return itemAmountInfos;
  }

  @Override
  protected ItemAmountInfo splitFirstItemAmountInfo(SplitRule rule, ItemAmountInfo itemAmountInfo, BigDecimal limitAmount) {
    return itemAmountInfo.bwCreateItemAmountByAmountWithoutTax(rule, limitAmount);
  }

  private List<ItemAmountInfo> optimumItemAmount(ItemAmountInfo splitItemAmountInfo,
                                                 ItemAmountInfo itemAmountInfo,
                                                 SplitRule rule) {

    // Read before any slice is deducted, so it reflects the quantity the item arrived with; it
    // later decides whether the remainder's unit price and quantity are reworked.
    boolean hasQuantity = itemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) != 0;
    BigDecimal totalAmount = itemAmountInfo.getAmountWithoutTax();
    BigDecimal taxAmount = totalAmount.multiply(itemAmountInfo.getTaxRate());
    // Sub-cent remainder of the whole item's tax, e.g. 100.05 at rate 0.13 gives 13.0065, rounded
    // 13.01, remainder -0.0035. This value is the running balance the loop steers toward zero.
    BigDecimal totalTaxAmountDiff = taxAmount.subtract(taxAmount.setScale(2, RoundingMode.HALF_UP));

    BigDecimal discountAmount = splitItemAmountInfo.getDiscountWithoutTax();
    BigDecimal discountTaxAmount = discountAmount.multiply(itemAmountInfo.getTaxRate());
    BigDecimal totalDisscountTaxAmountDiff = discountTaxAmount.subtract(discountTaxAmount.setScale(2, RoundingMode.HALF_UP));

    BigDecimal limitAmount = rule.getInvoiceLimit();
    List<ItemAmountInfo> res = new ArrayList<>();

    // Returns two amount candidates: under key true the one with a negative tax remainder, under
    // false the other, unless the last slice fits under the limit (see rejustAmountByQuanlity).
    Map<Boolean, ItemValueDistribution> taxAmountWithOutTaxPair =
        seekOptimumAmounts(itemAmountInfo,
            limitAmount,
            splitItemAmountInfo.getUnitPrice(),
            splitItemAmountInfo.getQuantity(),
            20,
            rule.getAmountSplitRule(),
            splitItemAmountInfo.getTaxRate(),
            splitItemAmountInfo);
    // Only unknown rule codes reach here, because seekOptimumAmounts returns null just for those.
    if (Objects.isNull(taxAmountWithOutTaxPair)) {
      throw new IllegalArgumentException("未知的拆票规则[" + rule.getAmountSplitRule() + "]");
    }
    DiscountRatio discountRatio = assessDiscount(discountAmount, taxAmountWithOutTaxPair, rule.getInvoiceLimit(), totalAmount, itemAmountInfo.getDiscountWithoutTax());
    // When assessDiscount reports an excess over the limit, the discount search walks upward from
    // it in negative cents; otherwise it walks downward from the prorated discount.
    Map<Boolean, ItemValueDistribution> discountTaxAmountWithOutTaxPair =
        seekOptimumDiscountAmounts(discountRatio.amount,
            splitItemAmountInfo.getTaxRate(),
            10,
            BigDecimal.ZERO,
            discountRatio.flag ? BigDecimal.valueOf(-0.01) : BigDecimal.valueOf(0.01));
    // Prepares one slice for each pairing of amount candidate and discount candidate, keyed by
    // calculateKey, so the loop only has to look one up.
    Map<String, ItemAmountInfo> itemAmountInfoMap = initialAmountGroup(splitItemAmountInfo,
        taxAmountWithOutTaxPair, discountTaxAmountWithOutTaxPair);

    // A negative running remainder selects the candidate stored under true, whose own remainder is
    // negative. Subtracting that remainder pushes the balance back up, e.g. -0.003 minus -0.004
    // leaves +0.001, and the next pass then takes the other candidate.
    Boolean negation = totalTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;
    ItemValueDistribution tmpDistribution = taxAmountWithOutTaxPair.get(negation);
    Boolean discountNegation = totalDisscountTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;
    ItemValueDistribution tmpDiscountDistribution = discountTaxAmountWithOutTaxPair.get(discountNegation);
    // When the search found that the rest fits under the limit, the full-size slice sits under key
    // true, so the first pass is forced to take it.
    if (Boolean.TRUE.equals(tmpDistribution.preLessLimit) && !negation) {
      negation = tmpDistribution.preLessLimit;
    }

    // Runs while what is left, less the chosen discount, is still larger than the chosen slice.
    // The loop ends only if deductSplitItemAmount lowers itemAmountInfo's amount each pass.
    while (itemAmountInfo.getAmountWithoutTax()
        .subtract(tmpDiscountDistribution.getValue()).compareTo(tmpDistribution.getValue()) > 0) {
      tmpDistribution = taxAmountWithOutTaxPair.get(negation);
      totalTaxAmountDiff = totalTaxAmountDiff.subtract(tmpDistribution.getDiff());
      tmpDiscountDistribution = discountTaxAmountWithOutTaxPair.get(discountNegation);
      totalDisscountTaxAmountDiff = totalDisscountTaxAmountDiff.subtract(tmpDiscountDistribution.getDiff());
      // The map entry itself is added, so a key chosen on several passes puts the same object into
      // res more than once; changing one occurrence changes all of them.
      ItemAmountInfo tmpItemAmountInfo = itemAmountInfoMap.get(calculateKey(negation, discountNegation));
      deductSplitItemAmount(rule, itemAmountInfo, tmpItemAmountInfo);
      // The signs of the updated balances pick the candidates for the next pass.
      negation = totalTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;
      discountNegation = totalDisscountTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;
      res.add(tmpItemAmountInfo);
    }
    processLastItemUnitPriceAndQuantity(itemAmountInfo, hasQuantity, rule);
    // The remainder is kept only when its amount plus the outer discount is still positive.
    if (itemAmountInfo.getAmountWithoutTax()
        .add(itemAmountInfo.getOutterDiscountWithoutTax())
        .compareTo(BigDecimal.ZERO) > 0) {
      res.add(itemAmountInfo); //剩余扣除明细
    }
    return res;
  }

  @Override
  public void processLastItemUnitPriceAndQuantity(ItemAmountInfo itemAmountInfo, boolean hasQuantity, SplitRule rule) {
    // Items that arrived without quantity keep their remainder unchanged here.
    if (hasQuantity) {
      BigDecimal quantity = itemAmountInfo.getQuantity();
      if (quantity.compareTo(BigDecimal.ZERO) == 0) {
        // Guards the division under rule "1" against a zero quantity.
        quantity = MIN_QUANTITY;
      }
      // Rule "3" keeps the unit price and derives the quantity at six decimals. Rule "1" keeps the
      // quantity and derives the unit price at the rule's unit price scale.
      if (rule.getAmountSplitRule().equals("3")) {
        itemAmountInfo.setQuantity(itemAmountInfo.getAmountWithoutTax()
            .divide(itemAmountInfo.getUnitPrice(), 6, RoundingMode.HALF_UP));
      }
      if (rule.getAmountSplitRule().equals("1")) {
        itemAmountInfo.setUnitPrice(itemAmountInfo.getAmountWithoutTax()
            .divide(quantity, rule.getUnitPriceScale().intValue(), RoundingMode.HALF_UP));
      }
      // If quantity times unit price, rounded to cents, does not give back the amount without tax,
      // the parent's handling of the last item is used instead.
      BigDecimal res = itemAmountInfo.getQuantity().multiply(itemAmountInfo.getUnitPrice()).setScale(2, RoundingMode.HALF_UP);
      if (res.compareTo(itemAmountInfo.getAmountWithoutTax()) != 0) {
        super.processLastItemUnitPriceAndQuantity(itemAmountInfo, hasQuantity, rule);
      }
    }

  }

  /**
   * Works out how much discount goes with one slice and whether it is an overshoot. flag is true
   * only when the returned amount is the larger candidate's excess over the limit.
   */
  private DiscountRatio assessDiscount(BigDecimal discountAmount, Map<Boolean, ItemValueDistribution> taxAmountWithOutTaxPair,
                                       BigDecimal limiteAmount, BigDecimal totalAmountWithOutTax, BigDecimal totalDiscountWithOutTax) {
    // Without a slice discount or a total discount, both discount candidates later come out as
    // zero.
    if (discountAmount.compareTo(BigDecimal.ZERO) == 0 || totalDiscountWithOutTax.compareTo(BigDecimal.ZERO) == 0) {
      return new DiscountRatio(BigDecimal.ZERO, false);
    }
    Boolean flag = Boolean.FALSE;
    // Picks whichever amount candidate is larger, so that the limit check below looks at the worst
    // case.
    if (taxAmountWithOutTaxPair.get(Boolean.TRUE).getValue().compareTo(taxAmountWithOutTaxPair.get(Boolean.FALSE).getValue()) > 0) {
      flag = Boolean.TRUE;
    }
    BigDecimal amountWithOutTax = taxAmountWithOutTaxPair.get(flag).getValue();
    if (amountWithOutTax.compareTo(limiteAmount) > 0) {
      return new DiscountRatio(amountWithOutTax.subtract(limiteAmount), Boolean.TRUE);
    }
    // Otherwise the discount is prorated by the smaller candidate's share of the total, e.g. 9000
    // of 30000 with a total discount of 300 gives ratio 0.3 and 90.00.
    amountWithOutTax = taxAmountWithOutTaxPair.get(!flag).getValue();
    BigDecimal ratio = amountWithOutTax.divide(totalAmountWithOutTax, 10, RoundingMode.HALF_UP);
    return new DiscountRatio(ratio.multiply(totalDiscountWithOutTax).setScale(2, RoundingMode.HALF_UP), Boolean.FALSE);
  }

  /**
   * Each entry is its own JSON copy of the template with one amount candidate, then one discount
   * candidate written into it. The first key letter follows the amount candidate's key and the
   * second follows the discount candidate's key.
   */
  private Map<String, ItemAmountInfo> initialAmountGroup(ItemAmountInfo itemAmountInfo,
                                                         Map<Boolean, ItemValueDistribution> taxAmountWithOutTaxPair,
                                                         Map<Boolean, ItemValueDistribution> discountTaxAmountWithOutTaxPair) {
    Map<String, ItemAmountInfo> itemAmountInfoMap = new HashMap<>();
    ItemAmountInfo tempAmountInfoTT = reCalculate(taxAmountWithOutTaxPair.get(Boolean.TRUE), itemAmountInfo);
    reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(Boolean.TRUE), tempAmountInfoTT);
    itemAmountInfoMap.put(calculateKey(true, true), tempAmountInfoTT);
    ItemAmountInfo tempAmountInfoFF = reCalculate(taxAmountWithOutTaxPair.get(Boolean.FALSE), itemAmountInfo);
    reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(Boolean.FALSE), tempAmountInfoFF);
    itemAmountInfoMap.put(calculateKey(false, false), tempAmountInfoFF);
    ItemAmountInfo tempAmountInfoFT = reCalculate(taxAmountWithOutTaxPair.get(Boolean.FALSE), itemAmountInfo);
    reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(Boolean.TRUE), tempAmountInfoFT);
    itemAmountInfoMap.put(calculateKey(false, true), tempAmountInfoFT);
    ItemAmountInfo tempAmountInfoTF = reCalculate(taxAmountWithOutTaxPair.get(Boolean.TRUE), itemAmountInfo);
    reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(Boolean.FALSE), tempAmountInfoTF);
    itemAmountInfoMap.put(calculateKey(true, false), tempAmountInfoTF);
    return itemAmountInfoMap;

  }

  /**
   * Turns the two choices into a two-letter key, e.g. (true, false) gives "TF".
   */
  private String calculateKey(Boolean v1, Boolean v2) {
    return (v1 ? "T" : "F") + (v2 ? "T" : "F");
  }

  /**
   * Chooses the search by the item's quantity and the rule code. The returned map always holds
   * both keys, except for unknown codes, which get null.
   */
  private Map<Boolean, ItemValueDistribution> seekOptimumAmounts(ItemAmountInfo itemAmountInfo,
                                                                 BigDecimal ruleLimit,
                                                                 BigDecimal unitPrice,
                                                                 BigDecimal quality,
                                                                 Integer num,
                                                                 String amountSplitRule,
                                                                 BigDecimal taxRate,
                                                                 ItemAmountInfo splitItemAmountInfo) {
    // An item without quantity is searched purely by amount, one cent at a time, starting from the
    // template slice's amount.
    if (itemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
      return seekOptimumDiscountAmounts(splitItemAmountInfo.getAmountWithoutTax(), taxRate, 20,
          splitItemAmountInfo.getDeductions(), BigDecimal.valueOf(0.01));
    }
    if (amountSplitRule.equals("1")) {
      // Under rule "1" the unit price moves by the step, sized so one step changes the amount by
      // about one cent. For example, quantity 3 gives a step of 0.003333.
      BigDecimal step = BigDecimal.valueOf(0.01).divide(quality, 6, RoundingMode.HALF_UP);
      // A very large quantity can round the step to zero (30000 gives 0.000000), which would leave
      // every candidate the same; the smallest six-decimal step is used instead.
      step = step.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.valueOf(0.000001) : step;
      return rejustAmountByQuanlity(unitPrice, quality, taxRate, step,
          splitItemAmountInfo.getDeductions(), amountSplitRule, itemAmountInfo, ruleLimit);
    } else if (amountSplitRule.equals("2")) {
      throw new BWSplitRuleSpliteAmountException("百旺,UKEY模式下，不支持数量取整规则，建议使用其他规则:保单价拆数量不取整或保数量拆单价");
    } else if (amountSplitRule.equals("3")) {
      // Under rule "3" the quantity moves instead; a unit price of 4 gives a step of 0.0025.
      BigDecimal step = BigDecimal.valueOf(0.01).divide(unitPrice, 6, RoundingMode.HALF_UP);
      step = step.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.valueOf(0.000001) : step;
      return rejustAmountByQuanlity(unitPrice, quality, taxRate, step,
          splitItemAmountInfo.getDeductions(), amountSplitRule, itemAmountInfo, ruleLimit);
    }
    return null;
  }


  /**
   * Walks the quantity or unit price down one step at a time from the template slice. Each pass
   * pairs a slice amount with the amount one step lower, or with the whole rest when that already
   * fits under ruleLimit. It keeps the pair whose tax remainders have opposite signs and the
   * smallest combined size, and stops early on an exact remainder of zero.
   */
  private Map<Boolean, ItemValueDistribution> rejustAmountByQuanlity(BigDecimal unitPrice, BigDecimal quality,
                                                                     BigDecimal taxRate, BigDecimal step, BigDecimal deduction, String type,
                                                                     ItemAmountInfo itemAmountInfo,
                                                                     BigDecimal ruleLimit) {
    Map<Boolean, ItemValueDistribution> ite = new HashMap<>();
    int num = 20;
    if (type.equals("3")) {
      // Counts the steps before the varied value would reach zero, capped at 20 so the search
      // stays short.
      num = quality.divide(step, 0, RoundingMode.DOWN).intValue();
    } else {
      num = unitPrice.divide(step, 0, RoundingMode.DOWN).intValue();
    }
    num = num > 20 ? 20 : num;
    BigDecimal resQuality = BigDecimal.ZERO;
    BigDecimal resUnitPrice = BigDecimal.ZERO;

    BigDecimal resLimitValue = BigDecimal.ZERO;
    BigDecimal resTaxValue = BigDecimal.ZERO;
    BigDecimal resTaxValueDiff = BigDecimal.ZERO;

    BigDecimal resPreQuality = BigDecimal.ZERO;
    BigDecimal resPreUnitPrice = BigDecimal.ZERO;
    BigDecimal resPreLimitValue = BigDecimal.ZERO;
    BigDecimal resPreTaxValue = BigDecimal.ZERO;
    BigDecimal resPreTaxValueDiff = BigDecimal.ZERO;

    BigDecimal min = BigDecimal.ONE;
    boolean brk = false;
    boolean contin = false;
    boolean preLessLimit = false;

    // Stops two short of num so the lower candidate, one step further down, stays within range.
    // With num below 2 the body never runs and both entries carry zeros.
    for (int i = 0; i <= num - 2; i++) {
      BigDecimal tmpQuality = type.equals("3")
          ? quality.subtract(step.multiply(BigDecimal.valueOf(i))) : quality;
      BigDecimal tmpUnitPrice = type.equals("1")
          ? unitPrice.subtract(step.multiply(BigDecimal.valueOf(i))) : unitPrice;
      BigDecimal limitValue = tmpQuality.multiply(tmpUnitPrice).setScale(2, RoundingMode.HALF_UP);

      BigDecimal preTmpQuality = type.equals("3")
          ? tmpQuality.subtract(step) : tmpQuality;
      BigDecimal preUnitPrice = type.equals("1")
          ? tmpUnitPrice.subtract(step) : tmpUnitPrice;
      BigDecimal preLimitValue = preTmpQuality.multiply(preUnitPrice).setScale(2, RoundingMode.HALF_UP);
      // True when the rest of the item after this slice fits within the limit. The lower candidate
      // then becomes that rest, carrying the deductions not already taken by the slice.
      preLessLimit = ruleLimit.compareTo(itemAmountInfo
          .getAmountWithoutTax()
          .subtract(limitValue)) >= 0;
      preLimitValue = preLessLimit ? itemAmountInfo.getAmountWithoutTax().subtract(limitValue) : preLimitValue;
      BigDecimal preDeduction = preLessLimit ? itemAmountInfo.getDeductions().subtract(deduction) : deduction;

      // Tax is charged on the amount minus deductions, and diff is whatever the cent rounding
      // drops.
      BigDecimal taxValue = limitValue.subtract(deduction).multiply(taxRate);
      BigDecimal preTaxValue = preLimitValue.subtract(preDeduction).multiply(taxRate);

      BigDecimal preDiff = preTaxValue.subtract(preTaxValue.setScale(2, RoundingMode.HALF_UP));
      BigDecimal diff = taxValue.subtract(taxValue.setScale(2, RoundingMode.HALF_UP));
      // A slice whose tax is already whole cents needs no partner: both candidates become this one
      // and the search stops.
      if (diff.compareTo(BigDecimal.ZERO) == 0) {
        preLimitValue = limitValue;
        preTmpQuality = tmpQuality;
        preUnitPrice = tmpUnitPrice;
        preTaxValue = taxValue;
        preDiff = diff;
        brk = true;
      }
      // Same shortcut for the lower candidate, except when it is the leftover rest, which must not
      // replace the full slice.
      if (preDiff.compareTo(BigDecimal.ZERO) == 0 && !preLessLimit) {
        limitValue = preLimitValue;
        tmpQuality = preTmpQuality;
        tmpUnitPrice = preUnitPrice;
        taxValue = preTaxValue;
        brk = true;
      }
      // A sum smaller in magnitude than the sum of magnitudes means the two remainders have
      // opposite signs, e.g. 0.002 and -0.003. Among such pairs the smallest total, 0.005 here, is
      // kept; min starts at 1 so the first such pair is accepted.
      if (diff.add(preDiff).abs().compareTo(diff.abs().add(preDiff.abs())) < 0
          && min.compareTo(diff.abs().add(preDiff.abs())) > 0) {
        min = diff.abs().add(preDiff.abs());
        contin = true;
      }
      // Results are overwritten only on an improvement or on an early stop, so a pass that does
      // neither leaves the best pair so far in place.
      if (contin || brk) {
        resQuality = tmpQuality;
        resUnitPrice = tmpUnitPrice;
        resLimitValue = limitValue;
        resTaxValue = taxValue.setScale(2, RoundingMode.HALF_UP);
        resTaxValueDiff = diff;
        resPreQuality = preTmpQuality;
        resPreUnitPrice = preUnitPrice;
        resPreLimitValue = preLimitValue;
        resPreTaxValue = preTaxValue.setScale(2, RoundingMode.HALF_UP);
        resPreTaxValueDiff = preDiff;
        if (contin) {
          contin = false;
        }
        if (brk) {
          break;
        }
      }
    }
    BigDecimal firstDecimal = resLimitValue;
    BigDecimal secondDecimal = resPreLimitValue;
    // preLessLimit comes from the last pass run. When true, the full slice goes under key true and
    // the rest under false; otherwise the keys follow the sign of the full slice's remainder.
    Boolean negation = preLessLimit ? preLessLimit : resTaxValueDiff.compareTo(BigDecimal.ZERO) < 0;
    ite.put(negation, new ItemValueDistribution(firstDecimal, resTaxValueDiff, resQuality, resUnitPrice, resTaxValue, preLessLimit));
    ite.put(!negation, new ItemValueDistribution(secondDecimal, resPreTaxValueDiff, resPreQuality, resPreUnitPrice, resPreTaxValue, preLessLimit));

    return ite;
  }

  /**
   * Returns a new copy of the template with one candidate's price, quantity, amount and rounded
   * tax; amount with tax is their sum.
   */
  private ItemAmountInfo reCalculate(ItemValueDistribution itemValueDistribution, ItemAmountInfo itemAmountInfo) {
    ItemAmountInfo newItemAmountInfo =
        JSON.parseObject(JSON.toJSONString(itemAmountInfo),
            ItemAmountInfo.class);
    newItemAmountInfo.setUnitPrice(itemValueDistribution.getUnitPrice());
    newItemAmountInfo.setQuantity(itemValueDistribution.getQuanlity());
    newItemAmountInfo.setAmountWithoutTax(itemValueDistribution.getValue());
    newItemAmountInfo.setTaxAmount(itemValueDistribution.getTaxValue());
    newItemAmountInfo.setAmountWithTax(newItemAmountInfo.getAmountWithoutTax()
        .add(newItemAmountInfo.getTaxAmount()));
    newItemAmountInfo.setDeductions(itemAmountInfo.getDeductions());
    return newItemAmountInfo;
  }

  /**
   * Writes the discount candidate into the given slice in place and hands back the same object.
   */
  private ItemAmountInfo reCalculateDiscount(ItemValueDistribution itemValueDistribution, ItemAmountInfo itemAmountInfo) {
    itemAmountInfo.setDiscountWithoutTax(itemValueDistribution.getValue());
    itemAmountInfo.setDiscountTax(itemValueDistribution.getTaxValue());
    itemAmountInfo.setDiscountWithTax(itemValueDistribution.getValue().add(itemValueDistribution.getTaxValue()));
    return itemAmountInfo;
  }

  /**
   * Searches amounts near limitValue, moving by step, for two neighbours whose tax remainders have
   * opposite signs with the smallest combined size. Key true holds the neighbour with the negative
   * remainder.
   */
  private Map<Boolean, ItemValueDistribution> seekOptimumDiscountAmounts(BigDecimal limitValue,
                                                                         BigDecimal taxRate,
                                                                         Integer num,
                                                                         BigDecimal deduction,
                                                                         BigDecimal step) {
    int flag = 0;
    BigDecimal min = new BigDecimal("1");
    List<BigDecimal> diffs = new ArrayList<>(2);
    diffs.add(BigDecimal.ZERO);
    diffs.add(BigDecimal.ZERO);
    List<BigDecimal> taxValues = new ArrayList<>(2);
    taxValues.add(BigDecimal.ZERO);
    taxValues.add(BigDecimal.ZERO);
    Map<Boolean, ItemValueDistribution> ite = new HashMap<>();
    // A zero amount has nothing to balance, so both entries are zero.
    if (limitValue.compareTo(BigDecimal.ZERO) == 0) {
      ite.put(Boolean.FALSE, new ItemValueDistribution(BigDecimal.ZERO, BigDecimal.ZERO,
          BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
      ite.put(Boolean.TRUE, new ItemValueDistribution(BigDecimal.ZERO, BigDecimal.ZERO,
          BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO));
      return ite;
    }
    // Caps the search at 10 steps. With a non-positive step the division would not give a usable
    // count, so 10 is used directly and the passed-in num is never used.
    num = limitValue.divide(step, 0, RoundingMode.DOWN).intValue();
    num = step.compareTo(BigDecimal.ZERO) > 0 ? (num > 10 ? 10 : num) : 10;
    // With step 0.01 and value 100 this tries the pairs 99.91/99.92 down to 99.99/100.00; with
    // step -0.01 it tries the pairs above 100 instead.
    for (int i = num - 1; i >= 1; i--) {
      BigDecimal taxValue = limitValue.subtract(BigDecimal.valueOf(i)
          .multiply(step))
          .subtract(deduction)
          .multiply(taxRate);
      BigDecimal preTaxValue = limitValue.subtract(BigDecimal.valueOf(i - 1)
          .multiply(step))
          .subtract(deduction)
          .multiply(taxRate);
      BigDecimal preDiff = preTaxValue.subtract(preTaxValue.setScale(2, RoundingMode.HALF_UP));
      BigDecimal diff = taxValue.subtract(taxValue.setScale(2, RoundingMode.HALF_UP));
      BigDecimal diffStep = diff.abs().add(preDiff.abs());
      // A strict improvement is needed, so on a tie the pair found first, further from limitValue,
      // stays.
      if (min.compareTo(diffStep) > 0
          && diff.add(preDiff).abs().compareTo(diff.abs().add(preDiff.abs())) < 0) {
        diffs.set(0, diff);
        diffs.set(1, preDiff);
        min = diffStep;
        flag = i;
        taxValues.set(0, taxValue.setScale(2, RoundingMode.HALF_UP));
        taxValues.set(1, preTaxValue.setScale(2, RoundingMode.HALF_UP));
      }
    }
    // If no pair qualified, flag stays 0, giving limitValue and limitValue plus one step, both
    // with zero remainder and zero tax.
    BigDecimal firstDecimal = limitValue.subtract(BigDecimal.valueOf(flag).multiply(step));
    BigDecimal secondDecimal = limitValue.subtract(BigDecimal.valueOf(flag - 1).multiply(step));
    Boolean negation = diffs.get(0).compareTo(BigDecimal.ZERO) < 0;
    ite.put(negation, new ItemValueDistribution(firstDecimal, diffs.get(0), BigDecimal.ZERO,
        BigDecimal.ZERO, taxValues.get(0)));
    ite.put(!negation, new ItemValueDistribution(secondDecimal, diffs.get(1), BigDecimal.ZERO,
        BigDecimal.ZERO, taxValues.get(1)));
    return ite;
  }

  /**
   * One candidate amount: diff is the sub-cent tax remainder that the split loop adds into its
   * running balance. Quantity and unit price are filled only by the amount search and are zero for
   * discount candidates.
   */
  static class ItemValueDistribution {
    private BigDecimal value; //不含税金额
    private BigDecimal diff;
    private BigDecimal taxValue; //税额
    private BigDecimal quanlity;
    private BigDecimal unitPrice;
    /**
     * Set only by the six-argument constructor and read directly by optimumItemAmount; it stays
     * null for discount candidates.
     */
    private Boolean preLessLimit;

    public ItemValueDistribution(BigDecimal value, BigDecimal diff) {
      this.value = value;
      this.diff = diff;
    }

    public ItemValueDistribution(BigDecimal value,
                                 BigDecimal diff,
                                 BigDecimal quanlity,
                                 BigDecimal unitPrice,
                                 BigDecimal taxValue) {
      this.value = value;
      this.diff = diff;
      this.quanlity = quanlity;
      this.unitPrice = unitPrice;
      this.taxValue = taxValue;
    }

    public ItemValueDistribution(BigDecimal value,
                                 BigDecimal diff,
                                 BigDecimal quanlity,
                                 BigDecimal unitPrice,
                                 BigDecimal taxValue,
                                 Boolean preLessLimit) {
      this.value = value;
      this.diff = diff;
      this.quanlity = quanlity;
      this.unitPrice = unitPrice;
      this.taxValue = taxValue;
      this.preLessLimit = preLessLimit;
    }

    public BigDecimal getValue() {
      return value;
    }

    public void setValue(BigDecimal value) {
      this.value = value;
    }

    public BigDecimal getDiff() {
      return diff;
    }

    public void setDiff(BigDecimal diff) {
      this.diff = diff;
    }

    public BigDecimal getQuanlity() {
      return quanlity;
    }

    public void setQuanlity(BigDecimal quanlity) {
      this.quanlity = quanlity;
    }

    public BigDecimal getUnitPrice() {
      return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
      this.unitPrice = unitPrice;
    }

    public BigDecimal getTaxValue() {
      return taxValue;
    }

    public void setTaxValue(BigDecimal taxValue) {
      this.taxValue = taxValue;
    }
  }

  /**
   * Result of assessDiscount: the discount to search around, and whether it is an overshoot above
   * the invoice limit.
   */
  class DiscountRatio {
    private BigDecimal amount;
    private Boolean flag;
    private Integer num;

    public DiscountRatio(BigDecimal amount, Boolean flag) {
      this.amount = amount;
      this.flag = flag;
    }

    public BigDecimal getAmount() {
      return amount;
    }

    public void setAmount(BigDecimal amount) {
      this.amount = amount;
    }

    public Boolean getFlag() {
      return flag;
    }

    public void setFlag(Boolean flag) {
      this.flag = flag;
    }
  }

}
