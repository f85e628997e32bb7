/*
 * Splits the bills of one purchaser and seller pair into groups, where each group becomes one
 * invoice that stays within amount, item-count and discount-rate limits. combine mutates the
 * config (bound by invoice type, method "Auto") and checks the totals and the discount sign. It
 * turns each BillInfo into a float SalesBill whose id is its list position, then tries a one-group
 * shortcut, N2OneCombinerInner, ReceiptMergerWrapper and a Kmeans retry, in that order.
 * formatResult maps ids back to positions in cDto's body and tags each group with its discount
 * rate. Any failure is thrown as a MergeException carrying the bill numbers.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ReceiptMergerWrapper;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.SalesBill;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.SalesBillItem;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans.MathUtil;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.DiscountBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.DiscountLowerBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ItemsBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.NoPosDiscountCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.SumPosCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.constant.InvoiceTypeEnum;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.IBillCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.ReflectUtil;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.dto.config.CombinationField;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.MergeException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * As a Spring component, one instance serves every call, so the inner combiner and the two
 * injected flags are shared across calls while config is passed in per call.
 */
@Component
public class NtoOneCombiner implements IBillCombiner<NtoOneCombinerConfig> {

  private static final Logger log = LoggerFactory.getLogger(NtoOneCombiner.class);
  /**
   * Appended after every item field value, including the last, so an item with fields "A" and "B"
   * gets the key "A    B    ". Items of one bill that have equal keys are merged into one
   * SalesBillItem.
   */
  private final String ITEM_ID_SEPARATOR = "    ";
  /**
   * First strategy tried by combine; a non-empty result from it is returned without the wrapper's
   * checkResult.
   */
  private N2OneCombinerInner newCombinerInner = new N2OneCombinerInner();

  /**
   * When true and the first bill is priced with tax, setInvoiceTypeBound scales each per-type
   * bound by (1 + lowest tax rate).
   */
  @Value("${receipt.invoice-bound.is-by-withtax:false}")
  private Boolean invoiceBoundIsByWithTax;

  /**
   * When true, an unchecked set whose absolute total fits the bound becomes a single group without
   * any clustering.
   */
  @Value("${receipt.skip.not-upper-bound.xufuji.group:true}")
  private Boolean notUpperBoundSkipGroup;

  /**
   * Needs a non-empty body in which each bill has at least one item. It returns one BillCombineDto
   * per group or throws.
   */
  @Override
  public List<BillCombineDto> combine(BillCombineDto cDto, NtoOneCombinerConfig config) {
    // Runs only when JVM assertions are enabled.
    assert config.getFunctionName().equals(functionName());
    // 根据发票类型修改bill上限
    setInvoiceTypeBound(cDto, config);

    // 默认自动组合
    config.setCombineMethod("Auto");
    // Checked after setInvoiceTypeBound, which may have replaced the bound; zero or negative is
    // rejected with RECEIPT497.
    if (config.getValueUpperBound() <= 0) {
      throw new IllegalArgumentReceiptException("开票总金额上限未设置", "RECEIPT497");
    }
    List<BillInfo> billInfos = cDto.getBody();
    // The first bill's price method picks the tax basis of sumPaMa for all bills.
    Integer priceMethod = billInfos.get(0).getMain().getPriceMethod();
    boolean boo = BillPriceMethodEnum.WITH_TAX.value().equals(priceMethod);
    // Always taken with tax, net of outer discount, so item 100 with discount 10 adds 90. Its sign
    // decides red (negative) or blue.
    BigDecimal sumAll = billInfos.stream().map(billInfo -> billInfo.getItems().stream().map(x -> x.getAmountWithTax()
        .subtract(x.getOuterDiscountWithTax() == null ? BigDecimal.ZERO : x.getOuterDiscountWithTax()))
        .reduce(BigDecimal.ZERO, (x, y) -> x.add(y))).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));

    // Unlike sumAll, this uses the price-method basis. A null outer discount also counts as
    // zero here.
    BigDecimal sumPaMa = billInfos.stream().map(
        item -> item.getItems().stream().filter(i -> "PA".equals(i.getSpecialItemType()) || "MA".equals(i.getSpecialItemType())).map(i -> {
          if (boo) {
            return i.getAmountWithTax()
                .subtract(i.getOuterDiscountWithTax() == null ? BigDecimal.ZERO : i.getOuterDiscountWithTax());
          } else {
            return i.getAmountWithoutTax()
                .subtract(i.getOuterDiscountWithoutTax() == null ? BigDecimal.ZERO : i.getOuterDiscountWithoutTax());
          }
        }).reduce(BigDecimal.ZERO, (x, y) -> x.add(y))).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));


    //判断负数或0值，配置了checking
    OrdSalesbillEntity main = billInfos.get(0).getMain();
    String purchaserName = main.getPurchaserName();
    String sellerName = main.getSellerName();
    // Bill numbers are joined with "|". Before each append the length is checked, so 2995 chars
    // plus a 5-char number gives 3000 >= 3000, which appends "......" and stops.
    if (sumAll.compareTo(BigDecimal.ZERO) == 0) {
      StringBuilder builder = new StringBuilder();
      List<String> billNos = billInfos.stream().map(bill -> bill.getMain().getBillNo())
          .collect(Collectors.toList());
      for (String billNo : billNos) {
        if (builder.length() + billNo.length() >= 3000) {
          builder.append("......");
          break;
        }
        builder.append(billNo);
        builder.append("|");

      }

      throw new MergeException(
          "购方:" + purchaserName + " 销方:" + sellerName + ",该购销对单据合并总金额为0,无法合并! 业务单编号: " + builder.toString());
    } else if (sumAll.compareTo(BigDecimal.ZERO) > 0 && config.isChecked()) {
      if (sumPaMa.compareTo(BigDecimal.ZERO) > 0) {
        log.info("蓝字发票存在正折扣（折扣冲抵后，借贷项折扣汇总金额>0）");
        throw new MergeException("购方:" + purchaserName + " 销方:" + sellerName + "。蓝字发票存在正折扣（折扣冲抵后，借贷项折扣汇总金额>0）");
      }
    } else if (config.isChecked() && sumPaMa.compareTo(BigDecimal.ZERO) < 0) {
      throw new MergeException("购方:" + purchaserName + " 销方:" + sellerName + "。红字发票存在负折扣（折扣冲抵后，借贷项折扣汇总金额<0）");
    }

    // Red sets have every amount negated in transferToSalesBillsInner, so clustering sees positive
    // values.
    boolean isRedInvoice = sumAll.compareTo(BigDecimal.ZERO) < 0;
    List<SalesBill> bills = transferToSalesBillsInner(billInfos, config, isRedInvoice);

    // Compares absolute values, with the float bound widened through its string form. Example:
    // bound 10000, total -8000, so 8000 <= 10000 and, when unchecked and the flag is set,
    // everything is one invoice.
    if (sumAll.abs().compareTo(new BigDecimal(String.valueOf(config.getValueUpperBound())).abs()) <= 0
        && !config.isChecked() && notUpperBoundSkipGroup) {
      //直接组合为一张发票
      HashSet<List<SalesBill>> hashSet = new HashSet<>();
      hashSet.add(bills);
      return formatResult(hashSet, cDto, config, isRedInvoice);
    }

    // Bills that alone exceed the bound are folded into one synthetic bill by specialOperator, but
    // only when the whole set fits one invoice; otherwise they stay as they are.
    List<SalesBill> collect = bills.stream().filter(b -> Math.abs(b.getAmount()) > config.getValueUpperBound())
                            .collect(Collectors.toList());
    if (!CollectionUtils.isEmpty(collect) &&
            sumAll.abs().compareTo(new BigDecimal(String.valueOf(config.getValueUpperBound())).abs()) <= 0) {
        //有金额超过上限的单据且总金额可以组成一张发票.
       bills.removeAll(collect);
       SalesBill salesBill = specialOperator(collect);
       bills.add(salesBill);
    }

    log.info("2nd Try kmeanscombiner ......");
    // Built after folding, so the wrapper sees the merged bill instead of its parts.
    ReceiptMergerWrapper mergerWrapper = new ReceiptMergerWrapper(bills);
    mergerWrapper.setMergeMethod(config.getCombineMethod());

    // 添加约束
    if (config.getValueUpperBound() > 0) {
      mergerWrapper.addConstraint(new ValueBoundCons(config.getValueUpperBound()));
    }
    if (config.getItemUpperBound() > 0) {
      mergerWrapper.addConstraint(new ItemsBoundCons(config.getItemUpperBound()));
    }
    mergerWrapper.addConstraint(new SumPosCons());
    if (config.isChecked()) {
      mergerWrapper.addConstraint(new NoPosDiscountCons());
    }
    // 添加折扣率限制
    float discountUpperBound = -1.0f, discountUpperBoundLimit = -1.0f;
    float discountRate = Float.NEGATIVE_INFINITY;
    if (!StringUtils.isEmpty(config.getMarkedStatus()) && !config.getMarkedStatus().equals("UNUSED")) {
      if (config.getMarkedStatus().equals("MARKED")) {
        discountUpperBound = config.getDiscountUpperBound();
        if (discountUpperBound > 0) {
          // The softer bound is registered only when positive, while the limit and the zero lower
          // bound are always registered for the chosen mark.
          mergerWrapper.addConstraintPlus(new DiscountBoundCons(discountUpperBound, Marked.MARKED));
        }
        discountUpperBoundLimit = config.getDiscountUpperBoundLimit();
        mergerWrapper.addConstraint(new DiscountBoundCons(discountUpperBoundLimit, Marked.MARKED));
        mergerWrapper.addConstraint(new DiscountLowerBoundCons(0.0f, Marked.MARKED));
      }
      if (config.getMarkedStatus().equals("UNMARKED")) {
        discountUpperBound = config.getDiscountUpperBound();
        if (discountUpperBound > 0) {
          mergerWrapper.addConstraintPlus(new DiscountBoundCons(discountUpperBound, Marked.UNMARKED));
        }
        discountUpperBoundLimit = config.getDiscountUpperBoundLimit();
        mergerWrapper.addConstraint(new DiscountBoundCons(discountUpperBoundLimit, Marked.UNMARKED));
        mergerWrapper.addConstraint(new DiscountLowerBoundCons(0.0f, Marked.UNMARKED));
      }
      // 蓝票检查整体折扣率
      if (!isRedInvoice) {
        discountRate = calcDiscountRate(bills, config);
        if (discountUpperBoundLimit == -1) {
          throw new IllegalArgumentReceiptException("缺少配置:报错折扣阈值[discountUpperBoundLimit]", "RECEIPT493");
        } else if (discountRate >= discountUpperBoundLimit) {
          throw new MergeException("购方:" + purchaserName + " 销方:" + sellerName + "。NtoOneCombiner: 整体折扣率[" + discountRate +
              "]超过限制[" + discountUpperBoundLimit + "]", "RECEIPT494");
        }
      }
    }

    // 检查bill的明细数量是否超过上限
    if (mergerWrapper.getItemUpperBound() > 0) {
      int itemUpperBound = mergerWrapper.getItemUpperBound();
      for (int i = 0; i < bills.size(); i++) {
        BillInfo billInfo = billInfos.get(i);
        SalesBill bill = bills.get(i);
        if (!bill.isFreeBill() && bill.getItems().size() > itemUpperBound) {
          log.warn("FAILED {}: Bill [Id={}, No={}] has {} items, Bigger than itemUpperBound {}.",
              functionName(), billInfo.getMain().getId(), billInfo.getMain().getBillNo(),
              bill.getItems().size(), itemUpperBound);
          throw new MergeException("NtoOneCombiner: 业务单明细数量超过上限");
        }
      }
    }

    log.info("1st Try kmeansnew (N2OneCombiner) ......");
    // A non-null, non-empty result is accepted as it is.
    Set<List<SalesBill>> result = newCombinerInner.combineInner(bills, config);
    if (result != null && !result.isEmpty()) {
      List<BillCombineDto> res = formatResult(result, cDto, config, isRedInvoice);
      return res;
    }

    Date startTime = new Date();
    // init precedes each run; empty groups are dropped before formatting.
    mergerWrapper.init();
    result = mergerWrapper.run();
    result = result.stream().filter(lst -> !CollectionUtils.isEmpty(lst)).collect(Collectors.toSet());
    Date endTime = new Date();
    log.info("Cluster Num: " + result.size() + "    运行时间(ms)：" + (endTime.getTime() - startTime.getTime()));

    List<BillCombineDto> res = formatResult(result, cDto, config, isRedInvoice);
    // res is built before the check, so formatResult's tagging and logging also happen for a
    // rejected result.
    if (mergerWrapper.checkResult()) {
      return res;
    }
    // The retry happens only when the method in use was not already Kmeans and at least one bill
    // is not free.
    if (!mergerWrapper.getInUseMethod().equals("Kmeans")) {
      boolean hasNonFreeBill = bills.stream().filter(x -> !x.isFreeBill()).findFirst().isPresent();
      if (hasNonFreeBill) {
        mergerWrapper.setMergeMethod("Kmeans");
        log.info("3rd Try kmeanscombiner in Kmeans method ......");

        startTime = new Date();
        mergerWrapper.init();
        result = mergerWrapper.run();
        result = result.stream().filter(lst -> !CollectionUtils.isEmpty(lst)).collect(Collectors.toSet());
        endTime = new Date();
        log.info("Cluster Num: " + result.size() + "    运行时间(ms)：" + (endTime.getTime() - startTime.getTime()));

        res = formatResult(result, cDto, config, isRedInvoice);
        if (mergerWrapper.checkResult()) {
          return res;
        }
      }
    }

    // Same truncated bill-number list as the zero-total error, for the final failure message.
    StringBuffer sb = new StringBuffer();
    List<String> billNos = billInfos.stream().map(bill -> bill.getMain().getBillNo())
        .collect(Collectors.toList());
    for (String billNo : billNos) {
      if (sb.length() + billNo.length() >= 3000) {
        sb.append("......");
        break;
      }
      sb.append(billNo);
      sb.append("|");

    }
    // Only the first item of the first bill supplies the reported tax rate.
    BigDecimal taxRate = billInfos.get(0).getItems().get(0).getTaxRate();

    String dt = "";
    // Added only if a rate was computed and is near the limit. Example: limit 0.12 and rate 0.1
    // gives 0.15 >= 0.12, so it is shown; rate 0.05 gives 0.075, so it is omitted.
    if (discountRate > Float.NEGATIVE_INFINITY && discountRate * 1.5f >= discountUpperBoundLimit) {
      dt = "。整体折扣率：" + discountRate
          + ", 报错折扣率上限：" + discountUpperBoundLimit;
    }

    String errMsg = "NtoOneCombiner: 业务单组合失败。" +
        "购方:" + purchaserName + " 销方:" + sellerName +
        " 税率为:" + taxRate + "。" + dt
        + " 业务单编号: " + sb.toString();

    log.warn("FAILED {}: Cannot combine. Kmeans Clustering Failed.", (functionName() + ": " + errMsg));
    throw new MergeException(errMsg);
  }

  /**
   * Sums amounts by adjusted flag. With both flags present, the side with the larger absolute sum
   * wins: adjusted -500 against normal 300 gives adjusted=true, free=false, while a dominant or
   * sole normal side gives adjusted=false, free=true. The time-based id is never mapped back;
   * formatResult uses the origin bills' ids.
   */
  private SalesBill specialOperator(List<SalesBill> collect) {
    Map<Boolean, Float> map = collect.stream().collect(Collectors.groupingBy(c -> c.isAdjusted()))
                                                        .entrySet().stream()
                                                        .collect(Collectors.toMap(e -> e.getKey(),
                        e -> (float)e.getValue().stream().map(b -> b.getAmount()).reduce((float)0,(x, y) -> x + y)));
    SalesBill salesBill = new SalesBill();
    salesBill.setBillId(System.currentTimeMillis());
    // The amount is the float sum of the folded bills.
    salesBill.setAmount((float)collect.stream().map(c -> c.getAmount()).reduce((float)0, (x, y) -> x + y));
    Boolean adjusted = false;
    Boolean free = true;
    if (map.size() == 2) {
      if (Math.abs(map.get(Boolean.TRUE)) > Math.abs(map.get(Boolean.FALSE))) {
            adjusted = true;
            free = false;
      }
    } else {
        if (Objects.nonNull(map.get(Boolean.TRUE))) {
            adjusted = true;
            free = false;
        }
    }
    salesBill.setAdjusted(adjusted);
    salesBill.setFreeBill(free);
    salesBill.setOriginSalesBills(collect);
    // Items are concatenated, not re-merged by item key.
    salesBill.setItems(collect.stream().flatMap(s -> s.getItems().stream()).collect(Collectors.toList()));
    return salesBill;
  }

  /*
   * 返回值list叶子节点的下标对应原来bill的下标.
   */
  private List<BillCombineDto> formatResult(Set<List<SalesBill>> result, BillCombineDto cDto, NtoOneCombinerConfig config,
      boolean isRedInvoice) {
    // For each group, a SalesBill id is used as an index into cDto's body, and a folded bill
    // expands to its origin bills in order. EXT25 gets the group's discount rate as a string, or
    // "-1.0" when none is computed.
    List<BillCombineDto> res = new ArrayList<>(result.size());
    for (List<SalesBill> members : result) {
      // 总折扣率
      float discountRate = -1;
      // 按顺序排列,bill嵌套bill用于处理folat单据
      List<BillInfo> retBills = new ArrayList<>(members.size());
      // Red sets and unused marking keep the rate at -1.
      if (!StringUtils.isEmpty(config.getMarkedStatus()) && !config.getMarkedStatus().equals("UNUSED") && !isRedInvoice) {     // 红票不计折扣率
        discountRate = calcDiscountRate(members, config);
      }
      for (SalesBill bill : members) {
        // 是否是由多张原单据合成的单据
        if (CollectionUtils.isEmpty(bill.getOriginSalesBills())) {
          // Valid only because transferToSalesBillsInner sets each id to the bill's position.
          int idx = bill.getBillId().intValue();
          retBills.add(cDto.getBody().get(idx));
        } else {
          for (SalesBill salesBill : bill.getOriginSalesBills()) {
            int idx = salesBill.getBillId().intValue();
            retBills.add(cDto.getBody().get(idx));
          }
        }
      }
      BillCombineDto b = new BillCombineDto(retBills);
      // The rate is recorded on the first bill of the group, creating its extend map if absent.
      BillExtendMap json = b.getBody().get(0).getMain().getExtendJson();
      if (json == null) {
        json = new BillExtendMap();
      }
      json.put("EXT25",String.valueOf(discountRate));
      b.getBody().get(0).getMain().setExtendJson(json);
      res.add(b);
    }
    // 计算总金额、折扣率的方差
    List<Float> discountRates = new ArrayList<>(result.size());
    for (BillCombineDto billCombineDto : res) {
      BillInfo billInfo = billCombineDto.getBody().get(0);
      String ext25 =(String) billInfo.getMain().getExtendJson().get("EXT25");
      BigDecimal amount = billCombineDto.getBody().stream().map(bill -> bill.getMain().getAmountWithTax()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
      log.info("amount wt: " + amount + ", discountRate = " + ext25);
      // Rates are parsed back from EXT25 and are used only for the logged standard deviation.
      discountRates.add(Float.parseFloat(ext25));
    }
    log.info("discountRate STDDEV = " + MathUtil.standardDiviation(discountRates));

    return res;
  }

  /**
   * Non-adjusted bills contribute item discounts and item amounts, while adjusted bills contribute
   * their whole amount. DiscountBoundCons derives the rate for the mark. Any status other than
   * MARKED or UNMARKED returns NEGATIVE_INFINITY. Single-element arrays let the lambdas
   * accumulate.
   */
  private float calcDiscountRate(List<SalesBill> bills, NtoOneCombinerConfig config) {
    float discountRate = Float.NEGATIVE_INFINITY;
    float[] discount = {0}, adjusted = {0}, sumAmount = {0};
    bills.forEach(bill -> {
      if (!bill.isAdjusted()) {
        bill.getItems().forEach(item -> {
          discount[0] += item.getDiscount();
          sumAmount[0] += item.getAmount();
        });
      } else {
        adjusted[0] += bill.getAmount();
      }
    });

    if (config.getMarkedStatus().equals("MARKED")) {
      discountRate = DiscountBoundCons.calcDiscountRate(Marked.MARKED, discount[0], adjusted[0], sumAmount[0]);
    }
    if (config.getMarkedStatus().equals("UNMARKED")) {
      discountRate = DiscountBoundCons.calcDiscountRate(Marked.UNMARKED, discount[0], adjusted[0], sumAmount[0]);
    }
    return discountRate;
  }

  // SalesBill BillId 保存
  private List<SalesBill> transferToSalesBillsInner(List<BillInfo> billInfos, NtoOneCombinerConfig config, boolean isRedInvoice) {
    // Output order matches billInfos, one SalesBill per BillInfo.
    List<SalesBill> bills = new ArrayList<>(billInfos.size());
    for (int i = 0; i < billInfos.size(); i++) {
      BillInfo bill = billInfos.get(i);
      // The position is the id that formatResult later indexes with.
      long billId = i;


      // 以去税、未折扣、有项目名称 作为聚类输入 Or 以未折扣含税口径
      boolean isWithoutTax = config.getAmountField().getField().equals("amountWithoutTax");
      BigDecimal amount;
      if (isWithoutTax) {
        amount = bill.getMain().getAmountWithoutTax()
            .subtract(bill.getMain().getOuterDiscountApportionWithoutTax() == null ? new BigDecimal(0)
                : bill.getMain().getOuterDiscountApportionWithoutTax());

      } else {
        amount = bill.getMain().getAmountWithTax()
            .subtract(bill.getMain().getOuterDiscountApportionWithTax() == null ? new BigDecimal(0)
                : bill.getMain().getOuterDiscountApportionWithTax());
      }
      // Negated for red sets so the cluster input is positive.
      if (isRedInvoice) {
        amount = amount.negate();
      }
      List<OrdSalesbillItemEntity> items = bill.getItems();
      List<SalesBillItem> billItems = new ArrayList<>(items.size());
      // Merges items with equal keys: two items keyed the same with 100 and 50 become one item of
      // 150.
      Map<String, SalesBillItem> itemIds = new HashMap<>(items.size() * 2); // 重名项目
      // 判断调整标志
      boolean isAdjusted = (items.get(0).getSpecialItemType().equals("PA")
          || items.get(0).getSpecialItemType().equals("MA"));

      for (OrdSalesbillItemEntity item : items) {
        StringBuilder sb = new StringBuilder();
        for (CombinationField itemField : config.getItemFields()) {
          Object field = ReflectUtil.getItemField(item, itemField);
          String txt = (field != null) ? field.toString() : "";
          sb.append(txt).append(ITEM_ID_SEPARATOR);
        }
        String itemId = sb.toString();

        float itemAmount = 0.0f, itemDiscount = 0.0f;
        if (!isWithoutTax) {
          itemAmount = item.getAmountWithTax().floatValue();
        } else {
          itemAmount = item.getAmountWithoutTax().floatValue();
        }

        // Adjusted bills carry zero item discount.
        if (!isAdjusted) {
          if (!isWithoutTax) {
            itemDiscount = item.getOuterDiscountWithTax() == null ? 0.0f : item.getOuterDiscountWithTax().floatValue();
          } else {
            itemDiscount = item.getOuterDiscountWithoutTax() == null ? 0.0f : item.getOuterDiscountWithoutTax().floatValue();
          }
        }
        if (isRedInvoice) {
          itemAmount = -itemAmount;
          itemDiscount = -itemDiscount;
        }
        SalesBillItem bItem;
        if (!itemIds.containsKey(itemId)) {
          bItem = new SalesBillItem(billId, itemId, itemAmount, itemDiscount);
          billItems.add(bItem);
        } else {
          bItem = itemIds.get(itemId);
          bItem.setAmount(bItem.getAmount() + itemAmount);
          bItem.setDiscount(bItem.getDiscount() + itemDiscount);
        }
        itemIds.put(itemId, bItem);
      }

      SalesBill sbill = new SalesBill(billId, amount.floatValue(), billItems, isAdjusted);
      // 调整单据标记为可浮动单据
      if (config.isChecked() && ("PA".equals(items.get(0).getSpecialItemType()) || "MA".equals(items.get(0).getSpecialItemType()))) {
        sbill.setFreeBill(true);
      }
      bills.add(sbill);
    }
    return bills;
  }

  /**
   * Only when invoice-type limits are on, the per-type bound replaces valueUpperBound. The item's
   * invoice type is preferred over the main's, and an unknown type leaves the bound unchanged.
   * Scaling uses the lowest rate after sorting: bound 100000 at rate 0.13 gives 113000.00
   * (HALF_DOWN, 2 places).
   */
  private void setInvoiceTypeBound(BillCombineDto cDto, NtoOneCombinerConfig config) {
    if (config.isInvoiceTypeLimitStatus()) {
      List<BigDecimal> collect = cDto.getBody().stream().flatMap(m -> m.getItems().stream().map(i -> i.getTaxRate()).distinct()).distinct().collect(Collectors.toList());
      Collections.sort(collect);
      BillInfo billInfo = cDto.getBody().get(0);

      Integer priceMethod = billInfo.getMain().getPriceMethod();
      boolean boo = BillPriceMethodEnum.WITH_TAX.value().equals(priceMethod);

      String invoiceType = Optional.ofNullable(billInfo.getItems().get(0).getInvoiceType()).orElse(billInfo.getMain().getInvoiceType());
      InvoiceTypeEnum instance = InvoiceTypeEnum.getInstance(invoiceType);
      if (instance == null) {
        return;
      }

      switch (instance) {
        case COMMON: {
          float commonInvoiceTypeBound = config.getCommonInvoiceTypeBound();
          if (invoiceBoundIsByWithTax && boo){
            commonInvoiceTypeBound = new BigDecimal(String.valueOf(commonInvoiceTypeBound)).multiply(BigDecimal.ONE.add(collect.get(0))).setScale(2, RoundingMode.HALF_DOWN).floatValue();
          }
          config.setValueUpperBound(commonInvoiceTypeBound);
        }
        break;
        case COMMON_ELECTRONIC: {
          float commonElectronicInvoiceTypeBound = config.getCommonElectronicInvoiceTypeBound();
          if (invoiceBoundIsByWithTax && boo){
            commonElectronicInvoiceTypeBound =  new BigDecimal(String.valueOf(commonElectronicInvoiceTypeBound)).multiply(BigDecimal.ONE.add(collect.get(0))).setScale(2, RoundingMode.HALF_DOWN).floatValue();
          }
          config.setValueUpperBound(commonElectronicInvoiceTypeBound);
        }
        break;
        case SPECIAL: {
          float specialInvoiceTypeBound = config.getSpecialInvoiceTypeBound();
          if (invoiceBoundIsByWithTax && boo){
            specialInvoiceTypeBound = new BigDecimal(String.valueOf(specialInvoiceTypeBound)).multiply(BigDecimal.ONE.add(collect.get(0))).setScale(2, RoundingMode.HALF_DOWN).floatValue();
          }
          config.setValueUpperBound(specialInvoiceTypeBound);
        }
        break;
        case SPECIAL_ELECTRONIC: {
          float specialElectronicInvoiceTypeBound = config.getSpecialElectronicInvoiceTypeBound();
          if (invoiceBoundIsByWithTax && boo){
            specialElectronicInvoiceTypeBound = new BigDecimal(String.valueOf(specialElectronicInvoiceTypeBound)).multiply(BigDecimal.ONE.add(collect.get(0))).setScale(2, RoundingMode.HALF_DOWN).floatValue();
          }
          config.setValueUpperBound(specialElectronicInvoiceTypeBound);
        }
        break;
        // Any other type leaves the bound unchanged.
        default:
            break;
      }
    }
  }

  /**
   * combine asserts the config's function name against this value.
   */
  @Override
  public String functionName() {
    return "NTOONE_COMBINER";
  }

  /**
   * The config type this combiner accepts.
   */
  @Override
  public Class<NtoOneCombinerConfig> getCombineConfigCls() {
    return NtoOneCombinerConfig.class;
  }
}
