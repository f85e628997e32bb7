/*
 * Checks that several sales-bill detail lines may be merged into one, and writes the merged line's
 * amounts, quantity and unit prices onto request.getSalesbillItem(). validate reads the bill
 * headers and detail items from the ValidatorContext attributes "ORD_SALESBILL_ENTITY_LIST" and
 * "ORD_SALESBILL_ITEM_ENTITY_LIST", so an earlier step must store both lists there before this
 * validator runs. It then checks tax rates, header fields and item fields, and chooses a merge
 * routine from the request's merge type or its negative-discount rule. Each failed check adds one
 * error to the context and returns false at once. The bill's price method decides whether the
 * tax-exclusive or tax-inclusive amount is the base: the other amount and the tax are derived from
 * it by calAmountForWithoutPrice or calAmountForWithPrice.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.enums.BillItemMergeType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.NegativeDiscountRule;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.xplatframework.common.util.BeanUtils;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring component that acts as both the fluent-validator handler and the validator for
 * merge-preview requests. It has no fields beyond the logger, so all working state lives in the
 * context, the two entity lists and the request, and the request's merged item is changed in place
 * while the checks run.
 */
@Component
public class BillItemMergeValidate extends ValidatorHandler<MergeBillItemValidatePreviewRequest> implements
    Validator<MergeBillItemValidatePreviewRequest> {

  private static final Logger logger = LoggerFactory.getLogger(BillItemSplitByMoneyValidator.class);

  /**
   * Always returns true, so validate runs for every merge-preview request that reaches this
   * handler.
   */
  @Override
  public boolean accept(ValidatorContext validatorContext, MergeBillItemValidatePreviewRequest request) {
    return true;
  }

  /**
   * Runs the steps in a fixed order: one tax rate across all items, equal header fields, then the
   * item checks together with the merge arithmetic, then amount filling. Each later step relies on
   * the earlier ones. For example, reading the price method from the first header is only
   * meaningful once checkBillFieldsEqual has rejected mixed price methods.
   */
  @Override
  public boolean validate(ValidatorContext context, MergeBillItemValidatePreviewRequest request) {


    // Both lists are read as raw List types and used without a null check, so the caller must
    // store them under exactly these keys before validation.
    List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = context
        .getAttribute("ORD_SALESBILL_ITEM_ENTITY_LIST", List.class);
    List<OrdSalesbillEntity> ordSalesbillEntityList = context
        .getAttribute("ORD_SALESBILL_ENTITY_LIST", List.class);

    // Collectors.toMap throws IllegalStateException when two headers share a salesbillId, so the
    // header list must not contain duplicates.
    Map<Long, OrdSalesbillEntity> ordSalesbillEntityMap = ordSalesbillEntityList.stream()
        .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId,item -> item));

    //一张单下多条明细的情况 分组
    Map<Long,List<OrdSalesbillItemEntity>> ordSalesbillItemEntityListMap = ordSalesbillItemEntityList.stream()
            .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

    // distinct() compares BigDecimal with equals, which includes scale: rates 0.13 and 0.130 count
    // as two different values and are rejected here, and a null rate counts as its own value.
    if (ordSalesbillItemEntityList.stream()
        .map(OrdSalesbillItemEntity::getTaxRate).distinct().count() > 1) {
      context.addError(ValidationError.create("待合并单据明细【税率】不一致."));
      return false;
    }

    //校验单据表头 销方、购方、价格方式
    boolean billCheckResult = checkBillFieldsEqual(context, ordSalesbillEntityList, ordSalesbillEntityMap, ordSalesbillItemEntityListMap);
    if (!billCheckResult) {
      return false;
    }

    // 算金额
    Integer priceMethod = ordSalesbillEntityList.get(0).getPriceMethod();
    // The price method of the first header stands for every bill, because checkBillFieldsEqual has
    // already required all headers to share it. The merge type comes from the request and drives
    // the switch in mergeBillItemByQuantityPriceCheck.
    BillItemMergeType billItemMergeType = BillItemMergeType.fromValue(request.getQuantityPriceResult());
    // Besides checking the items, this call fills the merged item on the request with summed
    // amounts, the derived tax and unit prices, so later steps read the recomputed values.
    if (!checkSalesbillItemListEqual(context,ordSalesbillItemEntityList,request,priceMethod, billItemMergeType)) {
      return false;
    }

    // 外部返利的话明细不合并
    if(!NegativeDiscountRule.OUT_MONEY.getCode().equals(request.getNegativeDiscountRule())) {
      // Runs only after every check has passed. It receives the original items, the shared getter
      // and setter maps, the price method and the merged item together with its now-final tax
      // rate.
      SalesbillMergeAndSplitManager.fillAmountFields(ordSalesbillItemEntityList,
        SalesbillMergeAndSplitManager.ORD_SALESBILL_ITEM_GET_MAP.get(),
        SalesbillMergeAndSplitManager.SALEBILL_ITEM_SET_MAP.get() , priceMethod
        , request.getSalesbillItem().getTaxRate(), request.getSalesbillItem(),null);
    }
    return true;
  }

  @Override
  public void onException(Exception e, ValidatorContext context, MergeBillItemValidatePreviewRequest request) {

  }

  /**
   * 校验单据表头 销方、购方、价格方式
   *
   * @param context
   * @param ordSalesbillEntityList
   * @return
   */
  private boolean checkBillFieldsEqual(ValidatorContext context, List<OrdSalesbillEntity> ordSalesbillEntityList,
                                       Map<Long, OrdSalesbillEntity> ordSalesbillEntityMap, Map<Long, List<OrdSalesbillItemEntity>> ordSalesbillItemEntityListMap) {
    // diff and businessBillTypeDiff hold the first non-empty value seen, and priceMethod holds the
    // first non-null value. Every later bill is compared with these reference values.
    String diff = null;
    String businessBillTypeDiff = null;
    Integer priceMethod = null;

    // The invoice type is read only from the first item of the first bill. That item's value is
    // used when it is non-empty; otherwise the first header's invoice type is used.
    List<OrdSalesbillItemEntity> itemEntityList = ordSalesbillItemEntityListMap.get(ordSalesbillEntityList.get(0).getSalesbillId());
    String itemInvoiceType = itemEntityList.get(0).getInvoiceType();

    String invoiceType = (Objects.isNull(itemInvoiceType) || "".equals(itemInvoiceType)) ? ordSalesbillEntityList.get(0).getInvoiceType() : itemInvoiceType; //明细有发票类型 取明细
    logger.info("itemInvoiceType:{} invoiceType:{}",itemInvoiceType,invoiceType);
    // The parsed invoice type matters only for the special-invoice checks at the end of this
    // method.
    InvoiceType enumInvoiceType = InvoiceType.fromValue(invoiceType);

    // These sets collect the purchaser names and tax numbers of all bills, null included. A set of
    // size 1 after the loop means every bill carries the same value.
    HashSet<String> purchaserNameSet = Sets.newHashSet();
    HashSet<String> purchaserTaxNoSet = Sets.newHashSet();

    for (OrdSalesbillEntity salesbillEntity : ordSalesbillEntityList) {
      String salesBillNo = salesbillEntity.getSalesbillNo();
      String sellerName = salesbillEntity.getSellerName();
      String sellerTaxNo = salesbillEntity.getSellerTaxNo();
      String purchaserName = salesbillEntity.getPurchaserName();
      String purchaserTaxNo = salesbillEntity.getPurchaserTaxNo();
      String businessBillType = salesbillEntity.getBusinessBillType();
      if (Objects.isNull(ordSalesbillEntityMap.get(salesbillEntity.getSalesbillId()))) {
        context.addError(ValidationError.create(String
            .format("单据编号:【%s】头信息不能为空.", salesBillNo)));
        return false;
      }
      // StringUtils.isEmpty treats both null and "" as empty, so each bill needs a seller tax
      // number and a seller name before its purchaser data is compared.
      if (StringUtils.isEmpty(sellerTaxNo)) {
        context.addError(ValidationError.create(String
            .format("单据编号:【%s】销方税号不能为空,请补全信息后进行合并操作.", salesBillNo)));
        return false;
      }
      if (StringUtils.isEmpty(sellerName)) {
        context.addError(ValidationError.create(String
            .format("单据编号:【%s】销方名称不能为空,请补全信息后进行合并操作.", salesBillNo)));
        return false;
      }
      //购方名称、税号
      purchaserNameSet.add(purchaserName);
      purchaserTaxNoSet.add(purchaserTaxNo);

      //销方、购方信息
      String sellerPurchaserStr = sellerName + sellerTaxNo + purchaserName + purchaserTaxNo;
      if (StringUtils.isEmpty(diff)) {
        diff = sellerPurchaserStr;
      } else if (!(diff.equals(sellerPurchaserStr)) && !StringUtils.isEmpty(diff)) {
        context.addError(ValidationError.create(String
            .format("单据编号:【%s】与其它单据编购销方不一致.", salesBillNo)));
        return false;
      }

      //增加业务类型校验
      if (StringUtils.isEmpty(businessBillTypeDiff)) {
        businessBillTypeDiff = businessBillType;
      } else if (!(businessBillTypeDiff.equals(businessBillType))) {
        context.addError(ValidationError.create(String
                .format("单据编号:【%s】与其它单据业务类型不一致.", salesBillNo)));
        return false;
      }

      // If the first bill's price method is null, the next bill's value becomes the reference. A
      // later bill with a null price method fails, because Integer.equals(null) is false.
      if (null == priceMethod) {
        priceMethod = salesbillEntity.getPriceMethod();
      } else {
        if (!priceMethod.equals(salesbillEntity.getPriceMethod())) {
          context.addError(ValidationError.create(String
              .format("单据编号:【%s】与其它单据单价格方式不一致.", salesBillNo)));
          return false;
        }
      }
    }

    // Any mismatch fails here, including one bill with a name and another with null, which gives a
    // set of size 2. The message lists every distinct name as JSON.
    if (purchaserNameSet.size() != 1) {
      context.addError(ValidationError.create(String
              .format("待合并单据购方名称不一致,购方名称:%s", JsonUtils.writeObjectToFastJson(purchaserNameSet))));
      return false;
    }
    // A single shared name that is null or empty is rejected even though all bills agree on it.
    if (purchaserNameSet.contains(null) || purchaserNameSet.contains("")) {
      context.addError(ValidationError.create(String
              .format("购方名称不能为空,请补全信息后进行合并操作.")));
      return false;
    }
    // Bills that all share an empty or null purchaser tax number pass this check. Only the
    // special-invoice branch below rejects a missing tax number.
    if (purchaserTaxNoSet.size() != 1) {
      context.addError(ValidationError.create(String
              .format("待合并单据购方税号不一致,购方税号:%s",JsonUtils.writeObjectToFastJson(purchaserTaxNoSet))));
      return false;
    }
    // For special invoices the purchaser name and tax number must both be present. The name test
    // repeats the general check above, and the tax-number test is the one addition.
    if (InvoiceType.SPECIAL.value().equals(enumInvoiceType.value())) {
      if (purchaserNameSet.contains(null) || purchaserNameSet.contains("")) {
        context.addError(ValidationError.create(String
                .format("专票类型：购方名称不能为空,请补全信息后进行合并操作.")));
        return false;
      }
      if (purchaserTaxNoSet.contains(null) || purchaserTaxNoSet.contains("")) {
        context.addError(ValidationError.create(String
                .format("专票类型：单据购方税号不一致,购方税号:%s",JsonUtils.writeObjectToFastJson(purchaserTaxNoSet))));
        return false;
      }
    }
    return true;
  }

  /**
   * 计算金额 合并明细的
   *
   * @param ordSalesbillItemEntityList
   * @param context
   * @return
   */
  private boolean checkSalesbillItemListEqual(ValidatorContext context,
                                              List<OrdSalesbillItemEntity> ordSalesbillItemEntityList,
                                              MergeBillItemValidatePreviewRequest request,
                                              Integer priceMethod, BillItemMergeType quantityPriceResult) {

    // Running totals of the items. The loop below also records every item's quantity unit for the
    // unit rule at the end of this method.
    BigDecimal totalAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal totalAmountWithTax = BigDecimal.ZERO;
    BigDecimal quantity = BigDecimal.ZERO;
    HashSet<String> quantityUnitSet = Sets.newHashSet();

    // The same equals-based distinct test as in validate, applied again to the item list this
    // method receives.
    if (ordSalesbillItemEntityList.stream()
        .map(OrdSalesbillItemEntity::getTaxRate).distinct().count() > 1) {
      context.addError(ValidationError.create("待合并明细【税率】不一致."));
      return false;
    }

    // Items whose origin is SPLIT were produced by an earlier split and are rejected. The error
    // message shows the item's salesbillId.
    for (OrdSalesbillItemEntity salesbillItemEntity : ordSalesbillItemEntityList) {
      if (BillItemOrigin.SPLIT.value().equals(salesbillItemEntity.getOrigin())) {
        context.addError(ValidationError.create(String
            .format("单据明细ID:【%s】已参与过拆分，不能进行合并操作.", salesbillItemEntity.getSalesbillId())));
        return false;
      }
      //count_price
      quantity = quantity.add(salesbillItemEntity.getQuantity());
      totalAmountWithoutTax = totalAmountWithoutTax.add(salesbillItemEntity.getAmountWithoutTax());
      totalAmountWithTax = totalAmountWithTax.add(salesbillItemEntity.getAmountWithTax());
      quantityUnitSet.add(salesbillItemEntity.getQuantityUnit());
    }

    // compareTo ignores scale, so a merged rate of 0.130 matches an item rate of 0.13 here, unlike
    // the distinct test above.
    if (request.getSalesbillItem().getTaxRate().compareTo(ordSalesbillItemEntityList.get(0).getTaxRate()) != 0) {
        context.addError(ValidationError.create("合并后明细【税率】与原明细税率不一致."));
        return false;
    }

    // Chooses and runs the merge routine. On success the request's merged item already holds the
    // final amounts, quantity and prices.
    if (!mergeBillItemByQuantityPriceCheck(context, ordSalesbillItemEntityList
          , priceMethod, request, quantityPriceResult)) {
      return false;
    }

    // Unless quantity and price are being cleared, if any source item has a unit, the merged item
    // must have one too. This check runs after the merge routine, so on failure the request's
    // merged item has already been rewritten.
    if (!BillItemMergeType.CLEAR_QUANTITY_PRICE.equals(quantityPriceResult)
        && quantityUnitSet.stream().anyMatch(StringUtils::isNotEmpty)
        && StringUtils.isEmpty(request.getSalesbillItem().getQuantityUnit())) {
      context.addError(ValidationError.create("合并前明细单位如果任意一条不为空，"
          + "合并后的单位也不能为空."));
      return false;
    }




    return true;
  }

  private boolean discountAndPrepayCheck(ValidatorContext context, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
    BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
    BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal outterDiscountTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerDiscountTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
      outterDiscountWithTax = outterDiscountWithTax.add(ordSalesbillItemEntity.getOutterDiscountWithTax());
      outterDiscountWithoutTax = outterDiscountWithoutTax.add(ordSalesbillItemEntity.getOutterDiscountWithoutTax());
      outterDiscountTax = outterDiscountTax.add(ordSalesbillItemEntity.getOutterDiscountTax());
      innerDiscountWithTax = innerDiscountWithTax.add(ordSalesbillItemEntity.getInnerDiscountWithTax());
      innerDiscountWithoutTax = innerDiscountWithoutTax.add(ordSalesbillItemEntity.getInnerDiscountWithoutTax());
      innerDiscountTax = innerDiscountTax.add(ordSalesbillItemEntity.getInnerDiscountTax());
      outterPrepayAmountWithTax = outterPrepayAmountWithTax.add(ordSalesbillItemEntity.getOutterPrepayAmountWithTax());
      outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax.add(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax());
      outterPrepayAmountTax = outterPrepayAmountTax.add(ordSalesbillItemEntity.getOutterPrepayAmountTax());
      innerPrepayAmountWithTax = innerPrepayAmountWithTax.add(ordSalesbillItemEntity.getInnerPrepayAmountWithTax());
      innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax.add(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax());
      innerPrepayAmountTax = innerPrepayAmountTax.add(ordSalesbillItemEntity.getInnerPrepayAmountTax());
      amountWithTax = amountWithTax.add(ordSalesbillItemEntity.getAmountWithTax());
      amountWithoutTax = amountWithoutTax.add(ordSalesbillItemEntity.getAmountWithoutTax());
    }

    BigDecimal withoutAmount = innerDiscountWithoutTax.add(outterDiscountWithoutTax).add(innerPrepayAmountWithoutTax).add(innerDiscountWithoutTax);
    if (withoutAmount.compareTo(amountWithoutTax) >= 0) {
      context.addError(ValidationError.create("不含税金额应大于不含税抵扣金额和不含税预付卡金额之和"));
      return false;
    }

    BigDecimal withAmount = innerDiscountWithTax.add(outterDiscountWithTax).add(innerPrepayAmountWithTax).add(innerDiscountWithTax);
    if (withAmount.compareTo(amountWithTax) >= 0) {
      context.addError(ValidationError.create("含税金额应大于含税抵扣金额和含税预付卡金额之和"));
      return false;
    }

    if (innerDiscountWithoutTax.add(innerDiscountTax).compareTo(innerDiscountWithTax) != 0) {
        context.addError(ValidationError.create("价内含税折扣金额应等于价内不含税折扣金额  +  价内折扣税额"));
        return false;
    }
    if (outterDiscountWithoutTax.add(outterDiscountTax).compareTo(outterDiscountWithTax) != 0) {
        context.addError(ValidationError.create("价外含税折扣金额应等于价外不含税折扣金额  +  价外折扣税额"));
        return false;
    }
    if (innerPrepayAmountWithoutTax.add(innerPrepayAmountTax).compareTo(innerPrepayAmountWithTax) != 0) {
        context.addError(ValidationError.create("价内含税预付卡金额应等于价内不含预付卡金额 + 价内预付卡税额"));
        return false;
    }
    if (outterPrepayAmountWithoutTax.add(outterPrepayAmountTax).compareTo(outterPrepayAmountWithTax) != 0) {
        context.addError(ValidationError.create("价外含税预付卡金额应等于价外不含预付卡金额 + 价外预付卡税额"));
        return false;
    }
    return true;
  }

  private boolean mergeBillItemByQuantityPriceCheck(ValidatorContext context
      ,List<OrdSalesbillItemEntity> ordSalesbillItemEntityList
      , Integer priceMethod, MergeBillItemValidatePreviewRequest request
      , BillItemMergeType quantityPriceResult) {

    // Starts as false, so the default branch, which only records an error, makes this method
    // return false.
    boolean quantityPriceCheckResult = false;

    // 外部返利的话明细不合并
    if(NegativeDiscountRule.OUT_MONEY.getCode().equals(request.getNegativeDiscountRule())) {
      return mergeBillItemNegativeDisCount(context, ordSalesbillItemEntityList, request, priceMethod);
    }
    // Switching on a null merge type throws NullPointerException, so BillItemMergeType.fromValue
    // must yield a constant for the request's value. An unrecognised constant reaches the default
    // branch and is reported as a parameter error.
    switch (quantityPriceResult){
      case QUANTITY_ADD:
        quantityPriceCheckResult = mergeBillItemByQuantityAddCheck(context,ordSalesbillItemEntityList,request,priceMethod);
        break;
      case QUANTITY_MERGE_ONE:
        quantityPriceCheckResult = mergeBillItemByQuantityMergeOneCheck(context,ordSalesbillItemEntityList,request,priceMethod);
        break;
      case RESERVED_PRICE:
        quantityPriceCheckResult = mergeBillItemByReservedPriceCheck(context,ordSalesbillItemEntityList,request,priceMethod);
        break;
      case CLEAR_QUANTITY_PRICE:
        quantityPriceCheckResult = mergeBillItemByClearQuantityAndPriceCheck(context,ordSalesbillItemEntityList,priceMethod,request);
        break;
      default:
        context.addError(ValidationError.create("金额合并方式参数有误."));
        break;
    }
    if (!quantityPriceCheckResult) return quantityPriceCheckResult;
    return true;
  }

  /**
   * 数量相加校验合并
   * @param context
   * @param ordSalesbillItemEntityList
   * @param request
   * @param priceMethod
   * @return
   */
  private boolean mergeBillItemByQuantityAddCheck(ValidatorContext context
      ,List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request
  ,Integer priceMethod ) {
      // Quantity-add merge: the merged quantity is the sum of the item quantities, and the unit
      // prices are derived as amount divided by quantity.
      BigDecimal totalQuantity = BigDecimal.ZERO;
      BigDecimal amountWithTax = BigDecimal.ZERO;
      BigDecimal amountWithoutTax = BigDecimal.ZERO;
      BigDecimal taxAmount = BigDecimal.ZERO;
      BigDecimal deductions = BigDecimal.ZERO;

      for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
        totalQuantity = totalQuantity.add(itemEntity.getQuantity());
        amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
        amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
        taxAmount = taxAmount.add(itemEntity.getTaxAmount());
        deductions = deductions.add(itemEntity.getDeductions());
      }

      // The amount that serves as the base for the price method must not sum to zero. Example:
      // with tax-exclusive pricing, items of 100.00 and -100.00 without tax sum to 0 and the merge
      // is refused.
      if((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithoutTax)  == 0)
              || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithTax)  == 0)
      ){
        context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
        return false;
      }

      // The raw sums are stored first. The branches below then overwrite the tax and the non-base
      // amount with values derived from the base amount.
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      request.getSalesbillItem().setTaxAmount(taxAmount);
      request.getSalesbillItem().setDeductions(deductions);


      // The client's quantity is replaced by the server-side sum whenever the two differ, and both
      // values are logged.
      if(totalQuantity.compareTo(request.getSalesbillItem().getQuantity()) != 0){
        logger.info("web salesbillItem quantity {} server quantity {}",
                request.getSalesbillItem().getQuantity()
                ,totalQuantity);
        request.getSalesbillItem().setQuantity(totalQuantity);
      }

      logger.debug("amountWithoutTax值：{}",amountWithoutTax);
      logger.debug("quantity值：{}",totalQuantity);

      logger.debug("amountWithoutTax正负性：{}",amountWithoutTax.signum());
      logger.debug("quantity正负性：{}",totalQuantity.signum());
      // If the amount and the quantity have opposite signs, the signum values add up to 0, and the
      // quantity is negated to take the amount's sign. Example: amount -500.00 with quantity 5
      // gives quantity -5. Two zeros also add up to 0, but negating zero changes nothing.
      if(amountWithoutTax.signum()
              +totalQuantity.signum()==0){
        totalQuantity = totalQuantity.negate();
        request.getSalesbillItem().setQuantity(totalQuantity);
      }

      logger.info("数量为{}",totalQuantity);
      // A zero total quantity cannot be used as a divisor, so the line becomes a merge without
      // quantity or price, with only amounts and tax.
      if(BigDecimal.ZERO.compareTo(totalQuantity) == 0){
        logger.info("转为无单价无数量处理");
        setFieldsAsNonQuantityNonPrice(request,priceMethod,amountWithTax,amountWithoutTax
                ,taxAmount,deductions);
      }else{

        // Provisional unit prices at scale 15, HALF_UP. Example: 100.00 / 3 = 33.333333333333333.
        // The price-method branch below recomputes them from the final amounts.
        BigDecimal unitPriceWithTax = amountWithTax.divide(totalQuantity,15, BigDecimal.ROUND_HALF_UP);
        BigDecimal unitPrice = amountWithoutTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
        logger.info("calc unitPriceWithTax-unitPrice {} {}",unitPriceWithTax,unitPrice);
        if(request.getSalesbillItem().getUnitPriceWithTax().compareTo(unitPriceWithTax) != 0 ){
          logger.info("web salesbillItem unitPriceWithTax {} server unitPriceWithTax {}",
                  request.getSalesbillItem().getUnitPriceWithTax()
                  ,unitPriceWithTax);
          request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        }

        if(request.getSalesbillItem().getUnitPrice().compareTo(unitPrice) != 0 ){
          logger.info("web salesbillItem unitPrice {} server unitPrice {}",
                  request.getSalesbillItem().getUnitPrice()
                  ,unitPrice);
          request.getSalesbillItem().setUnitPrice(unitPrice);
        }

        // Tax-exclusive pricing: the summed amount without tax is the base. Tax and the amount
        // with tax are derived from it, and the tax-inclusive unit price is then divided out of
        // the derived amount.
        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()){

          request.getSalesbillItem().setQuantity(totalQuantity);
          unitPrice = amountWithoutTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
          request.getSalesbillItem().setUnitPrice(unitPrice);

          Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithoutPrice(
                  request.getSalesbillItem().getAmountWithoutTax()
                  ,request.getSalesbillItem().getDeductions()
                  ,request.getSalesbillItem().getTaxRate()
                  ,request.getSalesbillItem().getTaxAmount()
          );
          BigDecimal totalTaxAmount = calAmount._1();
          amountWithTax = calAmount._2();

          request.getSalesbillItem().setTaxAmount(totalTaxAmount);
          request.getSalesbillItem().setAmountWithTax(amountWithTax);
          unitPriceWithTax = amountWithTax.divide(totalQuantity,15, BigDecimal.ROUND_HALF_UP);
          request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
          logger.info("不含税单价:{} 含税单价:{} ", unitPrice , unitPriceWithTax);
        }else{

          request.getSalesbillItem().setQuantity(totalQuantity);
          unitPriceWithTax = amountWithTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
          request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);

          Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithPrice(
                  request.getSalesbillItem().getAmountWithTax()
                  ,request.getSalesbillItem().getTaxRate()
                  ,request.getSalesbillItem().getTaxAmount()
          );
          BigDecimal totalTaxAmount = calAmount._1();
          amountWithoutTax = calAmount._2();
          request.getSalesbillItem().setTaxAmount(totalTaxAmount);
          request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
          logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}",priceMethod,amountWithTax,amountWithoutTax,totalTaxAmount);

          unitPrice = amountWithoutTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);

          request.getSalesbillItem().setUnitPrice(unitPrice);
          logger.info("不含税单价:{} 含税单价:{} ", unitPrice , unitPriceWithTax);
        }
      }

    return true;
  }

  /**
   * 计算不含税 含税 金额
   * @param amountWithoutTax
   * @param deductions
   * @param taxRate
   * @param addedTaxAmount
   * @return
   */
  private Tuple2<BigDecimal,BigDecimal> calAmountForWithoutPrice(BigDecimal amountWithoutTax,BigDecimal deductions
  ,BigDecimal taxRate, BigDecimal addedTaxAmount){

    // Tax is (amount without tax - deductions) x rate, truncated to 6 decimals, then reconciled
    // with the summed item tax and rounded to 2 decimals HALF_UP. Example: 1000.00, deductions 0,
    // rate 0.13 gives 130.000000. A summed tax of 129.99 is within 0.01 and is kept, so the amount
    // with tax is 1129.99. A summed tax of 129.98 is not within 0.01, so 130.00 is used.
    BigDecimal taxAmount = amountWithoutTax.subtract(deductions)
            .multiply(taxRate).setScale(6,BigDecimal.ROUND_DOWN);
    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
            PriceMethodTypeEnum.WITHOUT_PRICE.getValue(),addedTaxAmount,taxAmount,amountWithoutTax);
    taxAmount = checkActualTaxAmount(taxAmount, addedTaxAmount).setScale(2, RoundingMode.HALF_UP);

    //含税总金额
    BigDecimal amountWithTax = taxAmount.add(amountWithoutTax);
    logger.info("含税金额: {}",amountWithTax);
    return Tuple.of(taxAmount,amountWithTax);

  }
  /**
   * 由含税金额计算税额和不含税金额
   * @param amountWithTax
   * @param taxRate
   * @param addedTaxAmount
   * @return
   */
  private Tuple2<BigDecimal,BigDecimal> calAmountForWithPrice (BigDecimal amountWithTax,BigDecimal taxRate,BigDecimal addedTaxAmount){

    //税额
    BigDecimal taxAmount = amountWithTax.multiply(taxRate)
            .divide(taxRate.add(BigDecimal.ONE),6, BigDecimal.ROUND_DOWN);
    //校正保留两位小数后的实际税额
    taxAmount = checkActualTaxAmount(taxAmount, addedTaxAmount).setScale(2, RoundingMode.HALF_UP);

    //不含税总金额
    BigDecimal amountWithoutTax = amountWithTax.subtract(taxAmount).setScale(2,RoundingMode.HALF_UP);
    return Tuple.of(taxAmount,amountWithoutTax);
  }

  /**
   * Prefers the tax summed from the original items when the recomputed tax differs from it by at
   * most 0.01, with the boundary included. Callers round the result to 2 decimals afterwards.
   */
  private BigDecimal checkActualTaxAmount(BigDecimal calTaxAmount,BigDecimal addedTaxAmount){

    //校正保留两位小数后的实际税额：差额不超过0.01时取累加税额
    if( calTaxAmount.subtract(addedTaxAmount).abs().compareTo(new BigDecimal("0.01")) <= 0){
      return addedTaxAmount;
    }
    return calTaxAmount;

  }
  /**
   * 明细选一条进行合并校验
   *
   * @param context
   * @param ordSalesbillItemEntityList
   * @return
   */
  private boolean mergeBillItemByQuantityMergeOneCheck(ValidatorContext context
      , List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request
      ,Integer priceMethod) {

    // Merge-into-one: the quantity is fixed at 1, so each unit price equals the matching total
    // amount.
    BigDecimal quantity = BigDecimal.ONE;
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal deductions = BigDecimal.ZERO;

    for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
      amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
      taxAmount = taxAmount.add(itemEntity.getTaxAmount());
      deductions = deductions.add(itemEntity.getDeductions());

      amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
    }

    // Any quantity sent by the client is overwritten with 1.
    if(request.getSalesbillItem().getQuantity().compareTo(quantity) != 0){
      request.getSalesbillItem().setQuantity(quantity);
    }

    if(request.getSalesbillItem().getUnitPrice().compareTo(amountWithTax) != 0){
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
    }

    // Refuses a merge whose base amount for the price method sums to zero, as in the other merge
    // routines.
    if((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithoutTax)  == 0)
    || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithTax)  == 0)
    ){
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }

    request.getSalesbillItem().setAmountWithTax(amountWithTax);
    request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
    request.getSalesbillItem().setTaxAmount(taxAmount);
    request.getSalesbillItem().setDeductions(deductions);

    logger.debug("amountWithoutTax值：{}",amountWithoutTax);
    logger.debug("quantity值：{}",quantity);

    logger.debug("amountWithoutTax正负性：{}",amountWithoutTax.signum());
    logger.debug("quantity正负性：{}",quantity.signum());
    // A negative base amount turns the quantity into -1, which keeps the unit price positive.
    // Example: -200.00 without tax gives quantity -1 and unit price 200.
    if(amountWithoutTax.signum()
            +quantity.signum()==0){
      quantity = quantity.negate();
      request.getSalesbillItem().setQuantity(quantity);
    }
    logger.info("数量为{}",quantity);
    if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithoutTax)  == 0
    || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithTax)  == 0)){
      logger.info("转为无单价无数量处理");
      setFieldsAsNonQuantityNonPrice(request,priceMethod,amountWithTax,amountWithoutTax
              ,taxAmount,deductions);
    }else if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()){
      request.getSalesbillItem().setQuantity(quantity);

      BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
      request.getSalesbillItem().setUnitPrice(unitPrice);

      Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithoutPrice(
              request.getSalesbillItem().getAmountWithoutTax()
              ,request.getSalesbillItem().getDeductions()
              ,request.getSalesbillItem().getTaxRate()
              ,request.getSalesbillItem().getTaxAmount()
      );
      BigDecimal totalTaxAmount = calAmount._1();
      amountWithTax = calAmount._2();

      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
      BigDecimal unitPriceWithTax = amountWithTax.divide(quantity,15, BigDecimal.ROUND_HALF_UP);
      request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
      logger.info("不含税单价:{} 含税单价:{} ", unitPrice , unitPriceWithTax);
    }
    else{

      request.getSalesbillItem().setQuantity(quantity);
      BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
      request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);

      Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithPrice(
              request.getSalesbillItem().getAmountWithTax()
              ,request.getSalesbillItem().getTaxRate()
              ,request.getSalesbillItem().getTaxAmount()
      );
      BigDecimal totalTaxAmount = calAmount._1();
      amountWithoutTax = calAmount._2();
      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}",priceMethod,amountWithTax,amountWithoutTax,totalTaxAmount);

      BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
      request.getSalesbillItem().setUnitPrice(unitPrice);

      logger.info("不含税单价:{} 含税单价:{} ", unitPrice , unitPriceWithTax);

    }
    return true;
  }

  /**
   * 保留原单价校验合并
   * @param context
   * @param ordSalesbillItemEntityList
   * @param request
   * @return
   */
  private boolean mergeBillItemByReservedPriceCheck(ValidatorContext context
      ,List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request
  ,Integer priceMethod) {

    // Reserved-price merge: the amounts are summed, the unit price of the item chosen on the
    // request is kept, and the quantity is derived as amount divided by that price.
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal deductions = BigDecimal.ZERO;

    for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
      amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
      amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
      taxAmount = taxAmount.add(itemEntity.getTaxAmount());
      deductions = deductions.add(itemEntity.getDeductions());
    }

    if((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithoutTax)  == 0)
            || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithTax)  == 0)
    ){
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }

    // The chosen item's id comes from the request as a String, and each entity id is compared
    // through String.valueOf. If no item matches, price stays 0 and the line is handled without
    // quantity or price.
    String selectedSalesbillItemId = request.getSalesbillItem().getSalesbillItemId();
    logger.debug("selectedSalesbillItemId:{}",selectedSalesbillItemId);
    logger.debug("priceMethod:{}",priceMethod);
    BigDecimal price = BigDecimal.ZERO;
    for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
      logger.debug("Currently SalesbillItemId:{}",ordSalesbillItemEntity.getSalesbillItemId());
      logger.debug("Currently ordSalesbillItemEntity:{}",ordSalesbillItemEntity.toString());
      if (String.valueOf(ordSalesbillItemEntity.getSalesbillItemId()).equals(selectedSalesbillItemId)) {
        // If the price method equals BillItemPriceMethod.WITH_TAX.value(), the chosen line's
        // tax-inclusive unit price is kept; otherwise its tax-exclusive unit price is kept.
        if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
          price = ordSalesbillItemEntity.getUnitPriceWithTax();
          request.getSalesbillItem().setUnitPriceWithTax(price);
        }else{
          price = ordSalesbillItemEntity.getUnitPrice();
          request.getSalesbillItem().setUnitPrice(price);
        }
      }
    }
    logger.debug("finnaly price:{}",price);
    // A chosen price of zero cannot serve as a divisor for the quantity, so the line falls back to
    // amounts only.
    if(BigDecimal.ZERO.compareTo(price) == 0){
      logger.info("转为无单价无数量处理");
      setFieldsAsNonQuantityNonPrice(request,priceMethod,amountWithTax,amountWithoutTax
              ,taxAmount,deductions);
    }else{
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      request.getSalesbillItem().setTaxAmount(taxAmount);
      request.getSalesbillItem().setDeductions(deductions);

      // Both unit prices are read back from the request item, which now holds the price stored by
      // the selection loop above. The branch below divides by the price that matches the price
      // method.
      BigDecimal unitPrice = request.getSalesbillItem().getUnitPrice();
      BigDecimal unitPriceWithTax = request.getSalesbillItem().getUnitPriceWithTax();

      if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()){
        request.getSalesbillItem().setUnitPrice(unitPrice);
        // Quantity is the amount without tax divided by the kept unit price, at 6 decimals
        // HALF_UP. Example: 1000.00 / 3.00 = 333.333333. The tax-inclusive unit price is then
        // computed at scale 15 from the derived amount with tax.
        BigDecimal quantity = amountWithoutTax.divide(unitPrice, 6, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setQuantity(quantity);

        Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithoutPrice(
                request.getSalesbillItem().getAmountWithoutTax()
                ,request.getSalesbillItem().getDeductions()
                ,request.getSalesbillItem().getTaxRate()
                ,request.getSalesbillItem().getTaxAmount()
        );

        BigDecimal totalTaxAmount = calAmount._1();
        amountWithTax = calAmount._2();

        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        request.getSalesbillItem().setAmountWithTax(amountWithTax);
        unitPriceWithTax = amountWithTax.divide(quantity,15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice , unitPriceWithTax);
      }else{
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        // Quantity is the amount with tax divided by the kept tax-inclusive unit price, at 6
        // decimals HALF_UP. The tax-exclusive unit price is then divided out of the derived amount
        // without tax.
        BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setQuantity(quantity);


        Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithPrice(
                request.getSalesbillItem().getAmountWithTax()
                ,request.getSalesbillItem().getTaxRate()
                ,request.getSalesbillItem().getTaxAmount()
        );

        BigDecimal totalTaxAmount = calAmount._1();
        amountWithoutTax =  calAmount._2();
        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);

        logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}",priceMethod,amountWithTax,amountWithoutTax,totalTaxAmount);
        unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPrice(unitPrice);

        logger.info("不含税单价:{} 含税单价:{} ", unitPrice , unitPriceWithTax);

      }
    }
    return true;
  }


  /**
   * Writes the summed amounts, sets the quantity and both unit prices to zero, then derives the
   * tax and the non-base amount with the same helpers the priced merges use. Callers use it
   * whenever no divisor is available or no quantity is wanted.
   */
  private void setFieldsAsNonQuantityNonPrice(MergeBillItemValidatePreviewRequest request,Integer priceMethod,
                                              BigDecimal amountWithTax,BigDecimal amountWithoutTax,
                                              BigDecimal taxAmount, BigDecimal deductions) {
    request.getSalesbillItem().setAmountWithTax(amountWithTax);
    request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
    request.getSalesbillItem().setTaxAmount(taxAmount);
    request.getSalesbillItem().setDeductions(deductions);
    request.getSalesbillItem().setQuantity(BigDecimal.ZERO);
    request.getSalesbillItem().setUnitPrice(BigDecimal.ZERO);
    request.getSalesbillItem().setUnitPriceWithTax(BigDecimal.ZERO);

    // Only the branch that matches the price method overwrites the amount derived from the base.
    // The base amount stays as summed.
    if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()){
      Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithoutPrice(
              request.getSalesbillItem().getAmountWithoutTax()
              ,request.getSalesbillItem().getDeductions()
              ,request.getSalesbillItem().getTaxRate()
              ,request.getSalesbillItem().getTaxAmount()
      );
      BigDecimal totalTaxAmount = calAmount._1();
      amountWithTax = calAmount._2();

      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
    }else{

      Tuple2<BigDecimal,BigDecimal> calAmount = calAmountForWithPrice(
              request.getSalesbillItem().getAmountWithTax()
              ,request.getSalesbillItem().getTaxRate()
              ,request.getSalesbillItem().getTaxAmount()
      );

      BigDecimal totalTaxAmount = calAmount._1();
      amountWithoutTax = calAmount._2();
      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}",priceMethod,amountWithTax,amountWithoutTax,totalTaxAmount);

    }


  }

  /**
   * 清空数量和单价校验合并
   * @param context
   * @param ordSalesbillItemEntityList
   * @param request
   * @return
   */
  private boolean mergeBillItemByClearQuantityAndPriceCheck(ValidatorContext context
      ,List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, Integer priceMethod
  ,MergeBillItemValidatePreviewRequest request) {

    // Clear-quantity-and-price merge: the client must already send zero quantity and a zero unit
    // price for the price method's side, and only summed amounts and derived tax are kept.
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal deductions = BigDecimal.ZERO;

    for (OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList) {
      amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
      amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
      taxAmount = taxAmount.add(itemEntity.getTaxAmount());
      deductions = deductions.add(itemEntity.getDeductions());
    }

    if((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithoutTax)  == 0)
            || (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue() && BigDecimal.ZERO.compareTo(amountWithTax)  == 0)
    ){
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }

    // A missing quantity counts as 0, so the zero check below passes for it.
    if(request.getSalesbillItem().getQuantity() == null){
      request.getSalesbillItem().setQuantity(BigDecimal.ZERO);
    }
    if(BigDecimal.ZERO.compareTo(request.getSalesbillItem().getQuantity()) != 0){
      context.addError(ValidationError.create("清空数量和单价方式【数量】必须为0."));
      return false;
    }
    // Only the unit price that matches the price method is checked. The other unit price is zeroed
    // later by setFieldsAsNonQuantityNonPrice.
    if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
      if(BigDecimal.ZERO.compareTo(request.getSalesbillItem().getUnitPriceWithTax()) != 0){
        context.addError(ValidationError.create("清空数量和单价方式【含税单价】必须为0."));
        return false;
      }
    }else{
      if(BigDecimal.ZERO.compareTo(request.getSalesbillItem().getUnitPrice()) != 0){
        context.addError(ValidationError.create("清空数量和单价方式【不含税单价】必须为0."));
        return false;
      }
    }
    setFieldsAsNonQuantityNonPrice(request, priceMethod, amountWithTax, amountWithoutTax, taxAmount, deductions);

    return true;
  }

  /**
   * 负折扣外返放入明细的折扣字段并校验。
   * @param context
   * @param ordSalesbillItemEntityList
   * @param request
   * @param priceMethod
   * @return
   */
  private boolean mergeBillItemNegativeDisCount(ValidatorContext context
          ,List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request, Integer priceMethod) {

    // Handles the outer-money rebate: the positive line must be first and the negative line
    // second. Only these two items are read, and a list with fewer than two items makes get(1)
    // throw IndexOutOfBoundsException.
    SalesbillItem targetItem = new SalesbillItem();
    OrdSalesbillItemEntity positive = ordSalesbillItemEntityList.get(0);
    OrdSalesbillItemEntity negative = ordSalesbillItemEntityList.get(1);

    //外部返利的负数列不操作数量单价， 放入在选中的明细上
    BeanUtils.copyProperties(positive, targetItem);
    // The discount is folded in only when both lines have the same tax rate. Otherwise the
    // discount fields stay as they are, and the pay check below still runs.
    if (positive.getTaxRate().compareTo(negative.getTaxRate()) == 0){
      // The negative line's amounts are negated into positive discount values. Example: -100.00
      // without tax becomes a discount of 100.00.
      BigDecimal taxAmount = new BigDecimal("0").subtract(negative.getTaxAmount());
      BigDecimal amountWithoutTax = new BigDecimal("0").subtract(negative.getAmountWithoutTax());
      BigDecimal amountWithTax = new BigDecimal("0").subtract(negative.getAmountWithTax());
      // At a zero rate the discount tax is forced to 0, and the negated amounts with and without
      // tax are kept as they are.
      if (negative.getTaxRate().compareTo(new BigDecimal("0")) == 0){
        taxAmount = new BigDecimal("0");
      } else {
        // Tax-exclusive pricing: tax = discount x rate and amount with tax = tax + discount, so
        // 100.00 at 0.13 gives 13.00 and 113.00. Tax-inclusive pricing: 113.00 / 1.13 = 100.00 at
        // 2 decimals, and the tax is the difference, 13.00.
        if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue())){
          // 不含税指定税率
          taxAmount = amountWithoutTax.multiply(negative.getTaxRate());
          amountWithTax = taxAmount.add(amountWithoutTax);
        } else {
          // 含税指定税率
          amountWithoutTax = amountWithTax.divide(new BigDecimal("1").add(negative.getTaxRate()), 2, BigDecimal.ROUND_HALF_UP);
          taxAmount = amountWithTax.subtract(amountWithoutTax);
        }
      }
      // The discount is added to the positive line's existing outer-discount values, and each sum
      // is rounded to 2 decimals HALF_UP.
      targetItem.setOutterDiscountTax(targetItem.getOutterDiscountTax().add(taxAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
      targetItem.setOutterDiscountWithoutTax(targetItem.getOutterDiscountWithoutTax().add(amountWithoutTax).setScale(2, BigDecimal.ROUND_HALF_UP));
      targetItem.setOutterDiscountWithTax(targetItem.getOutterDiscountWithTax().add(amountWithTax).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    // The amount left to pay is the base amount minus the outer discount, the outer prepay, the
    // inner prepay and the inner discount, with any null counted as zero. Example: 80.00 minus a
    // 100.00 discount gives -20.00, which is rejected; exactly 0 passes.
    BigDecimal pay;
    if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue())) {
      pay = targetItem.getAmountWithoutTax()
              .subtract(Optional.ofNullable(targetItem.getOutterDiscountWithoutTax()).orElse(BigDecimal.ZERO))
              .subtract(Optional.ofNullable(targetItem.getOutterPrepayAmountWithoutTax()).orElse(BigDecimal.ZERO))
              .subtract(Optional.ofNullable(targetItem.getInnerPrepayAmountWithoutTax()).orElse(BigDecimal.ZERO))
              .subtract(Optional.ofNullable(targetItem.getInnerDiscountWithoutTax()).orElse(BigDecimal.ZERO));
    } else {
      pay = targetItem.getAmountWithTax()
            .subtract(Optional.ofNullable(targetItem.getOutterDiscountWithTax()).orElse(BigDecimal.ZERO))
            .subtract(Optional.ofNullable(targetItem.getOutterPrepayAmountWithTax()).orElse(BigDecimal.ZERO))
            .subtract(Optional.ofNullable(targetItem.getInnerPrepayAmountWithTax()).orElse(BigDecimal.ZERO))
            .subtract(Optional.ofNullable(targetItem.getInnerDiscountWithTax()).orElse(BigDecimal.ZERO));
    }
    if (pay.compareTo(BigDecimal.ZERO) < 0) {
      context.addError(ValidationError.create("明细扣除折扣后已成负值！"));
      return false;
    }
    // The request's merged item is replaced by the newly built item, so every field the client
    // sent on its own merged item is discarded.
    request.setSalesbillItem(targetItem);
    return true;
  }
}
