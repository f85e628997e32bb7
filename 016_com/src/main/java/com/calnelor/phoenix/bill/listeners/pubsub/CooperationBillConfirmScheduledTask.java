/*
 * Polls the message bus every five seconds, counted from the end of the previous run, for replies
 * to cooperation bills and handles them in batches. A message on this service's own pub code is
 * stored as a bill event log; any other is parsed as a settlement reply whose external id is the
 * sales bill id. A failed reply marks the AP bill deleted and queues a failure remark, and any
 * other reply loads the bill and its items for success feedback. After the loop, every received
 * handle is acknowledged, success and failure feedback are sent, and the reply logs are inserted
 * in one batch.
 */
package com.calnelor.phoenix.bill.listeners.pubsub;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.janus.message.sdk.request.AckRequest;
import com.calnelor.janus.message.sdk.response.AckResponse;
import com.calnelor.janus.message.sdk.response.SubResponse;
import com.calnelor.phoenix.bill.configuration.PubSubProperties;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.repository.dao.BillEventLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdBusinessCooperationLogExtDao;
import com.calnelor.phoenix.bill.repository.model.BillEventLogWithBLOBs;
import com.calnelor.phoenix.bill.repository.model.OrdBusinessCooperationLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 协同业务单据确认反馈消息订阅
 */
@Component
public class CooperationBillConfirmScheduledTask {

    private static final Logger log = LoggerFactory.getLogger(CooperationBillConfirmScheduledTask.class);

    /**
     * Sets the channel written to cooperation logs, 2 when true and 1 when false; defaults to true
     * when the property is absent.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    private final PubSubProperties pubSubProperties;

    private final MBClient mbClient;

    private final BizOrderDataService bizOrderDataService;

    private final BizOrderItemDataService bizOrderItemDataService;

    private final OrdBusinessCooperationLogExtDao ordBusinessCooperationLogExtDao;

    private final IDGenerator idGenerator;

    private final DataDistributeUtils dataDistributeUtils;

    private final BillEventLogDao billEventLogDao;

    public CooperationBillConfirmScheduledTask(PubSubProperties pubSubProperties, MBClient mbClient, BizOrderDataService bizOrderDataService, BizOrderItemDataService bizOrderItemDataService, OrdBusinessCooperationLogExtDao ordBusinessCooperationLogExtDao, IDGenerator idGenerator, DataDistributeUtils dataDistributeUtils, BillEventLogDao billEventLogDao) {
        this.pubSubProperties = pubSubProperties;
        this.mbClient = mbClient;
        this.bizOrderDataService = bizOrderDataService;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.ordBusinessCooperationLogExtDao = ordBusinessCooperationLogExtDao;
        this.idGenerator = idGenerator;
        this.dataDistributeUtils = dataDistributeUtils;
        this.billEventLogDao = billEventLogDao;
    }

    @Scheduled(fixedDelay = 5000)
    public void confirmCooperatinBillTask() {
        log.info("confirmCooperatinBillTask excuete .... cooperationBillConfirmSwitch {}", pubSubProperties.getCooperationBillConfirmSwitch());
        // With the switch off, the run returns before subscribing, so nothing is pulled or
        // acknowledged.
        if (!pubSubProperties.getCooperationBillConfirmSwitch()) {
            return;
        }

        try {
            SubResponse sub = mbClient.sub();
            log.info("confirmCooperatinBillTask sub success {}", sub.getSuccess());
            // Each message only adds to these collections; they are acted on after the whole batch
            // is read, so acknowledgement happens before any feedback is sent or log is written.
            final List<String> acks = Lists.newArrayList();
            final List<OrdBusinessCooperationLogEntity> logEntities = Lists.newArrayList();
            final List<Tuple2<OrdSalesbillEntity,String>> billStatusTupleList = Lists.newArrayList();
            final Map<Long,List<OrdSalesbillItemEntity>> billIdToItemsMap = Maps.newHashMap();
            final Map<Long,Tuple2<String,String>> failBillMap = Maps.newHashMap();
            if (sub.getSuccess()) {
                List<ResponseMessage> responseMessages = sub.getResponseMessages();
                if (CollectionUtils.isNotEmpty(responseMessages)) {
                    responseMessages.forEach(responseMessage -> {
                        try {
                            log.info("cooperation bill confirm message:{}", JsonUtils.writeObjectToJson(responseMessage));
                            // Messages on this service's own pub code are event traces, not
                            // replies; the return inside forEach only moves on to the next
                            // message, and the finally block still acknowledges it.
                            if (pubSubProperties.getPubCode().equals(responseMessage.getPubCode())) {
                                insertEventLogs(responseMessage);
                                return;
                            }
                            SettlementImportCallback reply = JsonUtils.writeJsonToObject(responseMessage.getContent(), SettlementImportCallback.class);
                            log.info("协同单据反馈处理-业务单Id {}", reply.getExternalId());
                            // An empty, null or non-numeric external id can't name a bill, so the
                            // reply is dropped without a cooperation log, though it is still
                            // acknowledged.
                            if (!StringUtils.isNumeric(reply.getExternalId())) {
                                log.info("协同单据反馈处理-业务单Id {} 非数字类型，放弃处理.", reply.getExternalId());
                                return;
                            }
                            Long salesbillId = Long.parseLong(reply.getExternalId());
                            // Only a code equal to the failure code deletes the bill; every other
                            // code is handled as success.
                            if(Response.Fail.intValue() == reply.getCode()) {
                                
                                if(StringUtils.isNotBlank(reply.getExternalId()) || salesbillId > 0L) {
                                    // Only status, update time and delete token are set, and the
                                    // condition limits the update to the AP bill with this id.
                                    OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
                                    updateEntity.setStatus(SalesBillStatus.DELETED.value());
                                    updateEntity.setUpdateTime(new Date());
                                    updateEntity.setDeleteToken(System.currentTimeMillis());
                                    bizOrderDataService.updateByConditionSelective(updateEntity, 
                                    criteria -> criteria.andSalesbillIdEqualTo(Long.parseLong(reply.getExternalId())).andBusinessBillTypeEqualTo(BusinessBillType.AP.getValue()),(Long) null);
                                    // 储存 salesbillId 和 错误信息以及 错误状态等等
                                    failBillMap.put(salesbillId, Tuple.of(buildProcessRemark(reply),reply.getStatus()));
                                    log.error("协同单据反馈失失败消息格式 {}", JsonUtils.writeObjectToFastJson(reply));
                                }
                                
                            } else {
                                // When no bill is found, no success feedback is sent, but the
                                // reply is still logged below.
                                OrdSalesbillEntity bill = bizOrderDataService.selectBySalesbillId(salesbillId, null);
                                if (null != bill) {
                                    billStatusTupleList.add(Tuple.of(bill,reply.getStatus()));
                                    billIdToItemsMap.put(Long.parseLong(reply.getExternalId()),bizOrderItemDataService.selectByBizId(salesbillId, null));
                                }
                            }
                            // Reached for both failed and successful replies; an exception earlier
                            // in the handler skips the log entry but not the acknowledgement.
                            logEntities.add(convert(reply, PhoenixConstants.IT_BUS_PRIORITY_HIGH, isCloud ? 2 : 1));
                        } catch (Exception e) {
                            log.error("syncConfirmCooperatinBillMsg error: {}", e.getMessage(), e);
                        } finally {
                            // Runs for every message, so a message is acknowledged whether or not
                            // its processing succeeded.
                            acks.add(responseMessage.getReceiptHandle());
                        }
                    });
                }
            }
            // Acknowledgement comes before feedback and logging; if a later step throws, the outer
            // catch logs the error and these messages are already acknowledged.
            if (CollectionUtils.isNotEmpty(acks)) {
                AckRequest ackRequest = new AckRequest(acks);
                AckResponse ack = mbClient.ack(ackRequest);
                log.info("subscribeCooperationBillConfirm ack result:{}", JsonUtils.writeObjectToJson(ack));
            }
            if (CollectionUtils.isNotEmpty(billStatusTupleList)) {
                log.info("协同业务单反馈确认后下发集成反馈消息 salesbillNos {}", JsonUtils.writeObjectToFastJson(billStatusTupleList.stream().map(r -> r._1.getSalesbillNo()).collect(Collectors.toList())));
                billStatusTupleList.forEach(billStatusTuple -> {
                    Map<String, Object> header = getHeader(billStatusTuple._1,billStatusTuple._2);
                    // Items are looked up by the bill's own id, which is the same number the map
                    // was filled with from the external id; the feedback is then sent with the OK
                    // code.
                    String remark = dataDistributeUtils.getSuccessFeedBack(Lists.newArrayList(billStatusTuple._1), billIdToItemsMap.get(billStatusTuple._1.getSalesbillId()),header);
                    dataDistributeUtils.sendBillMessage(remark,header, Response.OK);
                });
            }
            log.info("协同业务单反馈确认后下发集失败馈消息 failBillMap {}", JsonUtils.writeObjectToFastJson(failBillMap));
            if(MapUtils.isNotEmpty(failBillMap)){
                // Failed bills are reloaded in one query, and ids the query no longer returns get
                // no failure message. Each remark is the JSON from buildProcessRemark, sent with
                // code -1 and the reply's status in the header.
                List<OrdSalesbillEntity> failBills = bizOrderDataService.selectBySalesbillIdList(Lists.newArrayList(failBillMap.keySet()), null);
                if (CollectionUtils.isNotEmpty(failBills)) {
                    failBills.forEach(bill -> {
                        String remark = failBillMap.get(bill.getSalesbillId())._1;
                        dataDistributeUtils.sendBillMessage(remark,getHeader(bill,failBillMap.get(bill.getSalesbillId())._2), -1);
                        log.info("协同业务单反馈确认后下发集失败馈消息 salesbillId {} remark {}",bill.getSalesbillId(),remark);
                    });
                }
            }
            // Written in one batch after all feedback; an exception while sending feedback skips
            // this insert for the whole batch.
            if (CollectionUtils.isNotEmpty(logEntities)) {
                ordBusinessCooperationLogExtDao.businessCooperationLogBatchInsert(BatchParameter.wrap(logEntities));
            }

        } catch (Exception e) {
            log.error("上传单据协同确认消息消费异常", e);
        }
    }

    /**
     * groupId follows the bill's side: an AR bill uses the seller's group, and any other type uses
     * the purchaser's. status carries the reply's status string, not the bill's own status.
     */
    private Map<String,Object> getHeader(OrdSalesbillEntity bill, String replyStatus){
        Map<String, Object> header = Maps.newHashMap();
        header.put("groupId",StringUtils.equals(bill.getBusinessBillType(), BusinessBillType.AR.getValue()) ? bill.getSellerGroupId() : bill.getPurchaserGroupId());
        header.put("systemOrig",bill.getSystemOrig());
        header.put("customNo",bill.getCustomerNo());
        header.put("businessBillType",bill.getBusinessBillType());
        header.put("status",  replyStatus);
        header.put("businessNo",bill.getSalesbillNo());
        header.put("purchaserTaxNo",bill.getPurchaserTaxNo());
        header.put("sellerTaxNo",bill.getSellerTaxNo());
        header.put("purchaserName",bill.getPurchaserName());
        header.put("sellerName",bill.getSellerName());
        header.put("channel",bill.getChannel());
        return header;
    }

    /**
     * A null external id becomes business id 0 and a null status becomes 0; a non-numeric status
     * throws NumberFormatException, which the caller's per-message catch logs. The process remark
     * is cut to at most 100 characters.
     */
    private OrdBusinessCooperationLogEntity convert(SettlementImportCallback reply, String queueName, Integer channel) {
        OrdBusinessCooperationLogEntity logEntity = new OrdBusinessCooperationLogEntity();
        logEntity.setId(idGenerator.nextId());
        logEntity.setBusinessId(Long.parseLong(Optional.ofNullable(reply.getExternalId()).orElse("0")));
        logEntity.setBusinessNo(reply.getSettlementNo());
        logEntity.setCoordinationHeader("");
        logEntity.setCoordinationContent(JsonUtils.writeObjectToFastJson(reply));
        logEntity.setQueueName(queueName);
        logEntity.setChannel(channel);
        logEntity.setMsgType(1);
        logEntity.setStatus(Integer.parseInt(Optional.ofNullable(reply.getStatus()).orElse("0")));
        logEntity.setProcessRemark(StringUtils.truncate(reply.getProcessRemark(),100));
        logEntity.setCreateAt(new Date());
        return logEntity;
    }


    /**
     * Produces {"main":[{"salesbillNo":…,"processRemark":…}],"items":[…]} with one items entry per
     * item info; null remarks become empty strings, and missing item info gives an empty items
     * list.
     */
    private String buildProcessRemark(SettlementImportCallback reply){
        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        Map mainMap = Maps.newHashMap();
        mainMap.put("salesbillNo",reply.getSettlementNo());
        mainMap.put("processRemark",Optional.ofNullable(reply.getProcessRemark()).orElse(""));
        mainMaps.add(mainMap);
        result.put("main",mainMaps);
        List<Map> itemMaps = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(reply.getItemsInfo())){
            reply.getItemsInfo().forEach(itemInfo -> {
                Map itemMap = Maps.newHashMap();
                itemMap.put("salesbillItemNo",itemInfo.getSettlementItemNo());
                itemMap.put("processRemark",Optional.ofNullable(itemInfo.getProcessRemark()).orElse(""));
                itemMaps.add(itemMap);
            });
        }

        result.put("items",itemMaps);

        return JsonUtils.writeObjectToFastJson(result);
    }

    /**
     * Copies tenant, action and business number from the message properties. A missing or
     * non-numeric tenantId throws before the insert and reaches the caller's per-message catch;
     * only insert failures are swallowed here.
     */
    public void insertEventLogs(ResponseMessage r) {
        Map<String, String> properties = r.getProperties();
        BillEventLogWithBLOBs entity = new BillEventLogWithBLOBs();
        entity.setTenantId(Long.parseLong(properties.get("tenantId")));
        entity.setAction(properties.get("action"));
        entity.setBusinessNo(properties.get("businessNo"));
        entity.setCreateTime(new Date());
        entity.setContent(r.getContent());
        entity.setId(idGenerator.nextId());
        try {
            billEventLogDao.insert(entity);
        } catch (Exception e) {
            log.error("tracing event error", e);
        }
    }
}
