package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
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
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.MoneyUtil;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.adapter.manual.OperationBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import io.vavr.Tuple4;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    @Autowired
    @Lazy
    private BillOperationServiceImpl operationServiceImpl;

    private SalesbillItemAssociationManager salesbillItemAssociationManager;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private OperationBizorderByManualAdapter operationBizorderByManualAdapter;

    @Autowired
    private EngineConfig engineConfig;

    @Override
    @Trace
    public GetInvoiceSplitRuleResponse getInvoiceSplitRule(GetInvoiceSplitRuleRequest splitRuleRequest, UserInfo userInfo) {
        // The response starts as Fail, so every early return that does not set a code reports
        // failure.
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse().code(Response.Fail);
        //适配业务单开关开启时走新业务单逻辑
        if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
            // This uid is only logged. This branch does not put it into the MDC.
            log.info("新业务单逻辑:{},uid:{}", JsonUtils.writeObjectToFastJson(splitRuleRequest), UUID.randomUUID().toString());
            if (splitRuleRequest.getIsAllSelected()) {
                throw new IllegalArgumentException("全选开票暂不支持(新)");
            }
            //未全选明细的业务单及其所选明细
            HashMap<Long, List<Long>> partItemMap = Maps.newHashMap();
            splitRuleRequest.getIncludes().stream().forEach(include -> {
                if (!include.getIsAllSelected()) {
                    // The same salesbillId can appear more than once. Its selected item ids are
                    // then appended to one list, and duplicates are kept.
                    partItemMap.merge(Long.parseLong(include.getSalesbillId()),
                            include.getIncludes().stream().map(item -> Long.parseLong(item)).collect(Collectors.toList()),
                            (oldValue, newValue) -> {
                                oldValue.addAll(newValue);
                                return oldValue;
                            });
                }
            });
            // Every include yields one entity carrying only the id, whether all of its items were
            // selected or not. Repeated ids give repeated entities.
            List<OrdSalesbillEntity> salesBillEntityList = splitRuleRequest.getIncludes().stream().map(include -> {
                OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
                ordSalesbillEntity.setSalesbillId(Long.parseLong(include.getSalesbillId()));
                return ordSalesbillEntity;
            }).collect(Collectors.toList());
            return operationBizorderByManualAdapter.uploadBillsAndIssueAutoCombileAndMerge(salesBillEntityList,
                    Lists.newArrayList(), "", userInfo, splitRuleRequest.getSplitType(),
                    splitRuleRequest.getInvoiceRemark(), partItemMap);
        }

        String uid = UUID.randomUUID().toString();
        MDC.put("uid", uid);
        log.info("新拆票前置数据处理逻辑:{},uid:{}", JsonUtils.writeObjectToFastJson(splitRuleRequest), uid);
        StopWatch stopWatch = new StopWatch("业务单开票流程性能监控");
        stopWatch.start("组合合并逻辑任务");
        // _1 is success, and _2 is the error message or the MODEL_A marker. _3 holds the split
        // groups, and null means the work continues asynchronously.
        Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> resultTuple = salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(splitRuleRequest,
                Long.valueOf(userInfo.getGroupId()), null, "MERGE", splitRuleResponse);
        // Engine model A returns before the stopwatch stops, so no timing is logged for it.
        if (this.engineConfig.isEngineModelA(userInfo.getGroupId())) {
            if (!resultTuple._1) {
                splitRuleResponse.setMessage(resultTuple._2);
                return splitRuleResponse;
            }
            if (EngineConfig.MODEL_A.equals(resultTuple._2)) {
                // The response is returned as is. Its code stays Fail unless
                // prepareMakeOutInvoiceDataInfo changed it.
                return splitRuleResponse;
            }
        }
        stopWatch.stop();
        log.info("组合合并逻辑任务:{}", stopWatch.prettyPrint());
        if (!resultTuple._1) {
            splitRuleResponse.setMessage(resultTuple._2);
            return splitRuleResponse;
        }
        //异步处理组合合并
        if (resultTuple._1 && resultTuple._3 == null) {
            MakePreviewInvoiceInfo makePreviewInvoiceInfo1 = new MakePreviewInvoiceInfo();
            makePreviewInvoiceInfo1.setSkipFlag(BillConstants.SINGLE_BATCH_ASYNC_ISSUE_INVOICE);
            splitRuleResponse.setResult(makePreviewInvoiceInfo1);
            splitRuleResponse.setCode(Response.OK);
            splitRuleResponse.setMessage("组合合并正在处理中，可以在消息中心查看处理结果，处理成功后请到预制发票页面查看预制发票!");
            return splitRuleResponse;
        }
        List<SplitGroup> splitGroups = resultTuple._3;
        if (CollectionUtils.isEmpty(splitGroups)) {
            splitRuleResponse.setMessage("数据加载处理有误.");
            return splitRuleResponse;
        }
        // Only the first group supplies the organisation config and the popup data.
        SplitGroup splitGroup = splitGroups.get(0);
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
        stopWatch.start("获取弹窗任务");
        // Called through the proxy, not `this`. A non-null result is final: either a config error
        // or the single-batch popup data. Null means go on to batch issuing. Returning here leaves
        // the stopwatch running, so no timing is logged.
        GetInvoiceSplitRuleResponse splitRuleResponse1 = operationServiceImpl.getGetInvoiceSplitRuleResponse(splitRuleResponse,
                splitGroups, makePreviewInvoiceInfo, splitGroup);
        if (splitRuleResponse1 != null) {
            return splitRuleResponse1;
        }
        stopWatch.stop();
        stopWatch.start("组装拆票参数任务");
        MakeOutInvoiceResponse makeOutInvoiceResponse = operationServiceImpl.processMakeOutInvoice(splitGroups, null,
                null, splitRuleRequest.getConditions().getSort(), userInfo, splitRuleRequest.getSplitType(),
                splitRuleRequest.getInvoiceRemark());
        stopWatch.stop();
        log.info("业务单开票流程性能监控:{}", stopWatch.prettyPrint());
        splitRuleResponse.setCode(makeOutInvoiceResponse.getCode());
        splitRuleResponse.setMessage(makeOutInvoiceResponse.getMessage());
        // The skip flag is set before the failure check, but the preview info is attached to the
        // response only on success.
        makePreviewInvoiceInfo.setSkipFlag(BillConstants.MULTIPLE_BATCH_ISSUE_INVOICE);
        if (Response.Fail.equals(makeOutInvoiceResponse.getCode())) {
            return splitRuleResponse;
        }
        AsyncModel asyncModel = makeOutInvoiceResponse.getResult();
        PreiewInvoiceTask preiewInvoiceTask = new PreiewInvoiceTask();
        // The async task fields are copied into the preview task that the front end polls.
        BeanUtils.copyProperties(asyncModel, preiewInvoiceTask);
        makePreviewInvoiceInfo.setData1(preiewInvoiceTask);
        splitRuleResponse.setResult(makePreviewInvoiceInfo);
        return splitRuleResponse;
    }

    @ReceiptAdapter(adapterName = "getGetInvoiceSplitRuleResponse")
    @Nullable
    public GetInvoiceSplitRuleResponse getGetInvoiceSplitRuleResponse(GetInvoiceSplitRuleResponse response, List<SplitGroup> splitGroups, MakePreviewInvoiceInfo makePreviewInvoiceInfo, SplitGroup group) {
        //读取组织配置,然后判断单据生成预制发票是否跳过弹窗
        Optional<SysConfigExtBean> sysConfigExtBean = Optional.ofNullable(loadSysConfigExtBean(group));
        if (!sysConfigExtBean.isPresent()) {
            response.setMessage("获取系统配置有误.");
            return response;
        }

        log.info("@getInvoiceSplitRule sysConfig {}", JsonUtils.writeObjectToFastJson(sysConfigExtBean));

        //车票集合
        List<Long> vehicleIdList = Lists.newArrayList();
        //遍历业务单分组,获取车票ID
        splitGroups.forEach(s -> vehicleIdList.addAll(
                s.getList().stream().map(OrdSalesbillDetailVO::getOrdSalesbillVO)
                        .filter(r -> StringUtils.equals(r.getInvoiceType(), InvoiceType.VEHICLE.value()))
                        .map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList())
        ));

        if (Objects.nonNull(sysConfigExtBean.get().getBill2PreviewInvoiceSkipFlag())
                && (0 == sysConfigExtBean.get().getBill2PreviewInvoiceSkipFlag().intValue())) {
            // A flag of 0 means the popup is shown, and the popup edits one batch only. Several
            // groups therefore fail with a hint to enable skipping.
            if (splitGroups.size() > 1) {
                response.setMessage("请在系统配置项设置【单据生成预制发票是否跳过弹窗】值:【是】.");
                return response;
            }
            // The first bill supplies the invoice type and the purchaser title for the popup.
            OrdSalesbillVO billVO = group.getList().get(0).getOrdSalesbillVO();
            BillSplitRuleInfo billSplitRuleInfo = new BillSplitRuleInfo();

            //分票类型、分票抬头
            List<PurchaseInfo> purchaseInfos = Lists.newArrayList();
            purchaseInfos.add(getPurchaseInfo(billVO));
            String invoiceType = billVO.getInvoiceType();
            billSplitRuleInfo.setInvoiceTypeList(Lists.newArrayList(invoiceType));
            billSplitRuleInfo.setInvoiceType(invoiceType);
            billSplitRuleInfo.setInvoiceTitleList(purchaseInfos);
            billSplitRuleInfo.setRemark("");

            //分组规则
            billSplitRuleInfo.setConfigId(group.getRuleId());

            //设置当前限额金额
            String limitAmount = handleLimitAmount(billSplitRuleInfo.getConfigId(), billVO);
            billSplitRuleInfo.setInvoiceLimit(limitAmount);

            response.setCode(Response.OK);
            makePreviewInvoiceInfo.setSkipFlag(BillConstants.SINGLE_BATCH_ISSUE_INVOICE);
            makePreviewInvoiceInfo.setData0(billSplitRuleInfo);
            response.setResult(makePreviewInvoiceInfo);
            return response;
        }

        // Null tells the caller to continue with batch issuing. This also happens when the
        // skip-popup flag is null or any value other than 0.
        return null;
    }

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SysConfigExtBean loadSysConfigExtBean(SplitGroup group) {
        // The config is looked up from the first bill of the group, so all bills in a group share
        // one config.
        OrdSalesbillVO ordSalesbillVO = group.getList().get(0).getOrdSalesbillVO();
        //区分版本加载系统配置
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
        return localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
    }

    /**
     * 业务单校验折扣率
     *
     * @param splitGroup 业务单分组数据
     * @return 验证过程中无异常, 返回空
     */
    public InvalidDiscountBizBill checkDiscountRate(SplitGroup splitGroup) {
        InvalidDiscountBizBill invalidDiscountBizBill = null;
        // An empty group returns null, meaning valid. This also guards getActualDiscountRate,
        // which reads element 0.
        if (CollectionUtils.isEmpty(splitGroup.getList())) {
            return invalidDiscountBizBill;
        }
        String discounRate;
        // 从字符串里面分离出配置的折扣率
        BigDecimal configDiscountRate;
        Long batchNo = splitGroup.getBatchNo();
        // The first bill provides the config lookup keys and the names reported when the check
        // fails.
        OrdSalesbillVO bizBillVO = splitGroup.getList().get(0).getOrdSalesbillVO();
        StopWatch stopWatch1 = new StopWatch();
        stopWatch1.start("获取折扣率");
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(bizBillVO, configRequestModel);
        // The version is forced to 3 here. loadSysConfigExtBean keeps whatever version the bill
        // copy carries.
        configRequestModel.setApiVersion(3);
        SysConfigExtBean config = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        stopWatch1.stop();
        discounRate = config.getBizBillDiscountRate();
        // 没开折扣率功能
        if ("1".equals(discounRate) || "100%".equals(discounRate)) {
            return invalidDiscountBizBill;
        }
        if (discounRate.contains("%")) {
            discounRate = StringUtils.replace(discounRate, "%", StringUtils.EMPTY);
            // "85%" becomes 0.85. The scale of 2 with HALF_UP rounds "85.5%" to 0.86. Without "%"
            // the value is taken as a plain decimal, e.g. "0.85".
            configDiscountRate = new BigDecimal(discounRate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        } else {
            configDiscountRate = new BigDecimal(discounRate);
        }
        log.info("折扣率校验信息 batchNo {}  当前配置折扣率 {} ", splitGroup.getBatchNo(), configDiscountRate);
        stopWatch1.start("计算折扣率");
        String bizBillNo = bizBillVO.getSalesbillNo();
        String sellerGroupName = bizBillVO.getSellerName();
        String purchaserGroupName = bizBillVO.getPurchaserName();
        BigDecimal actualDiscountRate = getActualDiscountRate(splitGroup.getList(), batchNo);
        // A null rate means there is no usable base. The sentinel "99999999" marks the group as
        // over the limit, so issuing stops.
        if (null == actualDiscountRate) {
            log.info("@calc discount rate, totalAmount == 0.");
            // 置为最大超过折扣率,让其终止开票
            invalidDiscountBizBill = new InvalidDiscountBizBill();
            invalidDiscountBizBill.setBatchNo(batchNo);
            invalidDiscountBizBill.setActualDiscountRate("99999999");
            invalidDiscountBizBill.setCfgDiscountRate(MoneyUtil.format2Percentage(configDiscountRate));
            invalidDiscountBizBill.setBizBillNo(bizBillNo);
            invalidDiscountBizBill.setSellerName(sellerGroupName);
            invalidDiscountBizBill.setPurchaserName(purchaserGroupName);

            return invalidDiscountBizBill;
        }

        log.info("@calc discount rate, config : " + ToStringBuilder.reflectionToString(config));
        log.info("@calc discount rate, bizBillVO : " + ToStringBuilder.reflectionToString(bizBillVO));
        log.info("@calc discount rate, actualDiscountRate : " + actualDiscountRate);
        log.info("@calc discount rate, configDiscountRate : " + configDiscountRate);

        // 实际折扣率超过配置的折扣率
        if (actualDiscountRate.compareTo(configDiscountRate) > 0) {
            log.info("@calc discount rate, 实际折扣率大于配置折扣率 : " + bizBillVO.getSalesbillNo());
            invalidDiscountBizBill = new InvalidDiscountBizBill();
            invalidDiscountBizBill.setBatchNo(batchNo);
            invalidDiscountBizBill.setActualDiscountRate(MoneyUtil.format2Percentage(actualDiscountRate));
            invalidDiscountBizBill.setCfgDiscountRate(MoneyUtil.format2Percentage(configDiscountRate));
            invalidDiscountBizBill.setBizBillNo(bizBillNo);
            invalidDiscountBizBill.setSellerName(sellerGroupName);
            invalidDiscountBizBill.setPurchaserName(purchaserGroupName);
        }
        stopWatch1.stop();

        stopWatch1.prettyPrint();

        return invalidDiscountBizBill;
    }

    private BigDecimal getActualDiscountRate(List<OrdSalesbillDetailVO> salesbillDetailVO, long batchNo) {
        // The price method of the first line's bill decides, for every line, whether amounts with
        // tax or without tax are summed. A non-numeric value throws NumberFormatException.
        int priceMethod = Integer.parseInt(salesbillDetailVO.get(0).getOrdSalesbillVO().getPriceMethod());

        BigDecimal outerDiscountAmtTotal = BigDecimal.ZERO;
        BigDecimal innerDiscountAmtTotal = BigDecimal.ZERO;
        BigDecimal amtTotal = BigDecimal.ZERO;
        // 计算总金额
        amtTotal = salesbillDetailVO.stream().map(r -> {
            if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                return r.getOrdSalesbillItemVO().getAmountWithTax();
            }
            return r.getOrdSalesbillItemVO().getAmountWithoutTax();
        }).reduce(BigDecimal::add).orElse(amtTotal);

        // 计算总价内折扣额
        innerDiscountAmtTotal = salesbillDetailVO.stream().map(r -> BillBigDecimalUtil.queryInnerDiscountAmt(r.getOrdSalesbillItemVO(), priceMethod))
                .reduce(BigDecimal::add).orElse(innerDiscountAmtTotal);

        // 总金额为0或不超过价内折扣额
        if (BigDecimal.ZERO.compareTo(amtTotal) == 0 || amtTotal.abs().compareTo(innerDiscountAmtTotal.abs()) <= 0) {
            // Null covers a zero total, and an inner discount at least as large as the total in
            // absolute value. abs keeps negative amounts in the same check. Either case would
            // leave a zero or sign-flipped base.
            log.info("当前业务单分组 {} 总金额为 0, 折扣率校验返回null.", batchNo);
            return null;
        }
        // 计算总价外折扣额
        outerDiscountAmtTotal = salesbillDetailVO.stream().map(r -> BillBigDecimalUtil.queryOuterDiscountAmt(r.getOrdSalesbillItemVO(), priceMethod))
                .reduce(BigDecimal::add).orElse(outerDiscountAmtTotal);

        log.info("折扣率校验数据-分组 {} 价格方式 {} 价外折扣金额 {} 价内折扣 {} 开票金额 {}", batchNo, priceMethod, outerDiscountAmtTotal, innerDiscountAmtTotal, amtTotal);

        // The rate is the outer discount over the amount left after the inner discount. With
        // amounts 1000, inner discount 100 and outer discount 90, this is getRate(90, 900).
        return MoneyUtil.getRate(outerDiscountAmtTotal, amtTotal.subtract(innerDiscountAmtTotal));
    }

}
