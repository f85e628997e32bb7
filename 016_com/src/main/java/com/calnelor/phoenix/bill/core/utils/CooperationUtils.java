/*
 * Works out the confirmation-flag transitions of sales bills between the side that uploaded a bill
 * and the side that received it, using per-bill cooperation settings that decide whether a step
 * passes automatically. handlAutoFlag is the batch entry point for confirm and reject on stored
 * bills. For each bill it fetches the cooperation data and sends the bill to
 * handleReconfirmAutoFlag, handleUpdateAutoFlag or handleConfirmAutoFlag; it then saves the batch
 * and writes one combined history. handlUploadAutoFlag sets the starting flags on an interface
 * entity at upload time. All these methods change the entities in place and build history rows
 * through getOpertionDesc and getBillHisotryBean.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.AutoPassFlag;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.CooperateModifyStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.models.BillHisotryBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A singleton Spring bean that keeps no mutable state of its own, so the same instance can serve
 * every call.
 */
@Component
public class CooperationUtils {

    private static final Logger log = LoggerFactory.getLogger(CooperationUtils.class);

    /**
     * Used only by handlUploadAutoFlag, to look up the system config whose uploadBillAutoConfirm
     * option can stop uploads from passing automatically.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Saves the batch's flags in handlAutoFlag; the row count it returns decides whether any
     * history is written.
     */
    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * Receives the whole batch's history in one call at the end of handlAutoFlag.
     */
    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    /**
     * Supplies the current user that is passed with the batch history, while each history row
     * keeps the bill's creator.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Holds the purchaser tenant ids for which handlAutoFlag stamps the confirm time into ext25.
     */
    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;


    /**
     * 发票票据协同
     */
    @Autowired
    private CoordinationService coordinationService;


    /**
     * 构建单据操作历史
     *
     * @param sourceId           票据ID
     * @param billItemOperation  操作类型
     * @param desc               描述
     * @param userId             操作人
     * @return                   历史记录
     */
    public BillHisotryBean getBillHisotryBean(Long sourceId, BillOperationType billItemOperation, String desc, Long userId) {
        // Plain assembly with no checks; null arguments are stored as given. Every caller in this
        // class passes the bill's createUser as userId, not the acting user.
        BillHisotryBean billHisotryBean = new BillHisotryBean();
        billHisotryBean.setSourceId(sourceId);
        billHisotryBean.setBillItemOperation(billItemOperation);
        billHisotryBean.setDesc(desc);
        billHisotryBean.setUserId(userId);
        return billHisotryBean;
    }

    /**
     * 操作类型说明拼接
     *
     * @param salesBillNo             销售单号
     * @param billOperationType       操作类型
     * @return                        操作说明
     */
    public String getOpertionDesc(String salesBillNo, BillOperationType billOperationType){
        // Example: salesBillNo "S001" with CONFIRM gives "单据号【S001】已确认". REJECT and ABANDON end
        // with a colon so the caller can append the reason, as handleReconfirmAutoFlag does with
        // desc. The AUTO_* cases embed the type's own getDesc() text.
        StringBuilder desc = new StringBuilder();
        switch (billOperationType) {
            case CONFIRM:
                desc.append("单据号【").append(salesBillNo).append("】已确认");
                break;
            case UPDATE:
                desc.append("单据号【").append(salesBillNo).append("】已修改");
                break;
            case REJECT:
                desc.append("单据号【").append(salesBillNo).append("】已驳回，驳回原因:");
                break;
            case AUTO_CONFIRM:
                desc.append("单据号【").append(salesBillNo).append("】").append(billOperationType.getDesc()).append("操作，自动确认");
                break;
            case AUTO_REJECT:
                desc.append("单据号【").append(salesBillNo).append("】").append(billOperationType.getDesc()).append("操作，自动驳回");
                break;
            case AUTO_ABANDON:
                desc.append("单据号【").append(salesBillNo).append("】").append(billOperationType.getDesc()).append("操作，自动作废");
                break;
            case ABANDON:
                desc.append("单据号【").append(salesBillNo).append("】已作废,作废原因:");
                break;
            // Any other type, such as UPLOAD, falls through and yields an empty string. A null
            // type throws NullPointerException at the switch.
            default:
        }
        return desc.toString();
    }

    /**
     * 销方和购方确认处理自动规则
     *
     * @param ordSalesbillEntities          票据实体
     * @param role                          角色
     * @param operation                     操作类型
     * @param desc                          描述
     * @return                              Response
     */
    public Response handlAutoFlag(List<OrdSalesbillEntity> ordSalesbillEntities, String role,
                                     BillOperationType operation, String desc) {
        // Collects history from every bill so that it is persisted once after the batch update,
        // not per bill.
        List<BillHisotryBean> hisotryBeans = Lists.newArrayList();
        SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
        for (OrdSalesbillEntity entity : ordSalesbillEntities) {
            Long sellerId = entity.getSellerId();
            Long sellerGroupId = entity.getSellerGroupId();
            Long purchaserId = entity.getPurchaserId();
            Long purchaserGroupId = entity.getPurchaserGroupId();
            String salesbillType = entity.getSalesbillType();
            String businessBillType = entity.getBusinessBillType();
            String sellerTaxNo = entity.getSellerTaxNo();
            String purchaserTaxNo = entity.getPurchaserTaxNo();
            // One coordination lookup per bill, keyed by both parties' groups, ids and tax numbers
            // plus the bill types and number; a null result becomes an empty object, so the
            // handlers below never call getters on null.
            CoordinationData coordiantion = coordinationService.getBssExternalCoordiantion(sellerGroupId, sellerId, purchaserGroupId, purchaserId,
                    salesbillType, businessBillType, sellerTaxNo, purchaserTaxNo, entity.getSalesbillNo());
            if (coordiantion == null) {
                coordiantion = new CoordinationData();
            }
            //未协同的单据，对方的上传和修改确认视为自动通过
            if (CooperateFlag.NO_COOPERATE.value().equals(entity.getCooperateFlag())) {
                coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
                coordiantion.setBusinessChangedReceiverFlag(AutoPassFlag.yes.value());
            }
            //驳回
            if (BillOperationType.REJECT == operation) {
                hisotryBeans.addAll(handleReconfirmAutoFlag(entity, role, operation, coordiantion, desc));
                //确认
            } else if (BillOperationType.CONFIRM == operation) {
                log.info("===================CooperateModifyStatus-{}========================================", entity.getCooperateModifyStatus());
                // A confirm on a modified bill runs through the update rules under UPDATE, but the
                // batch history is still labelled with the caller's CONFIRM. A status that is
                // neither modified nor no_modified produces no flag change and no history for that
                // bill.
                if (CooperateModifyStatus.modified.value().equals(entity.getCooperateModifyStatus())) {
                    hisotryBeans.addAll(handleUpdateAutoFlag(entity, role, BillOperationType.UPDATE, coordiantion));
                } else if (CooperateModifyStatus.no_modified.value().equals(entity.getCooperateModifyStatus())) {
                    hisotryBeans.addAll(handleConfirmAutoFlag(entity, role, BillOperationType.CONFIRM, coordiantion));
                }
            }
            // Reset after every bill, for reject as well as confirm, so a later confirm treats the
            // bill as unmodified until it is marked modified again.
            entity.setCooperateModifyStatus(CooperateModifyStatus.no_modified.value());
        }

        //购方单据且租户在中间表适配配置内时，记录确认的操作时间到ext25字段
        Long purchaserGroupId = ordSalesbillEntities.get(0).getPurchaserGroupId();
        if (StringUtils.equalsIgnoreCase(UserRole.PURCHASER.description(), ordSalesbillEntities.get(0).getBusinessBillType()) && adapterToBizorderProperties.getMiddleBillAdapterPurchaserTenantIds().contains(purchaserGroupId)) {
            // One timestamp is computed and shared, so every bill in the batch gets an identical
            // ext25 value.
            String confirmTime = DateUtil.toDateStr16(new Date());
            ordSalesbillEntities.forEach(r -> r.setExt25(confirmTime));
        }

        // Saves the changed flags. History is written only when every bill was updated: with 3
        // bills and a count of 2, no history is written, yet the response still reports 2.
        int count = bizOrderDataService.updateSalesBillConfirmFlag(ordSalesbillEntities);
        if (count == ordSalesbillEntities.size()) {
            historyOperationBean.setBillItemOperation(operation);
            historyOperationBean.setHisotryBeans(hisotryBeans);
            splitMergeHistoryComponent.billHitoryOper(historyOperationBean, userInfoHolder.get());
        }
        // The message is the operation's desc, then "成功", then the updated count, then "条". It is
        // returned whether or not history was written.
        return Response.from(Response.OK, operation.getDesc() + "成功" + count + "条");
    }

    /**
     * Sets the starting confirm flags of an interface entity at upload. First it decides the four
     * auto-pass flags on the coordination data, which it modifies in place. Then, only for an
     * UPLOAD by the side whose role matches the entity's business bill type, it maps those flags
     * onto uploadConfirmFlag and receiveConfirmFlag.
     */
    public void handlUploadAutoFlag(OrdSalesbillInterfaceEntity interfaceEntity, String role, BillOperationType operation, CoordinationData coordiantion, boolean isMatchRule) {
        if (coordiantion == null) {
            coordiantion = new CoordinationData();
        }
        //已协同且匹配规则时沿用协同配置，否则全部视为自动通过
        if (!CooperateFlag.NO_COOPERATE.value().equals(interfaceEntity.getCooperateFlag()) && isMatchRule) {
            // In this branch the coordination flags stay as the caller supplied them and are only
            // logged; the catch keeps a serialisation failure from stopping the upload.
            try {
                log.warn("after approval setting coordiantion {}", JsonUtils.writeObjectToFastJson(coordiantion));
            }catch(Exception ex) {
                    log.warn("Fetch rule from approval: {}", ex.getMessage());
            }
        } else {
            // For an uncooperated bill, or one that matched no rule, all four flags become
            // auto-pass before the system config is consulted.
            coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
            coordiantion.setBusinessChangedReceiverFlag(AutoPassFlag.yes.value());
            coordiantion.setBusinessUploadedSenderFlag(AutoPassFlag.yes.value());
            coordiantion.setBusinessChangedSenderFlag(AutoPassFlag.yes.value());
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            // Fills the config request from the interface entity so that the lookup uses this
            // bill's own data.
            BeanUtils.copyProperties(interfaceEntity,configRequestModel);
            SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager
                    .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            log.info("自动确认配置项 configRequestModel {} sysInfoRuleDTO {}", JsonUtils.writeObjectToFastJson(configRequestModel), JsonUtils.writeObjectToFastJson(sysInfoRuleDTO));
            //配置为上传单据不自动确认时，上传方需手动确认
            if(Objects.nonNull(sysInfoRuleDTO) && Objects.nonNull(sysInfoRuleDTO.getUploadBillAutoConfirm()) && !sysInfoRuleDTO.getUploadBillAutoConfirm()){
              coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
              coordiantion.setBusinessUploadedSenderFlag(AutoPassFlag.no.value());
            }
        }
        // Traced for the uploader: sender yes and receiver no gives upload OPPOSITE_CONFIRMING and
        // receive CONFIRMING. Sender yes and receiver yes gives WAITING_MAKE_INVOICE on both.
        // Sender not yes sets nothing. Any other role, or a role that differs from
        // businessBillType, also sets nothing.
        if (BusinessBillType.AR.getValue().equals(role)) {
            // AR使用uploadConfirmFlag 字段关联销方 receiveConfirmFlag 购方
            // AP使用uploadConfirmFlag 字段关联购方 receiveConfirmFlag 销方
            //销方操作
            if (role.equals(interfaceEntity.getBusinessBillType())) {
                if (BillOperationType.UPLOAD == operation) {
                    if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedSenderFlag())) {
                        interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                        interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                        //自动规则检查
                        if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
                            interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        }
                    }
                }
            }
        //购方操作
        } else if (BusinessBillType.AP.getValue().equals(role)) {
            if (role.equals(interfaceEntity.getBusinessBillType()) && BillOperationType.UPLOAD == operation) {
                if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedSenderFlag())) {
                    interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                    interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                    //自动规则检查
                    if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
                        interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                    }
                }
            }
        }

    }

    /**
     * 确认列表确认处理自动规则
     *
     * @param ordSalesbillEntity            票据实体
     * @param role                          角色
     * @param operation                     操作类型
     * @return                              历史记录
     */
    public List<BillHisotryBean> handleConfirmAutoFlag(OrdSalesbillEntity ordSalesbillEntity, String role, BillOperationType operation, CoordinationData coordiantion) {
        // createUser is unboxed into a primitive long, so a bill with a null creator throws
        // NullPointerException here.
        Long salesbillId = ordSalesbillEntity.getSalesbillId();
        long createUser = ordSalesbillEntity.getCreateUser();
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        // Roles other than AR and AP return an empty list and leave the entity unchanged.
        if (BusinessBillType.AR.getValue().equals(role) || BusinessBillType.AP.getValue().equals(role)) {
            //上传方操作
            if (role.equals(ordSalesbillEntity.getBusinessBillType())) {
                if (BillOperationType.CONFIRM == operation) {
                    // When the uploader confirms its own pending bill, the bill goes to the
                    // receiver and gets a CONFIRM entry. If the receiver's upload step
                    // auto-passes, both flags then become WAITING_MAKE_INVOICE and a second
                    // AUTO_CONFIRM entry is added, so the list holds two rows.
                    if (SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                        String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                        billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
                        //自动规则检查
                        if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
                            ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
                            billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
                        }
                    } else if (SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                        billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
                    }
                }
            //接收方操作
            } else {
                // The receiver's confirm finishes the bill whatever its current flags are, and
                // adds one CONFIRM entry.
                if (BillOperationType.CONFIRM == operation) {
                    ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                    ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                    String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                    billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
                }
            }
        }
        return billHisotryBeans;
    }

    /**
     * 销方和购方驳回处理自动规则
     *
     * @param ordSalesbillEntity            票据实体
     * @param role                          角色
     * @param operation                     操作类型
     * @return                              历史记录
     */
    public List<BillHisotryBean> handleReconfirmAutoFlag(OrdSalesbillEntity ordSalesbillEntity, String role,
                                                              BillOperationType operation, CoordinationData coordiantion, String desc) {
        // Reject never looks at the coordination data, so a rejection never auto-passes. The
        // rejecting side's own column becomes OPPOSITE_CONFIRMING and the other side's becomes
        // CHANGING. Roles other than AR or AP return an empty list.
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        Long salesbillId = ordSalesbillEntity.getSalesbillId();
        long createUser = ordSalesbillEntity.getCreateUser();
        if (BusinessBillType.AR.getValue().equals(role)) {
            // AR使用uploadConfirmFlag 字段关联销方 receiveConfirmFlag 购方
            // AP使用uploadConfirmFlag 字段关联购方 receiveConfirmFlag 销方
                if (role.equals(ordSalesbillEntity.getBusinessBillType())) {
                    if (BillOperationType.REJECT == operation) {
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
                        String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                        // The history text is the REJECT description, which ends in a colon,
                        // followed by the caller's desc as the reason.
                        billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc + desc, createUser));
                    }
                //购方操作
                } else {
                    // A reject by the receiver: the uploader must change the bill (CHANGING) while
                    // the receive column waits on it.
                    if (BillOperationType.REJECT == operation) {
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                        String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                        billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc + desc, createUser));
                    }
                }
        } else if (BusinessBillType.AP.getValue().equals(role)) {
            //购方操作
            if (role.equals(ordSalesbillEntity.getBusinessBillType())) {
                // The AP branch produces the same flag pairs as AR; only which party each column
                // stands for is swapped.
                if (BillOperationType.REJECT == operation) {
                    ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                    ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
                    String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                    billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc + desc, createUser));
                }
            //销方操作
            } else {
                // A reject by the receiving side in AP, with the same transition as the AR
                // receiver branch.
                if (BillOperationType.REJECT == operation) {
                    ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
                    ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                    String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
                    billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc + desc, createUser));
                }
            }
        }
        return billHisotryBeans;
    }

    /**
     * 销方和购方操作修改处理自动规则
     *
     * @param ordSalesbillEntity            票据实体
     * @param role                          角色
     * @param operation                     操作类型
     * @return                              历史记录
     */
    public List<BillHisotryBean> handleUpdateAutoFlag(OrdSalesbillEntity ordSalesbillEntity, String role, BillOperationType operation, CoordinationData coordiantion) {
        // Applies a modification made by one side and tries to auto-accept it. Unlike confirm, no
        // UPDATE entry is recorded here: the returned list holds a single AUTO_CONFIRM row when
        // the change auto-passes and is empty otherwise.
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        Long salesbillId = ordSalesbillEntity.getSalesbillId();
        long createUser = ordSalesbillEntity.getCreateUser();
        if (BusinessBillType.AR.getValue().equals(role) || BusinessBillType.AP.getValue().equals(role)) {
            //上传方操作
            if (role.equals(ordSalesbillEntity.getBusinessBillType())) {
                if (BillOperationType.UPDATE == operation) {
                    // An uploader change while the bill is CONFIRMING sends it to the receiver,
                    // which must accept the change (CHANGING). BusinessChangedReceiverFlag decides
                    // whether that acceptance is automatic.
                    if (SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
                        //自动规则检查
                        if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedReceiverFlag())){
                            ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
                            billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
                        }
                    } else if (SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag()) || SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
                        //自动规则检查
                        if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedReceiverFlag())){
                            ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                            String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
                            billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
                        }
                    }
                }
            //接收方操作
            } else {
                // A receiver change mirrors the uploader case, with the columns swapped. It
                // auto-passes on BusinessChangedSenderFlag, which handlAutoFlag never forces, so
                // for an uncooperated bill it depends only on the fetched coordination data.
                if (BillOperationType.UPDATE == operation) {
                    ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
                    ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                    //自动规则检查
                    if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedSenderFlag())){
                        ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
                        String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
                        billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
                    }
                }
            }
        }
        return billHisotryBeans;
    }
}
