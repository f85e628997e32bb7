/*
 * Publishes bill processing results. sendBillMessage turns message headers into a string
 * event-property map and calls sendDistribute. Based on the replace.distribute setting,
 * sendDistribute either posts a CallbackEventMessage through the Feign DistributeClient or sends
 * the message to queues, then records a metric through PromLogServiceImpl. getFeedBack and
 * getSuccessFeedBack build the JSON remark sent as the message body, listing bill and item numbers
 * with a process remark for each.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.ConvertUitls;
import com.calnelor.MqUtils;
import com.calnelor.distribute.client.model.CallbackEventMessage;
import com.calnelor.distribute.client.model.Response;
import com.calnelor.phoenix.bill.client.cooperate.DistributeClient;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.EventType;
import com.calnelor.phoenix.bill.core.impl.PromLogServiceImpl;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;
import com.calnelor.phoenix.bill.sqs.SQSQueues;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DataDistributeUtils {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private DistributeClient feignDataDistributeClient;

    @Autowired
    private SalesBillQueryDao salesBillQueryDao;

    /**
     * Chooses the channel: 2 means the HTTP distribute client, 1 means message queues. Any other
     * value only logs a warning, and nothing is sent.
     */
    @Value("${replace.distribute}")
    private int replaceDistribute;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private MqUtils mqUtils;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private PromLogServiceImpl promLogServiceImpl;


    /**
     * The raw headers map goes to getEventProperties unchecked. Nothing is sent when ramark is
     * empty, because sendDistribute checks that first.
     */
    public void sendBillMessage(String ramark, Map headers, Integer code) {
        Map eventProperties = getEventProperties(headers);
        sendDistribute(ramark, code, eventProperties);
    }

    /**
     * Keeps the order of mainIds; an id with no entry in map gives a null element.
     */
    private List<Object> getSalesBillNo(Map<Object, Object> map, List<Long> mainIds) {
        List<Object> salesBillNos = mainIds.stream().map(m -> map.get(m)).collect(Collectors.toList());
        return salesBillNos;
    }

    private Map<String, String> getEventProperties(Map<String, Object> headers) {
        Map<String, String> eventProperties = Maps.newHashMap();
        // Missing headers become the string "null" rather than being left out, because every value
        // goes through String.valueOf.
        String groupId = String.valueOf(headers.get("groupId"));
        String systemOrig = String.valueOf(headers.get("systemOrig"));
        String customNo = String.valueOf(headers.get("customNo"));
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        String status = String.valueOf(headers.get("status"));
        String abandonRemark = String.valueOf(headers.get("abandonRemark"));
        // groupId is stored as sellerGroupId for AR bills and as purcharserGroupId for AP bills.
        // For any other businessBillType it is not stored at all.
        if (BusinessBillType.AR.value().equals(businessBillType)) {
            eventProperties.put("sellerGroupId", groupId);
        } else if (BusinessBillType.AP.value().equals(businessBillType)) {
            eventProperties.put("purcharserGroupId", groupId);
        }
        eventProperties.put("systemOrign", systemOrig);
        eventProperties.put("customerNo", customNo);
        eventProperties.put("businessBillType", businessBillType);
        eventProperties.put("status", status);
        eventProperties.put("businessNo", String.valueOf(headers.get("businessNo")));
        if (!CommonTools.isEmpty(abandonRemark)) {
            eventProperties.put("abandonRemark", abandonRemark);
        }
        // When contractSender is present, the user fields are always filled, with "" or "0" as
        // defaults, so every value is a non-null string. Its presence also routes the message to
        // RabbitMQ in sendDistribute's queue mode.
        Object contractSender = headers.get("contractSender");
        if (Objects.nonNull(contractSender)) {
            eventProperties.put("contractSender", contractSender.toString());
            Object userName = headers.get("userName");
            Object userId = headers.get("userId");
            Object groupName = headers.get("groupName");
            eventProperties.put("userName", Objects.isNull(userName) ? "" : userName.toString());
            eventProperties.put("userId", Objects.isNull(userId) ? "0" : userId.toString());
            eventProperties.put("groupName", Objects.isNull(groupName) ? "" : groupName.toString());
        }
        return eventProperties;
    }

    /**
     * The outer catch means callers never see an exception. A null code fails when it is unboxed
     * in the -1 comparison, so in either mode nothing is sent and only the error is logged.
     */
    public void sendDistribute(String remark, Integer code, Map<String, String> eventProperties) {
        if (!CommonTools.isEmpty(remark)) {
            try {
                if (replaceDistribute == 2) {
                    Response response = new Response();
                    response.setCode(code);
                    // Only code -1 counts as failure; any other code, such as 0 or 1, is reported
                    // as success.
                    response.setMessage((-1 == code) ? "失败" : "成功");
                    response.setResult(remark);
                    CallbackEventMessage callbackEventMessage = new CallbackEventMessage();
                    callbackEventMessage.setEventType(EventType.Bill_Push.value());
                    callbackEventMessage.setResponse(response);
                    callbackEventMessage.setEventProperties(eventProperties);
                    logger.info("========sendDistribute-callbackEventMessage-{}==============", callbackEventMessage);
                    // A failure of the HTTP call is caught here so the metric below is still
                    // recorded.
                    try {
                        feignDataDistributeClient.doDistributeUsingPOST(callbackEventMessage);
                    } catch (Exception e) {
                        logger.error("出现异常",e);
                    }
                    promLogServiceImpl.promLogBillSentTotal(remark, code, eventProperties);
                } else if (replaceDistribute == 1) {
                    String message = remark;
                    // This mode writes code, message, eventType and platformNo into the caller's
                    // eventProperties map, so the caller sees these keys afterwards.
                    eventProperties.put("code", String.valueOf(code));
                    eventProperties.put("message",(-1 == code) ? "失败" : "成功");
                    eventProperties.put("eventType", EventType.Bill_Push.value());
                    eventProperties.put("platformNo", "4.0");
                    Object isContractSender = eventProperties.get("contractSender");
                    if(Objects.nonNull(isContractSender)){
                        logger.info("isContractSender = {}",isContractSender);
                        // Contract bills also go to RabbitMQ first. If this send throws, the outer
                        // catch skips the queue send and the metric below.
                        rabbitmqService.send("phoenix.contract.bill.import.result",message, ConvertUitls.convertToRabbitHeader(eventProperties));
                    }
                    mqUtils.sendNew(SQSQueues.IT_BUS_PRIORITY_HIGH, message, eventProperties);
                    logger.info("下发业务单:{} isContractSender:{},body:{}",JsonUtils.writeObjectToFastJson(eventProperties),JsonUtils.writeObjectToFastJson(isContractSender),message);
                    promLogServiceImpl.promLogBillSentTotal(remark, code, eventProperties);
                } else {
                    logger.warn("未找到正确的配置replaceDistribute:{}", replaceDistribute);
                }
            } catch (Exception e) {
                logger.error("sendDistribute 出现异常：",e);
            }
        }
    }



    /**
     * Builds a map with a main list of {salesbillNo, processRemark} and an items list of
     * {salesbillItemNo, processRemark}. For example, one failed bill SB1 with remark dup and no
     * failed items gives main holding {salesbillNo: SB1, processRemark: dup} and an empty items
     * list. A null argument list throws NullPointerException.
     */
    public String getFeedBack(List<UploadBillMainExt> failUploadMainExt, List<UploadBillItemsExt> failUploadItemsExt) {
        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();
        failUploadMainExt.stream().forEach(m -> {
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillNo", m.getSalesbillNo());
            mainMap.put("processRemark", m.getProcessRemark());
            mainMaps.add(mainMap);
        });

        failUploadItemsExt.stream().forEach(m -> {
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo", m.getSalesbillItemNo());
            itemMap.put("processRemark", m.getProcessRemark());
            itemMaps.add(itemMap);
        });

        result.put("main", mainMaps);
        result.put("items", itemMaps);

        String remark = JsonUtils.writeObjectToFastJson(result);
        return remark;
    }

    /**
     * Same shape as getFeedBack, but every processRemark is an empty string, so receivers can read
     * success and failure results the same way.
     */
    public String getSuccessFeedBack(List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> successItems) {
        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();
        successMains.stream().forEach(m -> {
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillNo", m.getSalesbillNo());
            mainMap.put("processRemark", "");
            mainMaps.add(mainMap);
        });

        successItems.stream().forEach(m -> {
            Map itemMap = Maps.newHashMap();
            itemMap.put("salesbillItemNo", m.getSalesbillItemNo());
            itemMap.put("processRemark", "");
            itemMaps.add(itemMap);
        });

        result.put("main", mainMaps);
        result.put("items", itemMaps);

        String remark = JsonUtils.writeObjectToFastJson(result);
        return remark;
    }


}
