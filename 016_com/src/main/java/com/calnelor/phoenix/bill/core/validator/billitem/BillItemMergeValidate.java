/*
 * Checks whether a set of sales bill items may be merged into one item and, if they may, rewrites
 * the merged item carried on the request with recomputed amounts, tax, quantity and unit prices.
 * validate reads the bill headers and items from context attributes and checks the tax rate. It
 * then checks header consistency in checkBillFieldsEqual and item rules in
 * checkSalesbillItemListEqual, which dispatches on the requested merge type to one of four
 * calculators before SalesbillMergeAndSplitManager fills the remaining fields. Each failing check
 * adds one error to the context and returns false, which ends the run. The calculators write into
 * request.getSalesbillItem() in place, so the request is both input and output, and the price
 * method from the bill headers decides whether without-tax or with-tax amounts are the base of
 * every calculation.
 */
package com.calnelor.phoenix.bill.core.validator.billitem;

import com.baidu.unbiz.fluentvalidator.ValidationError;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.constant.enums.BillItemMergeType;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 销售单据明细合并校验相关(封装Fluent-Validator)
 */
@Component
public class BillItemMergeValidate extends ValidatorHandler<MergeBillItemValidatePreviewRequest> implements Validator<MergeBillItemValidatePreviewRequest> {

  private static final Logger logger = LoggerFactory.getLogger(BillItemSplitByMoneyValidator.class);

  /**
   * Returning true makes this validator run for every request; there is no precondition filter.
   */
  @Override
  public boolean accept(ValidatorContext validatorContext, MergeBillItemValidatePreviewRequest request) {
    return true;
  }

  /**
   * 验证者逻辑
   *
   * @param context                        上下文
   * @param request                        请求参数对象
   */
  @Override
  public boolean validate(ValidatorContext context, MergeBillItemValidatePreviewRequest request){

    // Both lists come from context attributes under these keys, so an earlier step must store them
    // before the chain runs; the code goes on to stream them without a null check.
    List<OrdSalesbillItemEntity>  ordSalesbillItemEntityList = (List<OrdSalesbillItemEntity>)context.getAttribute("ORD_SALESBILL_ITEM_ENTITY_LIST",List.class);
    List<OrdSalesbillEntity> ordSalesbillEntityList = (List<OrdSalesbillEntity>)context.getAttribute("ORD_SALESBILL_ENTITY_LIST",List.class);
    // Indexes headers by bill id for checkBillFieldsEqual; Collectors.toMap throws
    // IllegalStateException if two headers share the same bill id.
    Map<Long, OrdSalesbillEntity> ordSalesbillEntityMap = ordSalesbillEntityList.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, item->item));
    // Groups items under their parent bill id; checkBillFieldsEqual uses it to find the first
    // bill's items when choosing the invoice type.
    Map<Long, List<OrdSalesbillItemEntity>> ordSalesbillItemEntityListMap = ordSalesbillItemEntityList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

    // 待合并单据【税率】不一致
    if (ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getTaxRate).distinct().count() > 1) {
      // distinct() relies on BigDecimal.equals, which also compares scale, so rates 0.13 and 0.130
      // count as two different rates and fail here.
      context.addError(ValidationError.create("待合并单据明细【税率】不一致."));
      return false;
    }

    // 校验销售单据头信息
    boolean billCheckResult =  checkBillFieldsEqual(context, ordSalesbillEntityList, ordSalesbillEntityMap,
        ordSalesbillItemEntityListMap);
    if(!billCheckResult){
      return false;
    }
    // Reading the price method from the first header is enough because checkBillFieldsEqual has
    // already required every bill to carry the same one.
    Integer priceMethod = ordSalesbillEntityList.get(0).getPriceMethod();

    // The merge type picked on the request chooses which calculator
    // mergeBillItemByQuantityPriceCheck runs and whether the unit check in
    // checkSalesbillItemListEqual applies.
    BillItemMergeType billItemMergeType = BillItemMergeType.fromValue(request.getQuantityPriceResult());
    //校验销售单据明细
    if(!checkSalesbillItemListEqual(context, ordSalesbillItemEntityList, request, priceMethod, billItemMergeType)){
      return false;
    }

    // 金额剩余字段赋值
    SalesbillMergeAndSplitManager.fillMergedSalesbillItemFields(ordSalesbillItemEntityList, request.getSalesbillItem(),
        priceMethod);

    // Reached only when every check passed, after the chosen calculator and the manager call have
    // rewritten the merged item on the request.
    return true;
  }


  /**
   * 异常处理逻辑
   *
   * @param e       异常
   * @param context 验证上下文
   */
  @Override
  public void onException(Exception e, ValidatorContext context, MergeBillItemValidatePreviewRequest request) {

  }

  /**
   * 表头校验
   * 1. 头信息必填
   * 2. 销方 名称-税号 必填
   * 3. 购销方信息、业务类型、价格方式 需保持一致
   */
  private boolean checkBillFieldsEqual(ValidatorContext context, List<OrdSalesbillEntity> ordSalesbillEntityList, Map<Long, OrdSalesbillEntity> ordSalesbillEntityMap,
      Map<Long, List<OrdSalesbillItemEntity>> ordSalesbillItemEntityListMap){
    // These three hold the reference values taken from the first bill that supplies them, and
    // every later bill is compared against them.
    String diff = null;
    String businessBillTypeDiff = null;
    Integer priceMethod = null;
    // The first bill must have at least one item in the grouped map, otherwise get(0) throws; only
    // that first item decides the invoice type.
    List<OrdSalesbillItemEntity> itemEntityList =  ordSalesbillItemEntityListMap.get(ordSalesbillEntityList.get(0).getSalesbillId());
    String itemInvoiceType =  itemEntityList.get(0).getInvoiceType();
    // The item's own invoice type wins and the header's type is the fallback when the item's is
    // null or empty; for example item "" and header "X" give "X".
    String invoiceType  = (Objects.isNull(itemInvoiceType)||"".equals(itemInvoiceType))?ordSalesbillEntityList.get(0).getInvoiceType():itemInvoiceType;
    logger.info("itemInvoiceType:{} invoiceType:{}",itemInvoiceType,invoiceType);

    // The enum is used only at the end, to apply the stricter purchaser rules for the special
    // invoice type.
    InvoiceType enumInvoiceType  = InvoiceType.fromValue(invoiceType);
    // These sets gather the distinct purchaser names and tax numbers across all bills; HashSet
    // keeps null, so a missing value counts as its own entry.
    HashSet<String> purchaserNameSet =  Sets.newHashSet();
    HashSet<String> purchaserTaxNoSet =  Sets.newHashSet();

    for (OrdSalesbillEntity e : ordSalesbillEntityList) {
      String salesBillNo = e.getSalesbillNo();
      //销方名称
      String sellerName = e.getSellerName();
      //销方税号
      String sellerTaxNo = e.getSellerTaxNo();
      //购方名称
      String purchaserName = e.getPurchaserName();
      String purchaserTaxNo = e.getPurchaserTaxNo();
      String businessBillType = e.getBusinessBillType();

      if(Objects.isNull(ordSalesbillEntityMap.get(e.getSalesbillId()))){
        context.addError(ValidationError.create(String.format("单据编号:【%s】头信息不能为空.", salesBillNo)));
        return false;
      }
      // The seller tax number is checked before the seller name, and the first bill missing either
      // stops the loop with that bill's number in the message.
      if(StringUtils.isEmpty(sellerTaxNo)){
        context.addError(ValidationError.create(String.format("单据编号:【%s】销方税号不能为空,请补全信息后进行合并操作.", salesBillNo)));
        return false;
      }
      if(StringUtils.isEmpty(sellerName)){
        context.addError(ValidationError.create(String.format("单据编号:【%s】销方名称不能为空,请补全信息后进行合并操作.", salesBillNo)));
        return false;
      }

      purchaserNameSet.add(purchaserName);
      purchaserTaxNoSet.add(purchaserTaxNo);

      // Concatenation turns null fields into the text "null", so "A"+"1"+"B"+null gives "A1Bnull";
      // any differing seller or purchaser field makes the key differ.
      String sellerPurchaserStr = sellerName+sellerTaxNo+purchaserName+purchaserTaxNo;
      if (StringUtils.isEmpty(diff)) {
        diff = sellerPurchaserStr;
      } else if (!diff.equals(sellerPurchaserStr) && !StringUtils.isEmpty(diff)) {
        context.addError(ValidationError.create(String.format("单据编号:【%s】与其它单据编购销方不一致.", salesBillNo)));
        return false;
      }
      // An empty or null business type on an early bill is replaced by the next bill's type. For
      // types null, "X", "Y", the reference becomes "X" and the third bill fails.
      if (StringUtils.isEmpty(businessBillTypeDiff)) {
        businessBillTypeDiff = businessBillType;
      }else if(!businessBillTypeDiff.equals(businessBillType)){
        context.addError(ValidationError.create(String.format("单据编号:【%s】与其它单据业务类型不一致.", salesBillNo)));
        return false;
      }
      // The first non-null price method becomes the reference; a later bill with a null method
      // then fails, because equals(null) is false.
      if (null == priceMethod) {
        priceMethod = e.getPriceMethod();
      }
      else if (!priceMethod.equals(e.getPriceMethod())) {
        context.addError(ValidationError.create(String.format("单据编号:【%s】与其它单据单价格方式不一致.", salesBillNo)));
        return false;
      }

    }

    // Exactly one distinct purchaser name must remain, and a mismatch reports the whole set
    // serialized to JSON.
    if(purchaserNameSet.size() != 1){
      context.addError(ValidationError.create(String.format("待合并单据购方名称不一致,购方名称:%s",JsonUtils.writeObjectToFastJson(purchaserNameSet))));
      return false;
    }
    // With one name left, this rejects the case where every bill shares a null or empty purchaser
    // name.
    if(purchaserNameSet.contains(null) || purchaserNameSet.contains("")){
      context.addError(ValidationError.create(String.format("购方名称不能为空,请补全信息后进行合并操作.")));
      return false;
    }
    // Tax numbers must also collapse to one value, but a shared null or empty tax number passes
    // here and is rejected only for the special invoice type below.
    if(purchaserTaxNoSet.size() != 1){
      context.addError(ValidationError.create(String.format("待合并单据购方税号不一致,购方税号:%s",JsonUtils.writeObjectToFastJson(purchaserTaxNoSet))));
      return false;
    }

    // Only for the special invoice type must the single purchaser tax number be present; other
    // invoice types accept an empty one.
    if(InvoiceType.SPECIAL.value().equals(enumInvoiceType.value()) ){
      if(purchaserNameSet.contains(null) || purchaserNameSet.contains("")){
        context.addError(ValidationError.create(String.format("专票类型：购方名称不能为空,请补全信息后进行合并操作.")));
        return false;
      }
      if(purchaserTaxNoSet.contains(null) || purchaserTaxNoSet.contains("")){
        context.addError(ValidationError.create(String.format("专票类型：单据购方税号不一致,购方税号:%s",JsonUtils.writeObjectToFastJson(purchaserTaxNoSet))));
        return false;
      }
    }

    return true;
  }

  /**
   * 待合并单据明细校验
   * 1. 税率必须一致
   * 2. 已参与过拆分的明细不能合并
   * 3. 合并后税率须与原明细一致
   * 4. 按金额合并方式校验并计算合并后明细
   */
  private boolean checkSalesbillItemListEqual(ValidatorContext context, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList,
      MergeBillItemValidatePreviewRequest request, Integer priceMethod, BillItemMergeType quantityPriceResult){
    BigDecimal totalAmountWithoutTax = BigDecimal.ZERO; //总不含税金额
    BigDecimal totalAmountWithTax = BigDecimal.ZERO; //总含税金额
    BigDecimal quantity = BigDecimal.ZERO; //总数量
    // Collects each item's unit so the check after the calculator can detect a mix of set and
    // missing units.
    HashSet<String> quantityUnitSet = Sets.newHashSet();
    // 待合并明细【税率】不一致
    if (ordSalesbillItemEntityList.stream().map(OrdSalesbillItemEntity::getTaxRate).distinct().count() > 1) {
      context.addError(ValidationError.create("待合并明细【税率】不一致."));
      return false;
    }

    for (OrdSalesbillItemEntity e : ordSalesbillItemEntityList) {
      // An item whose origin is the SPLIT value is refused, and the first such item ends
      // validation.
      if (BillItemOrigin.SPLIT.value().equals(e.getOrigin())) {
        context.addError(ValidationError.create(String.format("单据明细ID:【%s】已参与过拆分，不能进行合并操作.", e.getSalesbillId())));
        return false;
      }
      // These running totals are summed over every item before the merged tax rate is compared.
      quantity = quantity.add(e.getQuantity());
      totalAmountWithoutTax = totalAmountWithoutTax.add(e.getAmountWithoutTax());
      totalAmountWithTax = totalAmountWithTax.add(e.getAmountWithTax());
      quantityUnitSet.add(e.getQuantityUnit());
    }
    // 合并后明细【税率】 与原明细税率不一致
    if (request.getSalesbillItem().getTaxRate().compareTo(ordSalesbillItemEntityList.get(0).getTaxRate()) != 0 ) {
      // compareTo ignores scale, so a merged rate of 0.130 matches an original 0.13 here, unlike
      // the distinct() check above.
      context.addError(ValidationError.create("合并后明细【税率】与原明细税率不一致."));
      return false;
    }

    //校验金额合并方式
    if(!mergeBillItemByQuantityPriceCheck(context, ordSalesbillItemEntityList, priceMethod, request,
        quantityPriceResult)){
      // A false result means the calculator has already added its own error, so it is passed
      // straight up.
      return false;
    }
    // Clearing quantity and price leaves the merged item without a quantity, so its unit is not
    // required.
    if (quantityPriceResult != BillItemMergeType.CLEAR_QUANTITY_PRICE) {
      // 合并前明细单位无空字符串但存在null，且合并后的单位为空时报错
      if (!quantityUnitSet.contains("") && quantityUnitSet.contains(null) && StringUtils
          .isEmpty(request.getSalesbillItem().getQuantityUnit())) {
        context.addError(ValidationError.create("合并前明细单位如果任意一条不为空，合并后的单位也不能为空."));
        return false;
      }
    }
    return true;
  }

  /**
   * 优惠字段和预付卡字段校验
   */
  private boolean discountAndPrepayCheck(ValidatorContext context, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList){
    BigDecimal outterDiscountWithTax  =  BigDecimal.ZERO;  //toC价额折扣金额-含税
    BigDecimal outterDiscountWithoutTax  =  BigDecimal.ZERO;  //toC价额折扣金额-不含税
    BigDecimal outterDiscountTax   =  BigDecimal.ZERO;        //toC价额折扣金额-税额
    BigDecimal innerDiscountWithTax  =  BigDecimal.ZERO;       //toC价内折扣金额-含税
    BigDecimal innerDiscountWithoutTax  =  BigDecimal.ZERO;  //toC价内折扣金额-不含税
    BigDecimal innerDiscountTax  =  BigDecimal.ZERO;         //toC价内折扣金额-税额

    BigDecimal outterPrepayAmountWithTax  =  BigDecimal.ZERO; //toC价外预付卡金额-含税
    BigDecimal outterPrepayAmountWithoutTax  =  BigDecimal.ZERO; //toC价外预付卡金额-不含税
    BigDecimal outterPrepayAmountTax  =  BigDecimal.ZERO;    //toC价外预付卡金额-计算税额
    BigDecimal innerPrepayAmountWithTax  =  BigDecimal.ZERO;  //toC价内预付卡金额-含税
    BigDecimal innerPrepayAmountWithoutTax  =  BigDecimal.ZERO; //toC价内预付卡金额-不含税
    BigDecimal innerPrepayAmountTax  =  BigDecimal.ZERO;   //toC价内预付卡金额-含税计算税额

    BigDecimal amountWithTax  =  BigDecimal.ZERO;            //含税金额
    BigDecimal amountWithoutTax  =  BigDecimal.ZERO;        //不含税金额

    for(OrdSalesbillItemEntity ordSalesbillItemEntity: ordSalesbillItemEntityList){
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

    //不含税金额应大于不含税折扣合计、不含税预付卡合计
    BigDecimal withoutAmount = innerDiscountWithoutTax.add(outterDiscountWithoutTax).add(innerPrepayAmountWithoutTax).add(innerDiscountWithoutTax);
    if(withoutAmount.compareTo(amountWithoutTax)>=0){
      context.addError(ValidationError.create("不含税金额应大于不含税抵扣金额和不含税预付卡金额之和"));
      return false;
    }

    //含税金额应大于含税折扣合计、含税预付卡合计
    BigDecimal withAmount = innerDiscountWithTax.add(outterDiscountWithTax).add(innerPrepayAmountWithTax).add(innerDiscountWithTax);
    if(withAmount.compareTo(amountWithTax)>=0){
      context.addError(ValidationError.create("含税金额应大于含税抵扣金额和含税预付卡金额之和"));
      return false;
    }

    //价内含税折扣金额 = 价内不含税折扣金额 + 价内折扣税额
    if( innerDiscountWithoutTax.add(innerDiscountTax).compareTo(innerDiscountWithTax) != 0 ){
      context.addError(ValidationError.create("价内含税折扣金额应等于价内不含税折扣金额  +  价内折扣税额"));
      return false;
    }

    //价外含税折扣金额 = 价外不含税折扣金额 + 价外折扣税额
    if( outterDiscountWithoutTax.add(outterDiscountTax).compareTo(outterDiscountWithTax) != 0 ){
      context.addError(ValidationError.create("价外含税折扣金额应等于价外不含税折扣金额  +  价外折扣税额"));
      return false;
    }

    //价内含税预付卡金额 = 价内不含预付卡金额 + 价内预付卡税额
    if( innerPrepayAmountWithoutTax.add(innerPrepayAmountTax).compareTo(innerPrepayAmountWithTax) != 0 ){
      context.addError(ValidationError.create("价内含税预付卡金额应等于价内不含预付卡金额 + 价内预付卡税额"));
      return false;
    }

    //价外含税预付卡金额 = 价外不含预付卡金额 + 价外预付卡税额
    if( outterPrepayAmountWithoutTax.add(outterPrepayAmountTax).compareTo(outterPrepayAmountWithTax) != 0 ){
      context.addError(ValidationError.create("价外含税预付卡金额应等于价外不含预付卡金额 + 价外预付卡税额"));
      return false;
    }
    return true;
  }


  /**
   * 按照选择的合并方式执行相应校验
   */
  private boolean mergeBillItemByQuantityPriceCheck(ValidatorContext context, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, Integer priceMethod,
      MergeBillItemValidatePreviewRequest request, BillItemMergeType quantityPriceResult) {
    // Starting from false makes the default branch return false after it adds its error.
    boolean quantityPriceCheckResult = false;
    switch (quantityPriceResult) {
      case QUANTITY_ADD:
        quantityPriceCheckResult = mergeBillItemByQuantityAddCheck(context, ordSalesbillItemEntityList, request,
            priceMethod);
        break;
      case QUANTITY_MERGE_ONE:
        quantityPriceCheckResult = mergeBillItemByQuantityMergeOneCheck(context, ordSalesbillItemEntityList, request,
            priceMethod);
        break;
      case RESERVED_PRICE:
        quantityPriceCheckResult = mergeBillItemByReservedPriceCheck(context, ordSalesbillItemEntityList, request,
            priceMethod);
        break;
      case CLEAR_QUANTITY_PRICE:
        quantityPriceCheckResult = mergeBillItemByClearQuantityAndPriceCheck(context, ordSalesbillItemEntityList,
            priceMethod, request);
        break;
      default:
        context.addError(ValidationError.create("金额合并方式参数有误."));
        break;
    }
    // Passes the calculator's result through unchanged; true only when the chosen calculator
    // accepted the merge.
    if (!quantityPriceCheckResult) {
      return quantityPriceCheckResult;
    }
    return true;
  }

  /**
   * 数量累加方式计算逻辑
   */
  private boolean mergeBillItemByQuantityAddCheck(ValidatorContext context,
      List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request,
      Integer priceMethod) {
    // Quantity, both amounts, tax and deductions are plain sums over all source items.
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
    //合并后金额为0
    if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithoutTax)==0)) || ((PriceMethodTypeEnum.WITH_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithTax)==0)))) {
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }
    // The summed amounts are written into the merged item first, because the branch below reads
    // amountWithoutTax and deductions back from the request.
    request.getSalesbillItem().setAmountWithTax(amountWithTax);
    request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
    request.getSalesbillItem().setTaxAmount(taxAmount);
    request.getSalesbillItem().setDeductions(deductions);
    //管控数量一致
    if(totalQuantity.compareTo(request.getSalesbillItem().getQuantity())!=0){
      logger.info("web salesbillItem quantity {} server quantity {}",request.getSalesbillItem().getQuantity(),totalQuantity );

      request.getSalesbillItem().setQuantity(totalQuantity);
    }
    logger.debug("amountWithoutTax值：{}",amountWithoutTax);
    logger.debug("quantity值：{}",totalQuantity);
    logger.debug("amountWithoutTax正负性：{}",amountWithoutTax.signum());
    logger.debug("quantity正负性：{}",totalQuantity.signum());
    //正负轧差
    if (amountWithoutTax.signum() + totalQuantity.signum() == 0) {
      totalQuantity = totalQuantity.negate();
      request.getSalesbillItem().setQuantity(totalQuantity);
    }

    logger.info("数量为{}",totalQuantity);
    //金额不为空 数量为空
    if (BigDecimal.ZERO.compareTo(totalQuantity) == 0) {
      logger.info("转为无单价无数量处理");
      setFieldsAsNonQuantityNonPrice(request, priceMethod, amountWithTax, amountWithoutTax, taxAmount, deductions);
      return true;
    } else {
      //单价处理 不含税单价=不含税金额/数量,含税单价=含税金额/数量
      BigDecimal unitPriceWithTax = amountWithTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);//含税单价
      BigDecimal unitPrice = amountWithoutTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);//不含税单价
      logger.info("calc unitPriceWithTax-unitPrice {} {}",unitPriceWithTax,unitPrice);

      // Client unit prices are replaced when they differ from the computed ones; the branch below
      // recomputes both from the final amounts anyway.
      if(request.getSalesbillItem().getUnitPriceWithTax().compareTo(unitPriceWithTax) !=0){
        logger.info("web salesbillItem unitPriceWithTax {} server unitPriceWithTax {}",request.getSalesbillItem().getUnitPriceWithTax(),unitPriceWithTax );
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
      }
      if(request.getSalesbillItem().getUnitPrice().compareTo(unitPrice) !=0){
        logger.info("web salesbillItem unitPrice {} server unitPrice {}",request.getSalesbillItem().getUnitPrice(),unitPrice );
        request.getSalesbillItem().setUnitPrice(unitPrice);
      }

      //单价方式为不含税  不含税单价=不含税金额/数量,含税单价=含税金额/数量
      if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {

        // Without-tax base: tax is recomputed as (without-tax amount minus deductions) times rate,
        // rounded to 2 places, and replaces the summed tax. For example 100.00, 0 and 0.13 give
        // 13.00, then with-tax 113.00.
        request.getSalesbillItem().setQuantity(totalQuantity);
        //不含税单价 = 不含税金额/数量
        unitPrice = amountWithoutTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPrice(unitPrice);
        //合计税额 = （不含税金额 - 扣除额）* 税率
        BigDecimal totalTaxAmount = request.getSalesbillItem().getAmountWithoutTax().subtract(request.getSalesbillItem().getDeductions());
        totalTaxAmount = totalTaxAmount.multiply(request.getSalesbillItem().getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
        logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
            priceMethod,request.getSalesbillItem().getTaxAmount(),totalTaxAmount,request.getSalesbillItem().getAmountWithoutTax());

        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        amountWithTax = totalTaxAmount.add(request.getSalesbillItem().getAmountWithoutTax());
        logger.info("含税金额: {}", amountWithTax);

        request.getSalesbillItem().setAmountWithTax(amountWithTax);
        //含税单价 = 含税金额/数量
        unitPriceWithTax = amountWithTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
      } else {
        // Every price method other than WITHOUT_PRICE takes this with-tax branch, where the
        // with-tax sum is kept and the without-tax amount is derived from it.
        request.getSalesbillItem().setQuantity(totalQuantity);
        unitPriceWithTax = amountWithTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        //不含税金额 = 含税金额/(1+税率)
        amountWithTax = request.getSalesbillItem().getAmountWithTax();
        BigDecimal tempTaxRate = request.getSalesbillItem().getTaxRate().add(BigDecimal.ONE);
        // Without-tax amount is with-tax / (1 + rate), rounded to 2 places half-up. For example
        // 100.00 at rate 0.13 gives 88.4955… → 88.50, and the tax below becomes 11.50.
        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
        request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
        //总税额 = 含税金额 - 不含税金额
        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2,BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

        //不含税单价=不含税金额/数量
        unitPrice = amountWithoutTax.divide(totalQuantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPrice(unitPrice);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
      }


    }
    return true;
  }

  /**
   * 数量归1处理
   */
  private boolean mergeBillItemByQuantityMergeOneCheck(ValidatorContext context,
      List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request,
      Integer priceMethod) {
    //数量归1，单价=金额
    BigDecimal quantity = BigDecimal.ONE;
    // The quantity is fixed at 1 in this mode, so each unit price simply equals its total amount.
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

    //管控数量一致
    if(request.getSalesbillItem().getQuantity().compareTo(quantity)!=0){
      request.getSalesbillItem().setQuantity(quantity);
    }

    //管控含税金额
    if(request.getSalesbillItem().getUnitPrice().compareTo(amountWithTax)!=0){
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
    }

    //合并后金额为0
    if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithoutTax)==0)) || ((PriceMethodTypeEnum.WITH_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithTax)==0)))) {
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }

    // The sums are stored before branching, because the branches read amountWithoutTax and
    // deductions back from the request.
    request.getSalesbillItem().setAmountWithTax(amountWithTax);
    request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
    request.getSalesbillItem().setTaxAmount(taxAmount);
    request.getSalesbillItem().setDeductions(deductions);

    logger.debug("amountWithoutTax值：{}",amountWithoutTax);
    logger.debug("quantity值：{}",quantity);
    logger.debug("amountWithoutTax正负性：{}",amountWithoutTax.signum());
    logger.debug("quantity正负性：{}",quantity.signum());
    //正负轧差
    if (amountWithoutTax.signum() + quantity.signum() == 0) {
      quantity = quantity.negate();
      request.getSalesbillItem().setQuantity(quantity);
    }

    logger.info("数量为{}",quantity);
    //金额为0时按无单价无数量处理
    if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithoutTax)==0)) || ((PriceMethodTypeEnum.WITH_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithTax)==0)))) {
      logger.info("转为无单价无数量处理");
      setFieldsAsNonQuantityNonPrice(request, priceMethod, amountWithTax, amountWithoutTax, taxAmount, deductions);
      return true;
    } else {
      //单价处理 不含税单价=不含税金额/数量,含税单价=含税金额/数量
      if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
        // Dividing by 1 or -1 only copies the amount or flips its sign into the unit price. The
        // tax is then rebuilt from (amount minus deductions) times rate.
        request.getSalesbillItem().setQuantity(quantity);
        //不含税单价 = 不含税金额/数量
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPrice(unitPrice);
        //合计税额 = （不含税金额 - 扣除额）* 税率
        BigDecimal totalTaxAmount = request.getSalesbillItem().getAmountWithoutTax().subtract(request.getSalesbillItem().getDeductions());
        totalTaxAmount = totalTaxAmount.multiply(request.getSalesbillItem().getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
        logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
            priceMethod,request.getSalesbillItem().getTaxAmount(),totalTaxAmount,request.getSalesbillItem().getAmountWithoutTax());

        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        amountWithTax = totalTaxAmount.add(request.getSalesbillItem().getAmountWithoutTax());
        logger.info("含税金额: {}", amountWithTax);
        request.getSalesbillItem().setAmountWithTax(amountWithTax);
        //含税单价 = 含税金额/数量
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
      } else {
        // With-tax base: the unit price with tax comes from the with-tax sum, then the without-tax
        // amount is derived as with-tax / (1 + rate).
        request.getSalesbillItem().setQuantity(quantity);
        //含税单价 = 含税金额/数量
        BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);

        //不含税金额 = 含税金额/(1+税率)
        amountWithTax = request.getSalesbillItem().getAmountWithTax();
        BigDecimal tempTaxRate = request.getSalesbillItem().getTaxRate().add(BigDecimal.ONE);
        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
        request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
        //总税额 = 含税金额 - 不含税金额
        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2,BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

        //不含税单价=不含税金额/数量
        BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPrice(unitPrice);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
      }
    }
    return  true;
  }

  /**
   * 沿用原单价：取选定明细的单价，数量 = 合并后金额/单价
   */
  private boolean mergeBillItemByReservedPriceCheck(ValidatorContext context,
      List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, MergeBillItemValidatePreviewRequest request,
      Integer priceMethod) {
    // The amounts are summed over all items, while the unit price comes from the one item the
    // client selected.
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

    //合并后金额为0
    if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithoutTax)==0)) || ((PriceMethodTypeEnum.WITH_PRICE.getValue()== priceMethod.intValue() && (BigDecimal.ZERO.compareTo(amountWithTax)==0)))) {
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }

    // The selected id arrives as a string and is matched against String.valueOf of each item's id.
    // If nothing matches, price stays zero and the amounts-only path below is used.
    String selectedSalesbillItemId = request.getSalesbillItem().getSalesbillItemId();
    logger.debug("selectedSalesbillItemId:{}",selectedSalesbillItemId );
    logger.debug("priceMethod:{}",priceMethod);
    BigDecimal price = BigDecimal.ZERO;

    for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
      logger.debug("Currently SalesbillItemId:{}",ordSalesbillItemEntity.getSalesbillItemId());
      logger.debug("Currently ordSalesbillItemEntity:{}",ordSalesbillItemEntity.toString());
      if (String.valueOf(ordSalesbillItemEntity.getSalesbillItemId()).equals(selectedSalesbillItemId)) {
        // Under the WITH_TAX method the selected item's with-tax unit price is copied; otherwise
        // its without-tax unit price is copied. Only that one side is taken from the item.
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
          price = ordSalesbillItemEntity.getUnitPriceWithTax();
          request.getSalesbillItem().setUnitPriceWithTax(price);
        }else {
          price = ordSalesbillItemEntity.getUnitPrice();
          request.getSalesbillItem().setUnitPrice(price);
        }
      }
    }
    logger.debug("finnaly price:{}",price);
    //单价为0时按无单价无数量处理
    if (BigDecimal.ZERO.compareTo(price) == 0) {
      logger.info("转为无单价无数量处理");
      setFieldsAsNonQuantityNonPrice(request, priceMethod, amountWithTax, amountWithoutTax, taxAmount, deductions);
    } else {
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      request.getSalesbillItem().setTaxAmount(taxAmount);
      request.getSalesbillItem().setDeductions(deductions);
      // Only the price copied above comes from the selected item; the other unit price is whatever
      // the request already held and is recomputed in the branch.
      BigDecimal unitPrice = request.getSalesbillItem().getUnitPrice();
      BigDecimal unitPriceWithTax = request.getSalesbillItem().getUnitPriceWithTax();

      //单价方式为不含税  数量=金额/单价
      if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
        request.getSalesbillItem().setUnitPrice(unitPrice);
        //计算得到的前端需要展示的数量
        BigDecimal quantity = amountWithoutTax.divide(unitPrice, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setQuantity(quantity);
        //合计税额 = （不含税金额 - 扣除额）* 税率
        BigDecimal totalTaxAmount = request.getSalesbillItem().getAmountWithoutTax().subtract(request.getSalesbillItem().getDeductions());
        totalTaxAmount = totalTaxAmount.multiply(request.getSalesbillItem().getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
        logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
            priceMethod,request.getSalesbillItem().getTaxAmount(),totalTaxAmount,request.getSalesbillItem().getAmountWithoutTax());

        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        amountWithTax = totalTaxAmount.add(request.getSalesbillItem().getAmountWithoutTax());
        logger.info("含税金额: {}", amountWithTax);
        request.getSalesbillItem().setAmountWithTax(amountWithTax);
        //含税单价 = 含税金额/数量
        unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
      } else {
        request.getSalesbillItem().setUnitPriceWithTax(unitPriceWithTax);
        //数量 = 含税金额/单价
        BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setQuantity(quantity);
        //不含税金额 = 含税金额/(1+税率)
        amountWithTax = request.getSalesbillItem().getAmountWithTax();
        BigDecimal tempTaxRate = request.getSalesbillItem().getTaxRate().add(BigDecimal.ONE);
        amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
        request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
        //总税额 = 含税金额 - 不含税金额
        BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2,BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setTaxAmount(totalTaxAmount);
        logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

        //不含税单价=不含税金额/数量
        unitPrice = amountWithoutTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
        request.getSalesbillItem().setUnitPrice(unitPrice);
        logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
      }
    }
    return  true;
  }




  /**
   * 数量和单价都为0，金额相加
   */
  private void setFieldsAsNonQuantityNonPrice(MergeBillItemValidatePreviewRequest request, Integer priceMethod,
      BigDecimal amountWithTax, BigDecimal amountWithoutTax, BigDecimal taxAmount, BigDecimal deductions) {
    // Shared by the three modes above as their fallback when no usable quantity or price exists;
    // it writes the summed amounts and zeroes quantity and both unit prices.
    request.getSalesbillItem().setAmountWithTax(amountWithTax);
    request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
    request.getSalesbillItem().setTaxAmount(taxAmount);
    request.getSalesbillItem().setDeductions(deductions);

    request.getSalesbillItem().setQuantity(BigDecimal.ZERO);
    request.getSalesbillItem().setUnitPrice(BigDecimal.ZERO);
    request.getSalesbillItem().setUnitPriceWithTax(BigDecimal.ZERO);

    //单价方式为不含税  含税金额 = 税额 + 不含税金额
    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
      //合计税额 = （不含税金额 - 扣除额）* 税率
      BigDecimal totalTaxAmount = request.getSalesbillItem().getAmountWithoutTax().subtract(request.getSalesbillItem().getDeductions());
      // Without-tax base: tax is (amount minus deductions) times rate, rounded to 2 places, and
      // the with-tax amount is rebuilt as tax plus the without-tax amount.
      totalTaxAmount = totalTaxAmount.multiply(request.getSalesbillItem().getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
      logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
          priceMethod,request.getSalesbillItem().getTaxAmount(),totalTaxAmount,request.getSalesbillItem().getAmountWithoutTax());

      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      amountWithTax = totalTaxAmount.add(request.getSalesbillItem().getAmountWithoutTax());
      logger.info("含税金额: {}", amountWithTax);
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
    } else {
      //不含税金额 = 含税金额/(1+税率)
      amountWithTax = request.getSalesbillItem().getAmountWithTax();
      BigDecimal tempTaxRate = request.getSalesbillItem().getTaxRate().add(BigDecimal.ONE);
      // With-tax base: the without-tax amount is with-tax / (1 + rate) at 2 places, and the tax is
      // the difference. For example 113.00 at 0.13 gives 100.00 and 13.00.
      amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      //总税额 = 含税金额 - 不含税金额
      BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2,BigDecimal.ROUND_HALF_UP);
      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
    }
  }


  /**
   * 清空数量和单价：数量、单价必须为0，金额相加
   */
  private boolean mergeBillItemByClearQuantityAndPriceCheck(ValidatorContext context,
      List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, Integer priceMethod,
      MergeBillItemValidatePreviewRequest request) {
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

    //合并后金额为0
    if ((PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()
        && (BigDecimal.ZERO.compareTo(amountWithoutTax) == 0)) || ((
        PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()
            && (BigDecimal.ZERO.compareTo(amountWithTax) == 0)))) {
      context.addError(ValidationError.create("合并后金额为0无法开票，请重新选择."));
      return false;
    }

    // A missing quantity on the request is treated as zero, so it passes the zero check below.
    if (null == request.getSalesbillItem().getQuantity()) {
      request.getSalesbillItem().setQuantity(BigDecimal.ZERO);
    }
    // In this mode the client must already send quantity 0; any other value is rejected rather
    // than overwritten.
    if (BigDecimal.ZERO.compareTo(request.getSalesbillItem().getQuantity()) != 0) {
      context.addError(ValidationError.create("清空数量和单价方式【数量】必须为0."));
      return false;
    }
    // Only the unit price on the price method's own side must be zero: with-tax under the WITH_TAX
    // value, without-tax otherwise.
    if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
      if (BigDecimal.ZERO.compareTo(request.getSalesbillItem().getUnitPriceWithTax()) != 0) {
        context.addError(ValidationError.create("清空数量和单价方式【含税单价】必须为0."));
        return false;
      }
    }
    else {
      if (BigDecimal.ZERO.compareTo(request.getSalesbillItem().getUnitPrice()) != 0) {
        context.addError(ValidationError.create("清空数量和单价方式【不含税单价】必须为0."));
        return false;
      }
    }

    //金额相加，数量和单价清零
    request.getSalesbillItem().setAmountWithTax(amountWithTax);
    // Past the checks, the summed amounts replace the request's values, and quantity and both unit
    // prices are forced to zero.
    request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
    request.getSalesbillItem().setTaxAmount(taxAmount);
    request.getSalesbillItem().setDeductions(deductions);

    request.getSalesbillItem().setQuantity(BigDecimal.ZERO);
    request.getSalesbillItem().setUnitPrice(BigDecimal.ZERO);
    request.getSalesbillItem().setUnitPriceWithTax(BigDecimal.ZERO);

    //单价方式为不含税  含税金额 = 税额 + 不含税金额
    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()) {
      //合计税额 = （不含税金额 - 扣除额）* 税率
      BigDecimal totalTaxAmount = request.getSalesbillItem().getAmountWithoutTax()
          .subtract(request.getSalesbillItem().getDeductions());
      // For example a without-tax sum of 200.00 with deductions of 0 and rate 0.06 gives tax 12.00
      // and a with-tax amount of 212.00.
      totalTaxAmount = totalTaxAmount.multiply(request.getSalesbillItem().getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP);
      logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}",
          priceMethod, request.getSalesbillItem().getTaxAmount(), totalTaxAmount, request.getSalesbillItem().getAmountWithoutTax());

      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      amountWithTax = totalTaxAmount.add(request.getSalesbillItem().getAmountWithoutTax());
      logger.info("含税金额: {}", amountWithTax);
      request.getSalesbillItem().setAmountWithTax(amountWithTax);
    }
    else {
      //不含税金额 = 含税金额/(1+税率)
      amountWithTax = request.getSalesbillItem().getAmountWithTax();
      BigDecimal tempTaxRate = request.getSalesbillItem().getTaxRate().add(BigDecimal.ONE);
      // With-tax base: 106.00 at rate 0.06 gives 100.00 without tax and 6.00 tax; the result is
      // rounded to 2 places half-up.
      amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
      request.getSalesbillItem().setAmountWithoutTax(amountWithoutTax);
      //总税额 = 含税金额 - 不含税金额
      BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax)
          .setScale(2, BigDecimal.ROUND_HALF_UP);
      request.getSalesbillItem().setTaxAmount(totalTaxAmount);
      logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax,
          totalTaxAmount);
    }
    return true;
  }


}
