package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.constant.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Abandons sales bills in two passes: a dry run that only counts which bills could be abandoned,
 * then a confirmed run that actually abandons them.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private BillQueryService billQueryService;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SalesbillDbManager salesbillManager;

    private LocalBssExternalCacheManager localBssExternalCacheManager;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private SellerPreInvoiceClient sellerPreInvoiceClient;

    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String billInvoiceSendMsgToContractSellerGroupId;

    private ContractTools contractTools;

    private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    /**
     * When confirmFlag is false, nothing is abandoned and the success and failure counts are
     * returned. When it is true, eligible bills are abandoned and contract messages are sent.
     * total and confirmFlag are unboxed, so both must be non-null.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response abandonBill(BillRequest billRequest, String role, UserInfo userInfo) {
        logger.info("作废业务单");
        //1.获取查询条件
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, role);
        if (Objects.isNull(billSearchModel)) {
            return Response.failed("待作废的业务单据不能为空.");
        }
        buildModel(billSearchModel);
        Integer total = billRequest.getTotal();
        // At most 1000 bills per request, which is two pages of 500.
        if (total > 1000) {
            return Response.failed(String.format("一次作废单据不能超过%s条.", 1000));
        }
        billSearchModel.setPageNo(1);
        Integer pageSize = 500;
        billSearchModel.setPageSize(pageSize);
        // For example, total 499 gives 1 page, 999 gives 2 and 1000 gives 3.
        int pages = total / pageSize + 1;
        StringBuilder sb = new StringBuilder();
        Boolean confirmFlag = billRequest.getConfirmFlag();
        // The keys "sucess" and "fail" are returned to the caller as data in the dry run, so
        // renaming them changes the response.
        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);
        List<OrdSalesbillEntity> sendBill2ContractList = Lists.newArrayList();
        for (int i = 0; i < pages; i++) {
            BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
            if (Objects.isNull(queryServiceBillList) || Objects.isNull(queryServiceBillList.getResult())) {
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("未找到符合条件的单据结果信息.");
                continue;
            }
            List<OrdSalesbillVO> salesbillVOList = queryServiceBillList.getResult().getList();
            if (CollectionUtils.isEmpty(salesbillVOList)) {
                logger.warn("abandonBill page index:{}, pageList is empty.", billSearchModel.getPageNo());
                sb.append("未找到符合条件的单据信息.");
                continue;
            }
            List<OrdSalesbillEntity> processOrdSalesbillEntityList = BillSearchTools.convertVosToEntites(salesbillVOList);
            logger.info("processOrdSalesbillEntityList-->:{}", JsonUtils.writeObjectToFastJson(processOrdSalesbillEntityList));
            Response r = checkAndAbandonBill(processOrdSalesbillEntityList, role, sb, checkMap, confirmFlag, billRequest.getDesc(), sendBill2ContractList);
            // A Fail result only comes from the dry run, so no bill has been abandoned yet when
            // returning here.
            if (r.getCode() == Response.Fail) {
                return r;
            }
            logger.info("业务单不可作废原因:{}", sb.toString());
            billSearchModel.setPageNo(billSearchModel.getPageNo() + 1);
        }

        if (!confirmFlag) {
            String msg = "当前可作废业务单" + checkMap.get("sucess") + "条，不可作废" + checkMap.get("fail") + "条，是否确认作废?";
            return Response.ok(msg, checkMap);
        }
        //发消息给合同中心同步合同
        contractTools.sendAbandonBillMsg2Contract(sendBill2ContractList, userInfo);
        return Response.ok("作废成功.");
    }

    /**
     * Checks each bill in order and skips it at the first rule it breaks, adding a reason to sb.
     * Cooperating AP bills, and not-using bills with a reconciliation rule, are abandoned one by
     * one. Other bills are abandoned together at the end. An empty list changes nothing.
     */
    public Response checkAndAbandonBill(List<OrdSalesbillEntity> ordSalesbillEntityList, String role, StringBuilder sb,
                                        HashMap<String, Integer> checkMap, Boolean confirmFlag, String abandonRemark,
                                        List<OrdSalesbillEntity> sendBill2ContractList) {
        List<OrdSalesbillEntity> coopBills = Lists.newArrayList();
        List<OrdSalesbillEntity> platBills = Lists.newArrayList();
        List<Long> canDeleteBatchNos = Lists.newArrayList();
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return Response.ok("");
        }
        UserInfo userInfo = userInfoHolder.get();
        for (OrdSalesbillEntity bill : ordSalesbillEntityList) {
            String businessBillType = bill.getBusinessBillType();
            Integer status = bill.getStatus();
            //校验业务单状态是否正常
            if (!(businessBillType.equals(role) && SalesBillStatus.NORMAL.value().equals(status))) {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'非正常状态，不可作废;");
                continue;
            }

            if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()) || BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())) {
                sb.append("业务单在审批申请或取消审批中! 无法作废！");
                continue;
            }
            // 业务单已开金额>0时不可作废
            logger.info("单据号:{},已开金额:{},{}", bill.getSalesbillNo(), bill.getAlreadyMakeAmountWithTax(), bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1);
            // compareTo == 1 means the amount is greater than zero.
            if(bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1){
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'业务单存在已开金额，不可作废;");
                continue;
            }

            //业务单处于SAP锁单处理中，不能进行作废
            if (BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())) {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号" + bill.getSalesbillNo() + "SAP锁单处理中!");
                continue;
            }

            // For a fully issued bill, the abandon-freeze amount plus the inner and outer
            // discounts must equal the bill amount. For example, amount 100, freeze 90, inner 6
            // and outer 4 passes. A freeze of 80 (total 90) is rejected. This is only checked when
            // the freeze amount is above zero.
            if (2 == bill.getMakeoutStatus()) {
                if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                        || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'完全开具的业务单，已开金额为0方可作废;");
                    continue;
                }
                BigDecimal abandonAddDiscountWithoutTax = bill.getAbandonFreezeAmountWithoutTax().add(bill.getInnerDiscountWithoutTax()).add(bill.getOutterDiscountWithoutTax());
                BigDecimal abandonAddDiscountWithTax = bill.getAbandonFreezeAmountWithTax().add(bill.getInnerDiscountWithTax()).add(bill.getOutterDiscountWithTax());
                if (bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0
                        && (abandonAddDiscountWithoutTax.compareTo(bill.getAmountWithoutTax()) != 0)) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'，业务单存在待开或已开发票，不可作废;");
                    continue;
                } else if (bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                        && (abandonAddDiscountWithTax.compareTo(bill.getAmountWithTax()) != 0)) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'，业务单存在待开或已开发票，不可作废;");
                    continue;
                }
            }

            String systemOrig = bill.getSystemOrig();
            //页面不可作废系统传入的业务单
            if (!BillSystemOrigin.IMPORT.value().equals(systemOrig)) {
                ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(bill, configRequestModel);
                SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                if (Objects.nonNull(sysConfigExtBean) && !sysConfigExtBean.getPageInvalidInterfaceUpload()) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'来源为系统传入的业务单不可在页面直接作废;");
                    continue;
                }
            }

            //关联单据是组合开票业务单不可作废
            List<Long> salesbillIds = ordSalesbillItemExtDao.getSalesbillIdBySalesbillIdAndBatchNo(bill.getSalesbillId());
            List<Long> distinctSalesbillIds = salesbillIds.stream().distinct().collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(distinctSalesbillIds) && distinctSalesbillIds.size() > 1) {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'不支持组合开票作废;");
                continue;
            }

            // A not-using bill still matched to an invoice by a NORMAL relation must be unmatched
            // first.
            if (UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
                if(billAndInvoiceRelationsDao.countByExample(example) > 0L){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'已经和发票匹配，需要先解除匹配关系;");
                    continue;
                }
            }

            //作废前校验业务单关联的草票，返回可删除的草票批次号
            AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
            abandonOrDelPreInvoiceRequest.setContinue(false);
            abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(bill.getSalesbillId()));
            // The dry run sends CONFIRM and the confirmed run sends UPDATE. In the dry run a
            // failed check aborts the whole request. In the confirmed run it only counts as one
            // failure.
            abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());
            Response r = sellerPreInvoiceClient.checkPreInvoiceBeforeDel(abandonOrDelPreInvoiceRequest);
            logger.info("abandonOrDelPreInvoice request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest), r);
            if (r.getCode() == Response.Fail) {
                if (!confirmFlag) {
                    return r;
                }
                sb.append(r.getMessage());
                checkMap.put("fail", checkMap.get("fail") + 1);
                continue;
            }
            Integer cooperateFlag = bill.getCooperateFlag();
            // Counted as a success before any write, so the dry-run count matches what the
            // confirmed run attempts.
            checkMap.put("sucess", checkMap.get("sucess") + 1);
            if (!confirmFlag) {
                continue;
            }
            //合作公司的做作废处理。

            if (BusinessBillType.AP.value().equals(businessBillType) && CooperateFlag.COOPERATE.value().intValue() == cooperateFlag) {
                salesbillManager.salesBillAbandon(bill, userInfoHolder.get(), abandonRemark);
            } else {
                // Not-using bills with a reconciliation rule are abandoned individually. All
                // others join platBills for the batch call.
                if(UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())){
                    MsGetCoordinationAndRuleListResponse response = localBssExternalCacheManager.getCoordinationAndRuleList(bill.getSellerGroupId(), bill.getSellerId(),
                            bill.getPurchaserGroupId(), bill.getPurchaserId(), bill.getSalesbillType(), bill.getBusinessBillType(), true);
                    if (localBssExternalCacheManager.ifConfigureReconRule(response)) {
                        salesbillManager.salesBillAbandon(bill, userInfoHolder.get(), abandonRemark);
                    }else{
                        platBills.add(bill);
                    }
                }else {
                    platBills.add(bill);
                }
            }

            //收集需通知合同中心的业务单
            logger.info("billInvoiceSendMsgToContractSellerGroupId {} bill.getSellerGroupId() {}",
                    billInvoiceSendMsgToContractSellerGroupId,bill.getSellerGroupId());
            if(!StringUtils.isEmpty(billInvoiceSendMsgToContractSellerGroupId)) {
                // Only the whole value is trimmed, so entries are compared exactly. For example,
                // "a, b" yields "a" and " b" with a leading space.
                String[] split = billInvoiceSendMsgToContractSellerGroupId.trim().split(",");
                List<String> list = Arrays.asList(split);
                if(list.contains(bill.getSellerGroupId()))
                    sendBill2ContractList.add(bill);
            }
            // Batch numbers returned by the pre-invoice check are gathered and deleted once after
            // the loop. This is only reached in the confirmed run.
            if (Objects.nonNull(r.getResult()) && r.getResult() instanceof Collection) {
                canDeleteBatchNos.addAll(((Collection) r.getResult()));
            }
        }

        // Deletion happens before the batch abandon below.
        if (!CollectionUtils.isEmpty(canDeleteBatchNos)) {
            sellerPreInvoiceClient.delPreInvoiceByBatchNos(canDeleteBatchNos);
        }

        if (!CollectionUtils.isEmpty(coopBills)) {
        }
        //调用正式的作废
        if (!CollectionUtils.isEmpty(platBills)) {
            // Uses the user captured at the start of this method, not a fresh lookup.
            salesbillManager.salesBillsAbandonBatch(platBills, userInfo, role, abandonRemark);
        }
        return Response.ok("");
    }
}
