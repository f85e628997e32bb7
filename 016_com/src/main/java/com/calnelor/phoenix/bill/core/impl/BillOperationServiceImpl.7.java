package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.BillSplitRuleInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidDiscountBizBill;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PreiewInvoiceTask;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.constant.BillConstants;
import com.calnelor.phoenix.bill.constant.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.vo.SplitGroup;
import com.calnelor.phoenix.bill.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.MoneyUtil;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService {

  private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

  private SalesbillItemAssociationManager salesbillItemAssociationManager;

  /**
   * Defaults to "open", which keeps the discount check on when the property is absent.
   */
  @Value("${config.checkdiscount.switch:open}")
  private String checkDiscountSwitch;

  /**
   * Sums the fourteen amount fields of all items into the merged entity, changing it in place,
   * then returns a copy as an OrdAutoSalesbillEntity. For a null or empty list it returns null and
   * leaves the entity unchanged. A null amount on any item makes BigDecimal.add throw
   * NullPointerException.
   */
  private OrdAutoSalesbillEntity fillMergedOrdSalesbillEntity(OrdSalesbillEntity mergedOrdSalesbillEntity,
      List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
    if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
      return null;
    }

    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountWithTax = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal alreadyMakeAmountTaxAmount = BigDecimal.ZERO;
    BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
    BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
    BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;
    BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;

    for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
      amountWithTax = amountWithTax.add(ordSalesbillItemEntity.getAmountWithTax());

      amountWithoutTax = amountWithoutTax.add(ordSalesbillItemEntity.getAmountWithoutTax());

      taxAmount = taxAmount.add(ordSalesbillItemEntity.getTaxAmount());

      alreadyMakeAmountWithTax =
          alreadyMakeAmountWithTax.add(ordSalesbillItemEntity.getAlreadyAmountWithTax());

      alreadyMakeAmountWithoutTax =
          alreadyMakeAmountWithoutTax.add(ordSalesbillItemEntity.getAlreadyAmountWithoutTax());

      alreadyMakeAmountTaxAmount =
          alreadyMakeAmountTaxAmount.add(ordSalesbillItemEntity.getAlreadyTaxAmount());

      outterDiscountWithTax =
          outterDiscountWithTax.add(ordSalesbillItemEntity.getOutterDiscountWithTax());

      outterDiscountWithoutTax =
          outterDiscountWithoutTax.add(ordSalesbillItemEntity.getOutterDiscountWithoutTax());

      innerDiscountWithTax =
          innerDiscountWithTax.add(ordSalesbillItemEntity.getInnerDiscountWithTax());

      innerDiscountWithoutTax =
          innerDiscountWithoutTax.add(ordSalesbillItemEntity.getInnerDiscountWithoutTax());

      outterPrepayAmountWithTax =
          outterPrepayAmountWithTax.add(ordSalesbillItemEntity.getOutterPrepayAmountWithTax());

      outterPrepayAmountWithoutTax =
          outterPrepayAmountWithoutTax
              .add(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax());

      innerPrepayAmountWithTax =
          innerPrepayAmountWithTax.add(ordSalesbillItemEntity.getInnerPrepayAmountWithTax());

      innerPrepayAmountWithoutTax =
          innerPrepayAmountWithoutTax
              .add(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax());
    }

    mergedOrdSalesbillEntity.setAmountWithTax(amountWithTax);
    mergedOrdSalesbillEntity.setAmountWithoutTax(amountWithoutTax);
    mergedOrdSalesbillEntity.setTaxAmount(taxAmount);
    mergedOrdSalesbillEntity.setAlreadyMakeAmountWithTax(alreadyMakeAmountWithTax);
    mergedOrdSalesbillEntity.setAlreadyMakeAmountWithoutTax(alreadyMakeAmountWithoutTax);
    mergedOrdSalesbillEntity.setAlreadyMakeAmountTaxAmount(alreadyMakeAmountTaxAmount);
    mergedOrdSalesbillEntity.setOutterDiscountWithTax(outterDiscountWithTax);
    mergedOrdSalesbillEntity.setOutterDiscountWithoutTax(outterDiscountWithoutTax);
    mergedOrdSalesbillEntity.setInnerDiscountWithTax(innerDiscountWithTax);
    mergedOrdSalesbillEntity.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
    mergedOrdSalesbillEntity.setOutterPrepayAmountWithTax(outterPrepayAmountWithTax);
    mergedOrdSalesbillEntity.setOutterPrepayAmountWithoutTax(outterPrepayAmountWithoutTax);
    mergedOrdSalesbillEntity.setInnerPrepayAmountWithTax(innerPrepayAmountWithTax);
    mergedOrdSalesbillEntity.setInnerPrepayAmountWithoutTax(innerPrepayAmountWithoutTax);

    // The copy is taken after the totals are set, so it carries the summed amounts.
    OrdAutoSalesbillEntity ordAutoSalesbillEntity = new OrdAutoSalesbillEntity();
    BeanUtils.copyProperties(mergedOrdSalesbillEntity, ordAutoSalesbillEntity);
    return ordAutoSalesbillEntity;

  }

  /**
   * 校验折扣率
   *
   * @param getInvoiceSplitRuleRequest
   */
  @Override
  public GetInvoiceSplitRuleResponse verifyDiscountRate(
      GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, UserInfo userInfo) {

    GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();
    MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
    getInvoiceSplitRuleResponse.setCode(Response.OK);
    List<SplitGroup> outSplitGroupList = Lists.newArrayList();

    MakeOutInvoiceResponse response = salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(
        getInvoiceSplitRuleRequest, outSplitGroupList, userInfo.getGroupId(), "bill");
    // The code is still OK from the default above, so on this path only the message signals the
    // failure.
    if (Objects.nonNull(response) && response.getCode() == Response.Fail) {
      getInvoiceSplitRuleResponse.setMessage(response.getMessage());
      return getInvoiceSplitRuleResponse;
    }
    // An OK result from preparation returns the single-batch flag without any discount check. Only
    // a null response reaches the checks.
    if (response != null && response.getCode() == Response.OK) {
      makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_MAKEOUT_INVOICE);
      getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);
      return getInvoiceSplitRuleResponse;
    }

    if (CollectionUtils.isEmpty(outSplitGroupList)
        || CollectionUtils.isEmpty(outSplitGroupList)) {
      getInvoiceSplitRuleResponse.setMessage("数据加载处理有误.");
      return getInvoiceSplitRuleResponse;
    }

    List<InvalidDiscountBizBill> invalids = new ArrayList<>();
    for (SplitGroup splitGroup : outSplitGroupList) {

      logger.info("开始校验折扣率 : " + ToStringBuilder.reflectionToString(splitGroup));

      // Any value other than the exact, case-sensitive "open" skips every check, so no invalid
      // bills are reported.
      if ("open".equals(checkDiscountSwitch)) {

        InvalidDiscountBizBill result = checkDiscountRate(splitGroup);
        if (null != result) {
          invalids.add(result);
        }
      }
    }

    // The code is OK either way, so callers tell a failed check apart only by data3 being present.
    if (!CollectionUtils.isEmpty(invalids)) {
      makePreviewInvoiceInfo.setData3(invalids);
      getInvoiceSplitRuleResponse.setCode(Response.OK);
    }
    makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_MAKEOUT_INVOICE);
    getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);
    return getInvoiceSplitRuleResponse;
  }


  @Override
  public GetInvoiceSplitRuleResponse getInvoiceSplitRule(
      GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest, UserInfo userInfo) {
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse(); // 定义返回值实体类
    // Defaults to Fail, so every early return before the split-rule or makeout result carries
    // Fail.
    getInvoiceSplitRuleResponse.setCode(Response.Fail);
    List<SplitGroup> outSplitGroupList = Lists.newArrayList();

    // 数据检验及参数组装
    MakeOutInvoiceResponse response = salesbillItemAssociationManager
        .prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, outSplitGroupList,
            userInfo.getGroupId(), null);

    if (Objects.nonNull(response) && response.getCode() == Response.Fail) {

      getInvoiceSplitRuleResponse.setMessage(response.getMessage());
      return getInvoiceSplitRuleResponse;
    }
    if (CollectionUtils.isEmpty(outSplitGroupList)
        || CollectionUtils.isEmpty(outSplitGroupList)) {
      getInvoiceSplitRuleResponse.setMessage("数据加载处理有误.");
      return getInvoiceSplitRuleResponse;
    }

    // The rule id and bill header come from the first group and its first detail, which must be an
    // OrdSalesbillDetailVO.
    SplitGroup splitGroup = outSplitGroupList.get(0);
    OrdSalesbillVO ordSalesbillVO = ((OrdSalesbillDetailVO) splitGroup.getList().get(0)).getOrdSalesbillVO();

    /*查询扩展业务配置表,获取配置值*/
    ConfigRequestModel configRequestModel = new ConfigRequestModel();
    BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
    SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager
        .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    if (Objects.isNull(sysConfigExtBean)){
      getInvoiceSplitRuleResponse.setMessage("获取系统配置有误.");
      return getInvoiceSplitRuleResponse;
    }
    MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
    logger.debug("sysConfigExtBean--------------------:{}",
        JsonUtils.writeObjectToFastJson(sysConfigExtBean));

    // 单据生成预制发票是否跳过弹窗：为0时返回拆票规则
    if (Objects.nonNull(sysConfigExtBean.getBill2PreviewInvoiceSkipFlag()) &&
        0 == sysConfigExtBean.getBill2PreviewInvoiceSkipFlag().intValue()){

      //多批次跳过异常提示
      if (outSplitGroupList.size()>1) {
        getInvoiceSplitRuleResponse.setMessage("请在系统配置项设置【单据生成预制发票是否跳过弹窗】值:【是】.");
        return getInvoiceSplitRuleResponse;
      }

      BillSplitRuleInfo billSplitRuleInfo = new BillSplitRuleInfo();
      List<PurchaseInfo> invoiceTitleList = Lists.newArrayList();

      invoiceTitleList.add(getPurchaseInfo(ordSalesbillVO));

      String invoiceType = ordSalesbillVO.getInvoiceType();

      billSplitRuleInfo.setInvoiceTypeList(Lists.newArrayList(invoiceType));

      billSplitRuleInfo.setInvoiceType(invoiceType);

      billSplitRuleInfo.setInvoiceTitleList(invoiceTitleList);

      billSplitRuleInfo.setRemark("");

      billSplitRuleInfo.setConfigId(splitGroup.getRuleId());

      String limitAmount = handleLimitAmount(billSplitRuleInfo.getConfigId(), ordSalesbillVO);

      billSplitRuleInfo.setInvoiceLimit(limitAmount);

      getInvoiceSplitRuleResponse.setCode(Response.OK);
      makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_MAKEOUT_INVOICE);
      makePreviewInvoiceInfo.setData0(billSplitRuleInfo);
      getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);

      return getInvoiceSplitRuleResponse;
    }

    // This path runs only when the popup is skipped; the response carries the multiple-batch flag.
    MakeOutInvoiceResponse makeOutInvoiceResponse = processMakeOutInvoice(outSplitGroupList, null,
        null,
        getInvoiceSplitRuleRequest.getConditions().getSort(),
        userInfo);

    getInvoiceSplitRuleResponse.setCode(makeOutInvoiceResponse.getCode());
    getInvoiceSplitRuleResponse.setMessage(makeOutInvoiceResponse.getMessage());
    // The flag is set before the failure check, but the result is attached only on success.
    makePreviewInvoiceInfo.setSkipFlag(BillConstants.MULTIPLE_BATCH_MAKEOUT_INVOICE);

    if (Response.Fail.equals(makeOutInvoiceResponse.getCode())) {

      return getInvoiceSplitRuleResponse;
    }

    AsyncModel asyncModel = makeOutInvoiceResponse.getResult();

    PreiewInvoiceTask preiewInvoiceTask = new PreiewInvoiceTask();
    // The async task returned by makeout is copied into the preview task and returned as data1.
    BeanUtils.copyProperties(asyncModel, preiewInvoiceTask);

    makePreviewInvoiceInfo.setData1(preiewInvoiceTask);
    getInvoiceSplitRuleResponse.setResult(makePreviewInvoiceInfo);

    logger.info("getInvoiceSplitRule--getInvoiceSplitRuleResponse;{}",
        JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleResponse));
    return getInvoiceSplitRuleResponse;
  }

  /**
   * Returns null when the group is empty, the configured rate is 100% or the actual rate does not
   * exceed it. Otherwise it returns one entry per group, built only from the group's first detail.
   */
  public InvalidDiscountBizBill checkDiscountRate(SplitGroup splitGroup) {

    InvalidDiscountBizBill invalid = null;
    if (CollectionUtils.isEmpty(splitGroup.getList())) {
      return invalid;
    }

    Long batchNo = splitGroup.getBatchNo();

    OrdSalesbillDetailVO detailVO = (OrdSalesbillDetailVO) splitGroup.getList().get(0);
    OrdSalesbillVO salesBillVO = detailVO.getOrdSalesbillVO();

    StopWatch watch = new StopWatch();
    watch.start("获取折扣率");
    // 获取配置折扣率
    ConfigRequestModel configRequestModel = new ConfigRequestModel();
    BeanUtils.copyProperties(salesBillVO, configRequestModel);
    // This lookup sets apiVersion 3 on the request, unlike the lookup in getInvoiceSplitRule.
    configRequestModel.setApiVersion(3);
    SysConfigExtBean config = localConfigMetadataCacheManager
        .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    watch.stop();

    // 获取业务单据展示折扣率
    String discount = config.getBizBillDiscountRate();

    // 折扣率为100%时无需校验
    if ("1".equals(discount) || "100%".equals(discount)) {
      return invalid;
    }
    BigDecimal discountRate = null;
    // Percent text is divided by 100, e.g. "85%" becomes 0.85; text without a percent sign must
    // already be a fraction such as "0.85". Dividing by 100 always terminates, but non-numeric
    // text makes new BigDecimal throw NumberFormatException.
    if (discount.contains("%")) {
      discount = StringUtils.replace(discount, "%", "");
      discountRate = new BigDecimal(discount).divide(new BigDecimal(100));
    } else {
      discountRate = new BigDecimal(discount);
    }

    watch.start("计算折扣率");
    String bizBillNo = salesBillVO.getSalesbillNo();
    String sellerGroupName = salesBillVO.getSellerName();
    String purchaserGroupName = salesBillVO.getPurchaserName();

    // 计算实际折扣率
    BigDecimal actualDiscountRate = getActualDiscountRate(detailVO);
    if (null == actualDiscountRate) {
      // 总金额为0
      logger.info("@calc discount rate, totalAmount == 0.");
      invalid = new InvalidDiscountBizBill();
      invalid.setBatchNo(batchNo);
      // This marker is not a percentage and is not formatted. It makes a bill whose item total is
      // zero always appear in the invalid list.
      invalid.setActualDiscountRate("99999999");
      invalid.setCfgDiscountRate(MoneyUtil.format2Percentage(discountRate));
      invalid.setBizBillNo(bizBillNo);
      invalid.setSellerName(sellerGroupName);
      invalid.setPurchaserName(purchaserGroupName);
      return invalid;
    }

    logger.info("@calc discount rate, config : " + ToStringBuilder.reflectionToString(config));
    logger.info("@calc discount rate, bizBillVO : " + ToStringBuilder.reflectionToString(salesBillVO));
    logger.info("@calc discount rate, actualDiscountRate : " + actualDiscountRate);
    logger.info("@calc discount rate, configDiscountRate : " + discountRate);

    // BigDecimal.compareTo returns -1, 0 or 1, and scale is ignored, so only an actual rate
    // strictly above the configured one is flagged; equal rates such as 0.9 and 0.90 pass.
    int count = actualDiscountRate.compareTo(discountRate);
    if (1 == count) { // 实际折扣率 >  折扣率
      logger.info("@calc discount rate, 实际折扣率大于配置折扣率 : " + salesBillVO.getSalesbillNo());
      invalid = new InvalidDiscountBizBill();
      invalid.setBatchNo(batchNo);
      invalid.setActualDiscountRate(MoneyUtil.format2Percentage(actualDiscountRate));
      invalid.setCfgDiscountRate(MoneyUtil.format2Percentage(discountRate));
      invalid.setBizBillNo(bizBillNo);
      invalid.setSellerName(sellerGroupName);
      invalid.setPurchaserName(purchaserGroupName);
    }
    watch.stop();
    watch.prettyPrint();
    return invalid;
  }

  /**
   * Only the single detail passed in is measured. Discounts and prepayments (inner and outer) are
   * summed against the item amount, using with-tax figures for the with-tax price method and
   * without-tax figures otherwise.
   */
  private BigDecimal getActualDiscountRate(OrdSalesbillDetailVO detailVO) {

    BigDecimal inOutTotal = BigDecimal.ZERO;
    BigDecimal totalAmount = BigDecimal.ZERO;

    // Integer.parseInt throws NumberFormatException when the bill's price method is null or not a
    // decimal integer, so the price method must be a numeric string here.
    Integer priceMethod = Integer.parseInt(detailVO.getOrdSalesbillVO().getPriceMethod());
    if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) { // 含税价

      inOutTotal = MoneyUtil.sum(inOutTotal,
          detailVO.getOrdSalesbillItemVO().getInnerDiscountWithTax(),
          detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountWithTax(),
          detailVO.getOrdSalesbillItemVO().getOutterDiscountWithTax(),
          detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountWithTax());
      totalAmount = MoneyUtil.sum(totalAmount, detailVO.getOrdSalesbillItemVO().getAmountWithTax());

    } else { // 无税价

      inOutTotal = MoneyUtil.sum(inOutTotal,
          detailVO.getOrdSalesbillItemVO().getInnerDiscountWithoutTax(),
          detailVO.getOrdSalesbillItemVO().getInnerPrepayAmountWithoutTax(),
          detailVO.getOrdSalesbillItemVO().getOutterDiscountWithoutTax(),
          detailVO.getOrdSalesbillItemVO().getOutterPrepayAmountWithoutTax());
      totalAmount = MoneyUtil
          .sum(totalAmount, detailVO.getOrdSalesbillItemVO().getAmountWithoutTax());

    }

    // compareTo ignores scale, so 0.00 also counts as zero; returning null avoids a division by
    // zero, and the caller reports the null with the "99999999" marker.
    if (BigDecimal.ZERO.compareTo(totalAmount) == 0) {
      return null;
    }

    // The rate returned here is compared as a fraction against values such as 0.85 parsed from
    // "85%".
    return MoneyUtil.getRate(inOutTotal, totalAmount);
  }
}
