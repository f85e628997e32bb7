package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillAbandonReason;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.CheckPreInvoicesBeforeDelAndNoDelete;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    /**
     * 与新中台的兼容标识 默认 2
     */
    @Value("${new.cooperate.flag:2}")
    private int newCooperateFlag;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SalesbillDbManager salesbillDbManager;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private SellerPreInvoiceClient sellerPreInvoiceClient;

    @Autowired
    private CoordinationService coordinationService;


    /**
     * 校验业务单能否作废，confirmFlag 为 true 时执行作废
     */
    public Response checkAndAbandonBill2(List<OrdSalesbillEntity> ordSalesbillEntityList, String role, List<BillAbandonReason> billAbandonRespons,
                                         HashMap<String, Integer> checkMap, HashMap<String, BigDecimal> totalMap, Boolean confirmFlag, String abandonRemark, Boolean succeedInAll, String sourceType) {

        // An empty or null list returns OK without touching checkMap or totalMap.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            log.info("查询业务单为空！！！");
            return Response.ok("");
        }
        List<OrdSalesbillEntity> coopBills = Lists.newArrayList(); // 待作废的 协同单
        List<OrdSalesbillEntity> platBills = Lists.newLinkedList(); // 待作废的 平台单
        List<Long> canDeleteBatchNos = Lists.newArrayList(); // 待删除的票据信息 包含 红字信息表 预制发票表
        UserInfo userInfo = userInfoHolder.get();
        // Counters are reset for every call. checkMap is written under the keys "sucess" and
        // "fail".
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);
        StopWatch watch = new StopWatch("检查作废相关的耗时");
        extractedBase(ordSalesbillEntityList, role, billAbandonRespons, checkMap, totalMap, platBills, watch, succeedInAll);
        //自动化
        extractedCombinationAutomatic(billAbandonRespons, checkMap, totalMap, platBills, watch);
        if (!CollectionUtils.isEmpty(platBills)) {
            List<Long> list = platBills.stream().map(platBill -> platBill.getSalesbillId()).collect(Collectors.toList());
            watch.start("检查预制发票判断耗时开始");
            // 预制发票校验
            Response r = abandonOrDelPreInvoice(confirmFlag, list);
            watch.stop();
            log.info("检查预制发票判断耗时:" + watch.getLastTaskTimeMillis() + "ms");
            // A failed invoice check returns before any counter or list below is changed.
            if (!Response.OK.equals(r.getCode())) {
                return r;
            }
            watch.start("校验预制发票状态耗时");
            extractedAbandonOrDelPreInvoice(billAbandonRespons, checkMap, totalMap, platBills, canDeleteBatchNos, r);
            watch.stop();
            watch.start("校验数据操作耗时");
            extractedCombinationManual(billAbandonRespons, checkMap, totalMap, platBills, watch);
            watch.stop();

            // Overwrites the zero set at line 80 with the number of bills still eligible after all
            // checks removed the failures.
            checkMap.put("sucess", platBills.size());

            log.info("需要删除的预制发票和红字信息canDeleteBatchNos:{}", JsonUtils.writeObjectToFastJson(canDeleteBatchNos));
            int billAbandonSize = billAbandonRespons.size();
            int platSize = platBills.size();
            // Success entries fill the response list up to 10 rows and only when partial success
            // is allowed. With 7 reasons and 5 remaining bills, limit is 3, so 3 bills get status
            // 1 and the list ends at 10.
            if (billAbandonSize < 10 && !succeedInAll) {
                int limit = 0;
                if (10 - billAbandonSize <= platSize) {
                    limit = (10 - billAbandonSize);
                } else {
                    limit = platSize;
                }
                billAbandonRespons.addAll(platBills.stream().limit(limit).map(ordSalesbillEntity -> new BillAbandonReason(ordSalesbillEntity.getSalesbillNo(), 1, "")).collect(Collectors.toList()));
            }
        }

        // 要求全部成功时 存在失败单据则直接返回失败信息 不做作废
        if (succeedInAll && !CollectionUtils.isEmpty(billAbandonRespons)) {
            log.info("succeedInAll:{},作废校验耗时:{}", succeedInAll, watch.prettyPrint());
            return Response.from(Response.Fail, "", billAbandonRespons);
        }

        if (confirmFlag) {

            // 协同非自动化
            String err = otherCheckAndAbandonBill(abandonRemark, platBills, watch, sourceType);
            if (StringUtils.isNotBlank(err)) {
                log.info("作废协同:{}", err);
                return Response.failed(err);
            }

            if (!CollectionUtils.isEmpty(canDeleteBatchNos)) {
                watch.start("批量作废开始");
                delPreInvoiceByBatchNos(canDeleteBatchNos);
                watch.stop();
                log.info("批量作废耗时:" + watch.getLastTaskTimeMillis() + "ms");
            }
            if (!CollectionUtils.isEmpty(coopBills)) {
            }

            //作废平台单
            if (!CollectionUtils.isEmpty(platBills)) {
                watch.start("作废平台单开始");
                salesbillDbManager.salesBillsAbandonBatch(platBills, userInfo, role, abandonRemark, sourceType);
                watch.stop();
            }
        }
        log.info("作废耗时:{}", watch.prettyPrint());
        return Response.ok("");
    }

    private void extractedAbandonOrDelPreInvoice(List<BillAbandonReason> billAbandonRespons, HashMap<String, Integer> checkMap, HashMap<String, BigDecimal> totalMap, List<OrdSalesbillEntity> platBills, List<Long> canDeleteBatchNos, Response r) {
        // A null result skips both the removal and the batch number collection.
        CheckPreInvoicesBeforeDelAndNoDelete result = (CheckPreInvoicesBeforeDelAndNoDelete) r.getResult();
        if (Objects.nonNull(result) && !CollectionUtils.isEmpty(result.getNoDeleteBillIds())) {
            result.getNoDeleteBillIds().stream().forEach(billId -> {
                // Each bill the invoice service refuses to delete leaves platBills. Its amounts
                // are subtracted from the totals, so totalMap must already hold "totalAmount" and
                // "totalTaxAmount".
                platBills.removeIf(platBill -> {
                    if (platBill.getSalesbillId().equals(billId)) {
                        billAbandonRespons.add(new BillAbandonReason(platBill.getSalesbillNo(), "已存在申请中或已申请的红字信息 或者 预制发票在开票中和拆票变更中", ErrorCodeEnum.SBO5012.getValue(), ErrorCodeEnum.SBO5012.getDescription()));
                        totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(platBill.getAmountWithoutTax()));
                        totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(platBill.getTaxAmount()));
                        return true;
                    }
                    return false;
                });
            });
            checkMap.put("fail", checkMap.get("fail") + result.getNoDeleteBillIds().size());
        }
        // Batch numbers are only collected here. They are deleted at line 135, and only when
        // confirmFlag is true and the cooperative step returned no error.
        if (Objects.nonNull(result) && !CollectionUtils.isEmpty(result.getBatchNos())) {
            canDeleteBatchNos.addAll(result.getBatchNos());
        }
    }

    /**
     * 校验预制发票删除信息的调用
     */
    public Response abandonOrDelPreInvoice(
            Boolean confirmFlag, List<Long> platBills) {
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        abandonOrDelPreInvoiceRequest.setContinue(false);
        abandonOrDelPreInvoiceRequest.setSalesbillIds(platBills);
        // confirmFlag must not be null, because it is unboxed here and at line 124. false asks for
        // CONFIRM, which only checks; true asks for UPDATE.
        abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());

        log.info("checkPreInvoicesBeforeDelAndNoDeleteResponse-param{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest));
        Response<CheckPreInvoicesBeforeDelAndNoDelete> r = sellerPreInvoiceClient.checkPreInvoicesBeforeDelAndNoDeleteResponse(abandonOrDelPreInvoiceRequest);
        log.info("checkPreInvoicesBeforeDelAndNoDeleteResponse  response:{}", JsonUtils.writeObjectToFastJson(r));
        return r;
    }

    /**
     * 非自动化的检查 and 数据操作
     */
    private String otherCheckAndAbandonBill(String abandonRemark, List<OrdSalesbillEntity> platBills, StopWatch watch, String sourceType) {
        List<OrdSalesbillEntity> cooperateBills = Lists.newArrayList(); // 待作废的 协同单
        List<OrdSalesbillEntity> reconciliationBills = Lists.newArrayList(); // 待作废的 对账单
        // A bill that is both AP and cooperative goes only to cooperateBills. Reconciliation bills
        // are collected only when newCooperateFlag is 2.
        platBills.forEach(
                r -> {
                    if (BusinessBillType.AP.getValue().equals(r.getBusinessBillType()) && CooperateFlag.COOPERATE.value().equals(r.getCooperateFlag())) {
                        cooperateBills.add(r);
                    } else if (2 == newCooperateFlag && UsingStatus.NOT_USING.value().equals(r.getUsingStatus())) {
                        reconciliationBills.add(r);
                    }
                }
        );

        if (!CollectionUtils.isEmpty(cooperateBills)) {
            watch.start("协同单子开始");
            String errMsg = salesbillDbManager.salesBillDeleteOrAbandon(cooperateBills, SalesBillStatus.INVALID.value().toString(), userInfoHolder.get(), abandonRemark, sourceType);
            // Cooperative bills are removed from platBills even when errMsg is returned, so the
            // caller never abandons them as platform bills.
            platBills.removeAll(cooperateBills);
            watch.stop();
            log.info("检查协同单子1判断耗时:" + watch.getLastTaskTimeMillis() + "ms");
            if (StringUtils.isNotBlank(errMsg)) {
                return errMsg;
            }
        }
        if (!CollectionUtils.isEmpty(reconciliationBills)) {
            List<OrdSalesbillEntity> successReconBills = Lists.newArrayList();
            for (OrdSalesbillEntity reconBill : reconciliationBills) {
                // StopWatch cannot start while it is running, so each iteration stops it at line
                // 237 before the next start.
                watch.start("协同单子开始2");
                boolean reconFlag = false;
                MsGetCoordinationAndRuleListResponse response = coordinationService.getCoordinationAndRuleList(reconBill.getSellerGroupId(), reconBill.getSellerId(), reconBill.getPurchaserGroupId(), reconBill.getPurchaserId(),
                        reconBill.getSalesbillType(), reconBill.getBusinessBillType(), true, reconBill.getSellerTaxNo(), reconBill.getPurchaserTaxNo(), reconBill.getSalesbillNo());
                // A reconciliation rule from the coordination service decides first. Otherwise the
                // system config's reconFlag decides, and a null config or a null flag counts as
                // false.
                if (coordinationService.ifConfigureReconRule(response)) {
                    reconFlag = true;
                } else {
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(reconBill, configRequestModel);
                    SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                    if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getReconFlag()) && sysConfigExtBean.getReconFlag()) {
                        reconFlag = true;
                    }
                }
                if (reconFlag) {
                    salesbillDbManager.abandonReconSalesBill(reconBill, userInfoHolder.get(), abandonRemark, sourceType);
                    successReconBills.add(reconBill);
                }
                watch.stop();
                log.info("检查协同单子2判断耗时:" + watch.getLastTaskTimeMillis() + "ms");
            }
            // Only bills actually abandoned as reconciliation bills are removed. The others stay
            // in platBills for the platform abandon.
            platBills.removeAll(successReconBills);
        }
        return "";
    }


}
