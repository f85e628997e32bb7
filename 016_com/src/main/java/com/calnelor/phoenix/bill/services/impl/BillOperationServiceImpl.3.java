package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.enums.BillMatchStatus;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.Collection;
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

    @Value("${new.cooperate.flag:2}")
    private int newCooperateFlag;

    private final BizOrderItemDataService bizOrderItemDataService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private SellerPreInvoiceClient sellerPreInvoiceClient;

    private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    private SalesbillDbManager salesbillDbManager;

    @Autowired
    private CoordinationService coordinationService;

    @Override
    @Deprecated
    public Response checkAndAbandonBill(List<OrdSalesbillEntity> ordSalesbillEntityList, String role, StringBuilder sb, HashMap<String, Integer> checkMap, Boolean confirmFlag, String abandonRemark, Long sellerGroupId) {
        // 待协同作废的单子
        List<OrdSalesbillEntity> coopBills = Lists.newArrayList();
        // 平台单，最后批量作废
        List<OrdSalesbillEntity> platBills = Lists.newArrayList();
        //批量释放发票批次
        List<Long> canDeleteBatchNos =Lists.newArrayList();
        // A null or empty list returns ok without touching checkMap or sb.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return Response.ok("");
        }
        // The user is read once here for the batch abandon. Per-bill abandon calls read
        // userInfoHolder again.
        UserInfo userInfo = userInfoHolder.get();
        // These ids are the whole request, and the combined-bill check measures membership against
        // them.
        List<Long> salebillIds = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        StopWatch watch = new StopWatch("检查作废相关的耗时");
        for (OrdSalesbillEntity bill : ordSalesbillEntityList) {
            String businessBillType = bill.getBusinessBillType();
            Integer status = bill.getStatus();
            // Bills whose business type differs from role or whose status is not NORMAL drop to
            // the final else and count as failures. businessBillType must be non-null, because
            // equals is called on it.
            if (businessBillType.equals(role) && SalesBillStatus.NORMAL.value().equals(status)) {
                if (BusinessBillType.AP.getValue().equals(businessBillType) && Objects.nonNull(bill.getMatchStatus()) && !BillMatchStatus.WAIT_TO_MATCH.getValue().equals((bill.getMatchStatus()))) {
                    // checkMap must already hold the "fail" and "sucess" keys, with the spelling
                    // used here. Otherwise get returns null and unboxing for the increment throws
                    // a NullPointerException.
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'").append(bill.getSalesbillNo()).append("'配单状态为非待匹配。不可作废");
                    continue;
                }
                if (!StringUtils.isBlank(bill.getOriginSalesbillNo())) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'为组合合并的业务单，只能撤销后作废原业务单;");
                    continue;
                }
                // 如果业务单的审核状态为待审批或待取消就跳过该单据
                if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus())
                        || BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单在审批申请或取消审批中! 无法作废！");
                    continue;
                }
                log.info("单据号:{},已开金额:{},{}", bill.getSalesbillNo(), bill.getAlreadyMakeAmountWithTax(), bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1);

                // 如果业务单已开金额不为零，则不能作废
                if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号'" + bill.getSalesbillNo() + "'业务单存在已开金额，不可作废;");
                    continue;
                }

                //如果业务SAP加锁已提交，提示用户SAP加锁处理中
                if(BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    sb.append("业务单号" + bill.getSalesbillNo() + "SAP锁单处理中!");
                    continue;
                }

                //如果是完全开票状态，那么业务单已开金额即使为0的情况下，也需要存在冻结金额
                if (2 == bill.getMakeoutStatus()) { //2-完全开票
                    if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) > 0 || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() + "'完全开具的业务单，已开金额为0方可作废;");
                        continue;
                    }
                    // 冻结金额加折扣和已开金额不足单据金额时不可作废
                    log.info("冻结不含税金额:{},价内{},价外{}，总这折扣{}，已开{}",bill.getAbandonFreezeAmountWithoutTax(), bill.getInnerDiscountWithoutTax(), bill.getOutterDiscountWithoutTax(), bill.getDiscountWithoutTaxTotal(), bill.getAlreadyMakeAmountWithoutTax());
                    BigDecimal abandonAddDiscountWithoutTax = bill.getAbandonFreezeAmountWithoutTax().add(bill.getInnerDiscountWithoutTax()).add(bill.getOutterDiscountWithoutTax()).add(bill.getDiscountWithoutTaxTotal()).add(bill.getAlreadyMakeAmountWithoutTax());
                    BigDecimal abandonAddDiscountWithTax = bill.getAbandonFreezeAmountWithTax().add(bill.getInnerDiscountWithTax()).add(bill.getOutterDiscountWithTax()).add(bill.getDiscountWithTaxTotal()).add(bill.getAlreadyMakeAmountWithTax());
                    log.info("冻结含税金额:{},价内{},价外{}，总这折扣{}，已开{}",bill.getAbandonFreezeAmountWithTax(),bill.getInnerDiscountWithTax(),bill.getOutterDiscountWithTax(),bill.getDiscountWithTaxTotal(),bill.getAlreadyMakeAmountWithTax());

                    // Magnitudes are compared, so negative bill amounts are checked the same way.
                    // For example, amount without tax 100 with freeze 60, discounts 10 and issued
                    // 0 gives 70 < 100, so the bill is rejected. The with-tax sum is checked only
                    // when this without-tax rule did not fire.
                    if (bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0 &&
                            abandonAddDiscountWithoutTax.abs().compareTo(bill.getAmountWithoutTax().abs()) < 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() +"'，业务单存在待开或已开发票，不可作废;");
                        continue;
                    } else if (bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) > 0 &&
                            abandonAddDiscountWithTax.abs().compareTo(bill.getAmountWithTax().abs()) < 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() + "'，业务单存在待开或已开发票，不可作废;");
                        continue;
                    }
                }

                //非导入来源的业务单，按系统配置决定是否允许在页面直接作废
                String systemOrig = bill.getSystemOrig();

                // Only non-import bills consult the system config. A null config lets the bill
                // through, while a config whose page-abandon switch is off rejects it.
                if (!BillSystemOrigin.IMPORT.value().equals(systemOrig)) {
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(bill, configRequestModel);
                    SysConfigExtBean sysConfigExtBean =
                            localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                    if (Objects.nonNull(sysConfigExtBean)) {
                        if (!sysConfigExtBean.getPageInvalidInterfaceUpload()) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            sb.append("业务单号'" + bill.getSalesbillNo() + "'来源为系统传入的业务单不可在页面直接作废;");
                            continue;
                        }
                    }
                }

                //检验是否组合
                watch.start("检查组合开票判断耗时开始");
                // Items with batch number 0 are excluded, so they never link this bill to others.
                List<Long> batchNoList = bizOrderItemDataService.selectFieldsByCondition(c -> c.andSalesbillIdEqualTo(bill.getSalesbillId()).andBatchNoNotEqualTo(0L),
                        Lists.newArrayList("batch_no"), sellerGroupId).stream()
                        .map(OrdSalesbillItemEntity::getBatchNo).distinct().collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(batchNoList)) {
                    List<Long> distinctBatchNoList = batchNoList.stream().distinct().collect(Collectors.toList());
                    List<Long> salesbillIds = bizOrderItemDataService.selectFieldsByCondition(
                            c -> c.andBatchNoIn(distinctBatchNoList),
                            Lists.newArrayList("salesbill_id"), sellerGroupId).stream()
                            .map(OrdSalesbillItemEntity::getSalesbillId)
                            .distinct().collect(Collectors.toList());
                    List<Long> distinctSalesbillIds = salesbillIds.stream().distinct().collect(Collectors.toList());

                    // More than one bill id sharing a batch makes this a combined bill. Every bill
                    // in the combination must be in the same request. For example, if batch 7
                    // covers bills A and B and only A is submitted, allIncount is 1 against a size
                    // of 2, so A fails.
                    if (!CollectionUtils.isEmpty(distinctSalesbillIds) && distinctSalesbillIds.size() > 1) { //是否是组合开具业务单
                        int allIncount = 0;
                        for (Long salesbillId : distinctSalesbillIds) {
                            if (salebillIds.contains(salesbillId)) {
                                allIncount++;
                            }
                        }
                        if (allIncount != distinctSalesbillIds.size()) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            sb.append("业务单号'").append(bill.getSalesbillNo()).append("组合业务单,组合单子需要一起作废");
                            // Each early continue stops the running StopWatch task first. Spring's
                            // StopWatch throws IllegalStateException when start is called while a
                            // task is still running.
                            watch.stop();
                            continue;
                        }
                    }
                }
                watch.stop();
                log.info("检查组合开票判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                watch.start("检查不开票业务单判断耗时开始");
                //判断如果是不开票业务，判断这条业务是否有匹配关系，如果有需要提示先解除关联关系才能作废
                if (UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                    OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
                    example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId())
                            .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value()).andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());

                    // Only active invoice-to-bill matches of not-using bills block abandonment.
                    if (billAndInvoiceRelationsDao.countByExample(example) > 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        sb.append("业务单号'" + bill.getSalesbillNo() + "'已经和发票匹配，需要先解除匹配关系;");
                        watch.stop();
                        continue;
                    }
                }
                watch.stop();
                log.info("检查不开票业务单判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                watch.start("检查预制发票判断耗时开始");
                //check预制发票能否作废
                AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
                abandonOrDelPreInvoiceRequest.setContinue(false);
                abandonOrDelPreInvoiceRequest.setSalesbillIds(Lists.newArrayList(bill.getSalesbillId()));
                // When confirmFlag is false the pre-invoice service is asked only to confirm. When
                // true it is asked to update. confirmFlag must be non-null.
                abandonOrDelPreInvoiceRequest.setIsConfirm(!confirmFlag ? BaseConfirmEnum.CONFIRM.value() : BaseConfirmEnum.UPDATE.value());
                Response r = sellerPreInvoiceClient.checkPreInvoiceBeforeDel(abandonOrDelPreInvoiceRequest);
                watch.stop();
                log.info("检查预制发票判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                log.info("abandonOrDelPreInvoice request:{}, response:{}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest), r);
                // In check mode the first failed pre-invoice check returns that response at once.
                // Later bills are left unchecked, and counters are left as they stood. In confirm
                // mode the failure is recorded and the loop moves on.
                if (Response.Fail.equals(r.getCode())) {
                    if(!confirmFlag){
                        return r;
                    }
                    sb.append(r.getMessage());
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    continue;
                }
                Integer cooperateFlag = bill.getCooperateFlag();
                checkMap.put("sucess", checkMap.get("sucess") + 1);
                // Check mode stops here after counting the success, so nothing is abandoned and no
                // batch numbers are collected.
                if (!confirmFlag) {
                    continue;
                }
                // AP cooperative bills are abandoned one by one right away. cooperateFlag must be
                // non-null for AP bills, because intValue is only reached when the type is AP.
                if (BusinessBillType.AP.getValue().equals(businessBillType) &&
                        CooperateFlag.COOPERATE.value().intValue() == cooperateFlag.intValue()) {
                    watch.start("协同单子开始");
                    salesbillDbManager.salesBillAbandon(bill, userInfoHolder.get(), abandonRemark);
                    watch.stop();
                    log.info("检查协同单子1判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                } else {
                    watch.start("协同单子开始2");
                    //启用新协同且为不开票业务单时，根据协同对账规则或公司纳税人配置判断是否对账
                    boolean reconFlag = false;
                    // newCooperateFlag comes from new.cooperate.flag and defaults to 2. Only
                    // not-using bills under that setting are checked for reconciliation.
                    if (newCooperateFlag == 2 && UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                        MsGetCoordinationAndRuleListResponse response =
                                coordinationService.getCoordinationAndRuleList(bill.getSellerGroupId(), bill.getSellerId(), bill.getPurchaserGroupId(), bill.getPurchaserId(),
                                        bill.getSalesbillType(), bill.getBusinessBillType(), true, bill.getSellerTaxNo(), bill.getPurchaserTaxNo(), bill.getSalesbillNo());
                        // A coordination recon rule takes precedence. The system config reconFlag
                        // is consulted only when no rule is configured, and a null flag counts as
                        // false.
                        if (coordinationService.ifConfigureReconRule(response)) {
                            reconFlag = true;
                        } else {
                            ConfigRequestModel configRequestModel = new ConfigRequestModel();
                            BeanUtils.copyProperties(bill, configRequestModel);
                            SysConfigExtBean sysConfigExtBean =
                                    localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                            if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getReconFlag()) && sysConfigExtBean.getReconFlag()) {
                                reconFlag = true;
                            }
                        }
                    }
                    // Reconciling bills are abandoned individually now. All others are deferred to
                    // the single batch call after the loop.
                    if (reconFlag) {
                        // 需要对账的业务单走对账作废流程
                        salesbillDbManager.abandonReconSalesBill(bill, userInfoHolder.get(), abandonRemark,"");
                    } else {
                        platBills.add(bill);
                    }
                  watch.stop();
                  log.info("检查协同单子2判断耗时:"+watch.getLastTaskTimeMillis()+"ms");
                }
                // Batch numbers returned by a successful check are gathered and deleted together
                // after the loop.
                if (Objects.nonNull(r.getResult()) && r.getResult() instanceof Collection) {
                    canDeleteBatchNos.addAll((Collection<Long>) r.getResult());
                }
            } else {
                checkMap.put("fail", checkMap.get("fail") + 1);
                sb.append("业务单号'" + bill.getSalesbillNo() + "'非正常状态，不可作废;");
            }
        }

        // Pre-invoice batches are deleted before the platform bills are batch-abandoned. Any
        // abandonment already done inside the loop has happened earlier.
        if (!CollectionUtils.isEmpty(canDeleteBatchNos)) {
            watch.start("批量作废开始");
            sellerPreInvoiceClient.delPreInvoiceByBatchNos(canDeleteBatchNos);
            watch.stop();
            log.info("批量作废耗时:"+watch.getLastTaskTimeMillis()+"ms");
        }
        if (!CollectionUtils.isEmpty(coopBills)) {

        }

        if (!CollectionUtils.isEmpty(platBills)) {
            watch.start("作废平台单开始");
            salesbillDbManager.salesBillsAbandonBatch(platBills, userInfo, role, abandonRemark,"");
            watch.stop();
            log.info("作废平台单耗时:"+watch.getLastTaskTimeMillis()+"ms");
        }
        return Response.ok("");
    }
}
