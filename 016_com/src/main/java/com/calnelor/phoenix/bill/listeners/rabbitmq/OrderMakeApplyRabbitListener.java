/*
 * Recomputes and writes back the status of pending-invoice applications after their bills change.
 * The message body is a JSON list of bill ids. The code reads those bills and keeps the ones with
 * a positive amount and a system origin type that isHandleIssue accepts. It follows their relation
 * rows to the applications, then reloads every relation and every NORMAL bill linked to those
 * applications. Each application's status is derived from the makeout statuses of its linked
 * bills. When an application ends up in STATUS_9, the purchaser fields on its linked bills are
 * cleared. A user context built from the groupId header is put in place when none exists, and it
 * is cleared in the finally block.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.OrderApplyRelationService;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 待开申请单据开票状态回填
 */
@Component
public class OrderMakeApplyRabbitListener {

    private static final Logger log = LoggerFactory.getLogger(OrderMakeApplyRabbitListener.class);

    @Autowired
    private BizorderQueryService queryService;

    @Autowired
    private OrderApplyService orderApplyService;

    @Autowired
    private OrderApplyRelationService orderApplyRelationService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BizorderQueryService bizorderQueryService;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * concurrency uses MIN_CONCURRENT, which is "2", so two consumers read this queue.
     */
    @RabbitListener(queuesToDeclare = @Queue(value = Queues.ORDER_MAKE_APPLY_STATUS),
        concurrency = Queues.MIN_CONCURRENT, errorHandler = "mqErrorHandler")
    public void handleMsg(final Message message) {
        final String body = new String(message.getBody());
        final Map<String, Object> map = message.getMessageProperties().getHeaders();
        log.info("回填待开申请参数：billIds:{}", body);
        log.info("write pending header:{},billIds:{}", map, body);
        // An empty body returns early, before any user context is set, so there is nothing to
        // clear.
        if (StringUtils.isEmpty(body)) {
            return;
        }

        // A context is created only when none is present and a groupId header exists. The header
        // must hold a number, or Long.valueOf throws before the try block starts.
        if (Objects.isNull(userInfoHolder.get()) && Objects.nonNull(map.get("groupId"))) {
            final UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(Long.valueOf(String.valueOf(map.get("groupId"))));
            userInfoHolder.put(userInfo);
        }

        log.info("write pending user:{}", JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        try {
            // The body must be a JSON array of longs, for example [101,102].
            final List<Long> billIds = JsonUtils.writeFastJsonToListObject(body, Long.class);
            //根据单据主id查询
            List<OrdSalesbillEntity> billList = queryService.queryMainByIds(null, billIds, null, null);

            // When none of the ids match a stored bill, nothing is updated.
            if (CollectionUtils.isEmpty(billList)) {
                return;
            }

            //待开业务单号
            List<Long> bizOrderIdList = billList.stream()
                    .filter(v -> v.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0
                            && SystemOrigTypeEnum.isHandleIssue(v.getSystemOrigType()))
                    .map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

            //待开业务单对应待开申请关系
            final List<OrdOrderMakeApplyRelationEntity> applyRelationList =
                orderApplyRelationService.queryMakeApplyRelationByBizOrderIds(bizOrderIdList);
            //待开申请id
            final List<Long> relationApplyIdList = applyRelationList.stream()
                .map(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId).distinct().collect(Collectors.toList());
            // Applications are looked up only within the seller group of the first bill returned.
            final List<OrdOrderMakeApplyEntity> availableMakeApplyList =
                orderApplyService.queryMakeApplyByIds(relationApplyIdList, billList.get(0).getSellerGroupId());

            //每个申请单
            final Map<Long, OrdOrderMakeApplyEntity> availableMakeApplyMap = availableMakeApplyList.stream()
                .collect(Collectors.toMap(BaseEntity::getId, v -> v, (a, b) -> a));
            // These ids come only from applications that queryMakeApplyByIds returned. Relation
            // ids that it filtered out are not followed further.
            final List<Long> availableApplyIdList =
                availableMakeApplyList.stream().map(BaseEntity::getId).collect(Collectors.toList());
            //待开申请生效的拆票关系
            final List<OrdOrderMakeApplyRelationEntity> availableApplyRelationList =
                orderApplyRelationService.queryMakeApplyRelationByApplyIds(availableApplyIdList);
            //待开申请对应关系
            final Map<Long, List<OrdOrderMakeApplyRelationEntity>> appIdToRelationListMap =
                availableApplyRelationList.stream().collect(Collectors.groupingBy(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId));
            //待开申请对应拆票id
            final List<Long> availableOrderIdList =
                availableApplyRelationList.stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).distinct()
                    .collect(Collectors.toList());
            // billList is replaced here. It now holds the NORMAL-status bills of the same seller
            // group that are linked to the available applications, and not the bills named in the
            // message.
            billList = queryService.queryMainByIds(billList.get(0).getSellerGroupId(),
                availableOrderIdList, SalesBillStatus.NORMAL.value(), null);
            // Collectors.toMap with no merge function throws IllegalStateException if two bills
            // share a salesbillId.
            final Map<Long, OrdSalesbillEntity> billMap = billList.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));

            // This returns when the available applications have no relation rows. The bill reload
            // above has already run by then.
            if (MapUtils.isEmpty(appIdToRelationListMap)) {
                log.error("待开业务单Ids {} appIdToRelationListMap  {} 找不到，处理失败.",
                    JsonUtils.writeObjectToFastJson(bizOrderIdList), JsonUtils.writeObjectToFastJson(appIdToRelationListMap));
                return;
            }
            // allowReissue is read once, from the config that matches the first reloaded bill,
            // whose properties are copied into the request. A missing config or a null flag leaves
            // it false, and an empty billList also leaves it false.
            boolean allowReissue = false;
            if (CollectionUtils.isNotEmpty(billList)) {
                final OrdSalesbillEntity ordSalesbillEntity = billList.get(0);
                final ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(ordSalesbillEntity, configRequestModel);
                final SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.H5_SYS_CONFIG_TYPE);
                if (Objects.nonNull(sysInfoRuleDTO)) {
                    allowReissue = null != sysInfoRuleDTO.getAllowReissue() && sysInfoRuleDTO.getAllowReissue();
                }
            }
            // Each entry pairs an application id with all of its relation rows.
            for (Map.Entry<Long, List<OrdOrderMakeApplyRelationEntity>> releation : appIdToRelationListMap.entrySet()) {
                // Relations whose application is missing from the map are skipped.
                final OrdOrderMakeApplyEntity applyEntity = availableMakeApplyMap.get(releation.getKey());
                if (null == applyEntity) {
                    log.info("待开申请记录主键id {} 找不到，放弃处理", releation.getKey());
                    continue;
                }
                // Only relations whose bill is in billMap turn into bills, kept in relation order.
                // Bills that are not NORMAL or that belong to another seller group drop out here.
                final List<OrdSalesbillEntity> relationBillList = convertApplyRelations(releation.getValue(), billMap);

                //排除删除和作废的关系单据
                final List<OrdSalesbillEntity> normalBills = relationBillList.stream()
                    .filter(v -> !Lists.newArrayList(Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value()))
                        .contains(v.getStatus()))
                    .collect(Collectors.toList());
                // The update time is set before either branch, so both writes carry it.
                applyEntity.setUpdateTime(new Date());

                // An application with no remaining bill in a usable status is set to STATUS_9
                // directly. Purchaser clearing then happens only in the else branch.
                if (CollectionUtils.isEmpty(normalBills)) {
                    applyEntity.setStatus(OrderApplyStatusEnum.STATUS_9.value());
                    orderApplyService.updateApplyByPrimaryKeySelective(applyEntity);
                    log.info("更新待开申请开票状态结果。status:{},applyId:{}", applyEntity.getStatus(), applyEntity.getId());
                } else {
                    log.info("normalBills {}", JsonUtils.writeObjectToFastJson(normalBills));
                    // Bills are counted per makeout status. groupingBy throws NullPointerException
                    // if any bill has a null makeoutStatus.
                    Map<Integer, Long> makeStateMap =
                        normalBills.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getMakeoutStatus, Collectors.counting()));
                    log.info("makeStateMap {}", JsonUtils.writeObjectToFastJson(makeStateMap));
                    Long count;
                    // STATUS_4 is kept unless every normal bill shares one of three makeout
                    // statuses. For example, 3 bills all at MAKEOUTSTATUS_2 give a count of 3 that
                    // equals the size 3, so the status is STATUS_3. Two bills at MAKEOUTSTATUS_0
                    // and one at MAKEOUTSTATUS_3 match no check, so the status stays STATUS_4.
                    int status = OrderApplyStatusEnum.STATUS_4.value();
                    count = makeStateMap.get(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
                    // The Long count is unboxed and compared with the int size, so this compares
                    // values, not references.
                    if (count != null && count == normalBills.size()) {
                        status = OrderApplyStatusEnum.STATUS_1.value();
                    }
                    count = makeStateMap.get(BillMakeOutStatus.MAKEOUTSTATUS_2.value());
                    if (count != null && count == normalBills.size()) {
                        status = OrderApplyStatusEnum.STATUS_3.value();
                    }
                    count = makeStateMap.get(BillMakeOutStatus.MAKEOUTSTATUS_3.value());
                    if (count != null && count == normalBills.size()) {
                        status = OrderApplyStatusEnum.STATUS_2.value();
                    }
                    // When reissue is allowed, an application whose bills are all MAKEOUTSTATUS_0
                    // becomes STATUS_9 instead of STATUS_1. This also triggers the purchaser
                    // clearing below.
                    if (allowReissue && status == OrderApplyStatusEnum.STATUS_1.value()) {
                        status = OrderApplyStatusEnum.STATUS_9.value();
                    }
                    applyEntity.setStatus(status);
                    orderApplyService.updateApplyByPrimaryKeySelective(applyEntity);
                    log.info("清空订单购方信息业务单号 {} status {} 是否清空 {}", JsonUtils.writeObjectToFastJson(relationBillList.stream().map(OrdSalesbillEntity::getSalesbillNo).distinct().collect(Collectors.toList())), status, status == OrderApplyStatusEnum.STATUS_9.value());
                    //状态为已作废的时候清空关系单据对应业务单的购方信息
                    if (status == OrderApplyStatusEnum.STATUS_9.value() && CollectionUtils.isNotEmpty(relationBillList)) {
                        // The first related bill supplies the seller group for the batch update.
                        final OrdSalesbillEntity billEntity = relationBillList.get(0);
                        // All targeted bills get the same template of blanked purchaser fields.
                        final OrdSalesbillEntity updateEntity = toUpdateBill();
                        // Only ids greater than zero are updated, and each id appears once.
                        final List<Long> updateIdList = relationBillList.stream().map(OrdSalesbillEntity::getSalesbillId).filter(r-> r>0).distinct().collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(updateIdList)) {
                            // A row count that differs from the number of ids is only logged. The
                            // loop goes on to the next application.
                            int updateCnt = bizorderQueryService.batchUpdateBills(updateEntity, updateIdList, billEntity.getSellerGroupId());
                            if (updateCnt != updateIdList.size()) {
                                log.error("清空订单购方信息 updateIdList {}  updateCnt  {}", JsonUtils.writeObjectToFastJson(updateIdList), updateCnt);
                            }
                        }
                    }
                    log.info("更新待开申请开票状态结果。status:{},importBatchNo:{}", status,
                            applyEntity.getId());
                }
            }

        } finally {
            // This clears whatever user context is present when the method exits, after a normal
            // return or an exception.
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * Builds the update template: seven purchaser fields set to empty strings, plus the current
     * time. batchUpdateBills applies it to each listed bill.
     */
    private OrdSalesbillEntity toUpdateBill() {
        final OrdSalesbillEntity updateBillEntity = new OrdSalesbillEntity();
        updateBillEntity.setPurchaserNo("");
        updateBillEntity.setPurchaserName("");
        updateBillEntity.setPurchaserTaxNo("");
        updateBillEntity.setPurchaserTel("");
        updateBillEntity.setPurchaserAddress("");
        updateBillEntity.setPurchaserBankName("");
        updateBillEntity.setPurchaserBankAccount("");
        updateBillEntity.setUpdateTime(new Date());
        return updateBillEntity;
    }

    /**
     * Maps relation rows to their bills through billMap and drops rows whose bill is absent, so
     * the result can be shorter than relationList.
     */
    private List<OrdSalesbillEntity> convertApplyRelations(final List<OrdOrderMakeApplyRelationEntity> relationList,
        final Map<Long, OrdSalesbillEntity> billMap) {
        final List<OrdSalesbillEntity> billList = Lists.newArrayList();
        relationList.forEach(r -> {
            final OrdSalesbillEntity bill = billMap.get(r.getSalesbillId());
            if (null != bill) {
                billList.add(bill);
            }
        });
        return billList;
    }

}
