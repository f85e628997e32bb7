package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.CoordinationConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillInvoiceMatchType;
import com.calnelor.phoenix.bill.client.enums.BillMatchStatus;
import com.calnelor.phoenix.bill.client.model.BillAbandonReason;
import com.calnelor.phoenix.bill.client.model.BillRevertRequest;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.helper.IntegrationHelper;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationServiceImpl;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.impl.update.RedLetterMatchService;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService{


    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private OrdNotusingBillAndInvoiceRelationsDao billAndInvoiceRelationsDao;

    @Autowired
    CoordinationServiceImpl coordinationServiceImpl;

    @Autowired
    IntegrationHelper integrationHelper;

    /**
     * 红字信息校验服务
     */
    @Autowired
    private RedLetterMatchService redLetterMatchService;

    /**
     * 校验业务单是否可作废，不可作废的记录原因，可作废的汇总金额
     */
    private String extractedBase(List<OrdSalesbillEntity> ordSalesbillEntityList, String role,
            List<BillAbandonReason> billAbandonRespons,  HashMap<String, Integer> checkMap,
            HashMap<String, BigDecimal> totalMap, List<OrdSalesbillEntity> platBills, StopWatch watch, Boolean succeedInAll) {
        // checkMap must already hold an Integer under "fail", or the first rejection fails while
        // unboxing.
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalTaxAmount = BigDecimal.ZERO;
        // Every bill id goes to the red-letter query, including bills that later fail the basic
        // checks.
        List<Long> idlist = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // The list must not be empty. The coordination config is built from the first bill only
        // and then applies to every bill in the list.
        OrdSalesbillEntity entity = ordSalesbillEntityList.get(0);
        CoordinationConfigRequestModel configModel = new CoordinationConfigRequestModel();
        configModel.setSellerGroupId(entity.getSellerGroupId());
        configModel.setSellerId(entity.getSellerId());
        configModel.setPurchaserGroupId(entity.getPurchaserGroupId());
        configModel.setPurchaserId(entity.getPurchaserId());
        configModel.setSalesBillType(entity.getSalesbillType());
        configModel.setBusinessType(entity.getBusinessBillType());
        configModel.setReturnRule(true);
        configModel.setInvoiceType(entity.getInvoiceType());
        configModel.setAmountWithTax(entity.getAmountWithTax());
        configModel.setSellerTaxNo(entity.getSellerTaxNo());
        configModel.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        // Stays empty when reverse coordination is not configured, so the red-letter check below
        // never rejects in that case.
        List<Long> redApplylList = Lists.newLinkedList();
        // StopWatch.start throws if a task is still running, so the watch passed in must be
        // stopped.
        watch.start("反向协同耗时");
        if (coordinationServiceImpl.ifConfigureRevertBill(configModel)) {
            BillRevertRequest request = new BillRevertRequest();
            request.setBillIds(idlist);
            String serialNo = entity.getSalesbillNo();
            String json = JsonUtils.writeObjectToFastJson(request);
            BillRevertResponse response = integrationHelper
                    .ifExistRed(serialNo, json, BillRevertResponse.class);
            log.info("判读是否红字信息请求参数:{},返回结果:{}", json, JsonUtils.writeObjectToFastJson(response));
            // Any code other than 1 ends the method before any bill is checked. No reasons,
            // platBills entries or totals are written, and this task's watch is left running.
            if (response.getCode() != 1) {
                return response.getMessage();
            } else {
                // Only bills flagged by the service count as having an applying or applied
                // red-letter form.
                redApplylList = response.getBillList().stream().filter(BillRevertResponse.RedModel::getFlag).map(BillRevertResponse.RedModel::getBillId).collect(Collectors.toList());
            }
        }
        watch.stop();
        watch.start("基础校验耗时");
        // Checks run in a fixed order and each rejection continues to the next bill. The first
        // failing check decides the single reason reported, so reordering them changes the
        // messages.
        for (OrdSalesbillEntity bill : ordSalesbillEntityList) {
            String businessBillType = bill.getBusinessBillType();
            Integer status = bill.getStatus();
            // Bills of a type other than role, or not in normal status, drop to the final else.
            if (businessBillType.equals(role) && SalesBillStatus.NORMAL.value().equals(status)) {
                // A null generation or null active flag passes this check.
                if ((bill.getGeneration() != null && bill.getGeneration() > 0) || (bill.getActive() != null && bill.getActive() == 0)) {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单是生成的结算单，请先撤销到原单后作废",ErrorCodeEnum.SBO5036.getValue(), ErrorCodeEnum.SBO5036.getDescription()));
                    continue;
                }

                //校验是否已全部匹配并且未全部确认
                Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(bill.getSalesbillId());
                if(hasAllMatchAndNonConfirmRedLetterInfo){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "单据已申请关联红字确认单,请在关联操作结算后在进行操作.", ErrorCodeEnum.SBO5006.getValue(), ErrorCodeEnum.SBO5006.getDescription()));
                    continue;
                }

                /**配单状态非待匹配的AP单不可作废*/
                if (BusinessBillType.AP.getValue().equals(businessBillType)
                        && Objects.nonNull(bill.getMatchStatus())
                        && !BillMatchStatus.WAIT_TO_MATCH.getValue().equals(bill.getMatchStatus())){
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "配单状态为非待匹配。不可作废",ErrorCodeEnum.SBO5009.getValue(), ErrorCodeEnum.SBO5009.getDescription()));
                    continue;
                }
                // 判断ordSalesbill的审批状态
                if (!BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus()) && !BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())) {
                    log.info("单据号:{},已开金额:{},{}", bill.getSalesbillNo(), bill.getAlreadyMakeAmountWithTax(), bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) == 1);
                    //已开金额不为0不可作废
                    if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单存在已开金额，不可作废;", ErrorCodeEnum.SBO5005.getValue(), ErrorCodeEnum.SBO5005.getDescription()));
                        continue;
                    }
                    //如果在申请/已申请列表
                    if (redApplylList.contains(bill.getSalesbillId())) {
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "已存在申请中或已申请的红字信息表，请联系供应商撤销后重试。", ErrorCodeEnum.SBO5018.getValue(), ErrorCodeEnum.SBO5018.getDescription()));
                        continue;
                    }
                    /**sap锁单处理中，不可作废*/
                    if(BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())){
                        checkMap.put("fail", checkMap.get("fail") + 1);
                        billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "SAP锁单处理中!", ErrorCodeEnum.SBO5006.getValue(), ErrorCodeEnum.SBO5006.getDescription()));
                        continue;
                    }
                    if (2 == bill.getMakeoutStatus()) {
                        //完全开具的业务单，已开金额须为0
                        if (bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO) > 0 ||
                                bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "'完全开具的业务单，已开金额为0方可作废", ErrorCodeEnum.SBO5005.getValue(), ErrorCodeEnum.SBO5005.getDescription()));
                            continue;
                        } else {
                            log.info("冻结不含税金额:{},价内{},价外{}，总这折扣{}，已开{}", bill.getAbandonFreezeAmountWithoutTax(), bill.getInnerDiscountWithoutTax(), bill.getOutterDiscountWithoutTax(),
                                    bill.getDiscountWithoutTaxTotal(), bill.getAlreadyMakeAmountWithoutTax());
                            //冻结金额加折扣和已开金额
                            BigDecimal	abandonAddDiscountWithoutTax =  bill.getAbandonFreezeAmountWithoutTax()
                                    .add(bill.getInnerDiscountWithoutTax())
                                    .add(bill.getOutterDiscountWithoutTax())
                                    .add(bill.getDiscountWithoutTaxTotal())
                                    .add(bill.getAlreadyMakeAmountWithoutTax());
                            BigDecimal	abandonAddDiscountWithTax =  bill.getAbandonFreezeAmountWithTax()
                                    .add(bill.getInnerDiscountWithTax())
                                    .add(bill.getOutterDiscountWithTax())
                                    .add(bill.getDiscountWithTaxTotal())
                                    .add(bill.getAlreadyMakeAmountWithTax());

                            log.info("冻结含税金额:{},价内{},价外{}，总这折扣{}，已开{}", bill.getAbandonFreezeAmountWithTax(), bill.getInnerDiscountWithTax(), bill.getOutterDiscountWithTax(),
                                    bill.getDiscountWithTaxTotal(), bill.getAlreadyMakeAmountWithTax());

                            // The check applies only when something is frozen. abs() compares
                            // magnitudes, so negative-amount bills are held to the same rule.
                            // Without tax and with tax are checked separately, and either one can
                            // reject.
                            if (bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0
                                    &&  abandonAddDiscountWithoutTax.abs().compareTo(bill.getAmountWithoutTax().abs()) < 0) {
                                checkMap.put("fail", checkMap.get("fail") + 1);
                                billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单存在待开或已开发票，不可作废", ErrorCodeEnum.SBO5011.getValue(), ErrorCodeEnum.SBO5011.getDescription()));
                                continue;
                            }
                            if (bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                                    && abandonAddDiscountWithTax.abs().compareTo(bill.getAmountWithTax().abs())  < 0) {
                                checkMap.put("fail", checkMap.get("fail") + 1);
                                billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单存在待开或已开发票，不可作废", ErrorCodeEnum.SBO5011.getValue(), ErrorCodeEnum.SBO5011.getDescription()));
                                continue;
                            }
                        }
                    }

                    //非导入来源的单据按系统配置校验是否允许在页面作废
                    if (!BillSystemOrigin.IMPORT.value().equals(bill.getSystemOrig())&&!succeedInAll) {
                        ConfigRequestModel configRequestModel = new ConfigRequestModel();
                        BeanUtils.copyProperties(bill, configRequestModel);
                        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
                        // A missing config allows abandonment. Only an explicit false for page
                        // invalidation blocks it.
                        if (Objects.nonNull(sysConfigExtBean) && !sysConfigExtBean.getPageInvalidInterfaceUpload()) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            // This reason is the only one created without an error code.
                            billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "来源为系统传入的业务单不可在页面直接作废"));
                            continue;
                        }
                    }

                    //未使用且与发票已匹配的校验
                    if (UsingStatus.NOT_USING.value().equals(bill.getUsingStatus())) {
                        OrdNotusingBillAndInvoiceRelationsExample example=new OrdNotusingBillAndInvoiceRelationsExample();
                        example.createCriteria()
                                .andSalesbillIdEqualTo(bill.getSalesbillId())
                                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value())
                                .andMatchTypeEqualTo(BillInvoiceMatchType.INVOICE_MATCH_BILL.value());
                        if (billAndInvoiceRelationsDao.countByExample(example) > 0) {
                            checkMap.put("fail", checkMap.get("fail") + 1);
                            billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "已经和发票匹配，需要先解除匹配关系", ErrorCodeEnum.SBO5007.getValue(), ErrorCodeEnum.SBO5007.getDescription()));
                            continue;
                        }
                    }
                    //总金额、总税额
                    totalAmount = totalAmount.add(bill.getAmountWithoutTax());
                    totalTaxAmount = totalTaxAmount.add(bill.getTaxAmount());
                    platBills.add(bill);

                } else {
                    checkMap.put("fail", checkMap.get("fail") + 1);
                    billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "业务单在审批申请或取消审批中! 无法作废！", ErrorCodeEnum.SBO5004.getValue(), ErrorCodeEnum.SBO5004.getDescription()));
                }
            } else {
                checkMap.put("fail", checkMap.get("fail") + 1);
                billAbandonRespons.add(new BillAbandonReason(bill.getSalesbillNo(), "非正常状态，不可作废", ErrorCodeEnum.SBO5003.getValue(), ErrorCodeEnum.SBO5003.getDescription()));
            }
        }

        watch.stop();
        log.info("基础校验耗时:{}", watch.prettyPrint());

        // These keys in totalMap are overwritten on every completed run, with zero when no bill
        // passed.
        totalMap.put("totalAmount", totalAmount);
        totalMap.put("totalTaxAmount", totalTaxAmount);
        return null;
    }

}
