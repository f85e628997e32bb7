/*
 * Builds feedback on bill processing and pushes it as high-priority messages through mqUtils to
 * the queue named by gateWayOPSQueuePrefix. Callers first turn processed rows into a JSON remark
 * with getFeedBack, getSuccessFeedBack or getMaintanceFeedBack, each shaped as
 * {"main":[...],"items":[...]}. They then hand that remark, a result code and a property map to
 * sendDistribute, either directly, through sendBillMessage (which derives the properties from
 * request headers) or through sendByInterFace (which builds them from interface rows). isAddSatus
 * reads the shared bizOrderConfig to decide whether a main entry carries the request status, and a
 * remark mentioning an exception also starts an alert on defaultExecutor.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.configuration.bizorder.BizOrderConfig;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.EventType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.xplatframework.constants.PhoenixConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import net.wicp.tams.common.Result;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DataDistributeUtils {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    @Value("${replace.distribute}")
    private int replaceDistribute;
    @Autowired
    private MqUtilsExt mqUtils;
    /**
     * Passed to sendNew as the destination queue prefix for every feedback message.
     */
    @Value("${xplat.aws.sqs.GateWayOPS.queueName.prefix}")
    private String gateWayOPSQueuePrefix;
    @Autowired
    private BizOrderConfig bizOrderConfig;
    
    /**
     * Runs only the alerts, so a slow or failing alert never holds up the send path.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;
    @Autowired
    DingDingUtils dingDingUtils;

    public void setReplaceDistribute(int replaceDistribute) {
        this.replaceDistribute = replaceDistribute;
    }

    /**
     * headers must hold the keys getEventProperties reads; salesbillType is copied as is, without
     * String.valueOf, so a missing value is stored as null rather than as the text "null".
     */
    public void sendBillMessage(String ramark, Map headers, Integer code) {
        Map eventProperties = getEventProperties(headers);
        eventProperties.put("salesbillType", headers.get("salesbillType"));
        sendDistribute(ramark, code, eventProperties);
    }

    /**
     * Flattens request headers into the string properties the queue message carries. Most fields
     * go through String.valueOf, so an absent header becomes the text "null": with no groupId, an
     * AR bill gets sellerGroupId="null". User name, group name, channel and source type default to
     * "" instead, and userId defaults to "0". The group id is filed under sellerGroupId for AR,
     * under purcharserGroupId for AP, and is left out for any other type.
     */
    private Map<String, String> getEventProperties(Map<String, Object> headers) {
        Map<String, String> eventProperties = Maps.newHashMap();
        String groupId = String.valueOf(headers.get("groupId"));
        String systemOrig = String.valueOf(headers.get("systemOrig"));
        String customNo = String.valueOf(headers.get("customNo"));
        String businessBillType = String.valueOf(headers.get("businessBillType"));
        String status = String.valueOf(headers.get("status"));
        String abandonRemark = String.valueOf(headers.get("abandonRemark"));
        if (BusinessBillType.AR.getValue().equals(businessBillType)) {
            eventProperties.put("sellerGroupId", groupId);
        } else if (BusinessBillType.AP.getValue().equals(businessBillType)) {
            eventProperties.put("purcharserGroupId", groupId);
        }
        eventProperties.put("systemOrign", systemOrig);
        eventProperties.put("customerNo", customNo);
        eventProperties.put("businessBillType", businessBillType);
        eventProperties.put("status", status);
        eventProperties.put("businessNo", String.valueOf(headers.get("businessNo")));
        eventProperties.put("purchaserTaxNo", String.valueOf(headers.get("purchaserTaxNo")));
        eventProperties.put("sellerTaxNo", String.valueOf(headers.get("sellerTaxNo")));

        // abandonRemark is only added when CommonTools does not judge it empty.
        if (!CommonTools.isEmpty(abandonRemark)) {
            eventProperties.put("abandonRemark", abandonRemark);
        }
        // Both names are written as soon as either one is present, so the missing one appears as
        // "null".
        if (headers.get("purchaserName") != null || headers.get("sellerName") != null) {
            eventProperties.put("purchaserName", String.valueOf(headers.get("purchaserName")));
            eventProperties.put("sellerName", String.valueOf(headers.get("sellerName")));
        }


        Object userName = headers.get("userName");
        Object userId = headers.get("userId");
        Object groupName = headers.get("groupName");
        eventProperties.put("userName", Objects.isNull(userName) ? "" : userName.toString());
        eventProperties.put("userId", Objects.isNull(userId) ? "0" : userId.toString());
        eventProperties.put("groupName", Objects.isNull(groupName) ? "" : groupName.toString());
        eventProperties.put("channel", Objects.toString(headers.get("channel"), ""));
        eventProperties.put("sourceType", Objects.toString(headers.get("sourceType"), ""));


        return eventProperties;
    }


    /**
     * Adds the result fields to eventProperties in place, so the caller's map is changed, and
     * sends remark as the message body; an empty remark sends nothing. code must not be null: the
     * -1 comparison unboxes it, and the resulting exception is caught and logged like any send
     * failure, so callers never see an error. A code of -1 maps to the failure text, and every
     * other code maps to success.
     */
    public void sendDistribute(String remark, Integer code, Map<String, String> eventProperties) {
        if (!CommonTools.isEmpty(remark)) {
            try {
                String message = remark;
                eventProperties.put("code", String.valueOf(code));
                eventProperties.put("message", -1 == code ? "失败" : "成功");
                eventProperties.put("eventType", EventType.Bill_Push.value());
                eventProperties.put("platformNo", "4.0");
                Result result = mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH, message, eventProperties, gateWayOPSQueuePrefix);
                logger.info("下发业务单反馈:{} body:{}，flag:{}", JsonUtils.writeObjectToFastJson(eventProperties), "", result.getMessage());
                // Feedback containing an exception also raises an asynchronous DingDing alert
                if (StringUtils.isNotEmpty(message) && message.contains("Exception")) {
                    String businessBillType = eventProperties.get("businessBillType");
                    // The alert targets the same group getEventProperties stored: the seller key
                    // for AR bills, the purchaser key for every other type.
                    String groupId = BusinessBillType.AR.getValue().equals(businessBillType) ? eventProperties.get("sellerGroupId") : eventProperties.get("purcharserGroupId");
                    String businessNo = eventProperties.get("businessNo");
                    defaultExecutor.execute(() -> dingDingUtils.sendMsgMarkDownWarn(groupId, businessNo, message));
                }
            } catch (Exception e) {
                logger.error("sendDistribute 出现异常：", e);
            }
        }
    }


    /**
     * Serialises failed rows into the remark JSON. Each main row gives salesbillNo and its
     * processRemark, plus the header status only when isAddSatus accepts the row's group and the
     * header has a status; each item gives salesbillItemNo and processRemark. Example: one failed
     * main "S1" with remark "bad tax no" and no items yields
     * main=[{salesbillNo:"S1",processRemark:"bad tax no"}] and items=[]. Empty input lists give
     * empty arrays.
     */
    public String getFeedBack(List<UploadBillMainExt> failUploadMainExt, List<UploadBillItemsExt> failUploadItemsExt, Map headers) {
        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();
        failUploadMainExt.stream().forEach(m -> {
            Map mainMap = Maps.newHashMap();
            if (isAddSatus(m.getSellerGroupId(), m.getPurchaserGroupId(), m.getBusinessBillType()) && headers.get("status") != null) {
                mainMap.put("status", headers.get("status"));
            }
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
     * Same JSON shape as getFeedBack, but processRemark is always "" because these rows succeeded.
     */
    public String getSuccessFeedBack(List<OrdSalesbillEntity> successMains, List<OrdSalesbillItemEntity> successItems, Map headers) {
        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();
        successMains.stream().forEach(m -> {
            Map mainMap = Maps.newHashMap();
            if (isAddSatus(m.getSellerGroupId(), m.getPurchaserGroupId(), m.getBusinessBillType()) && headers.get("status") != null) {
                mainMap.put("status", headers.get("status"));
            }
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


    /**
     * Uses the purchaser's group for AP bills and the seller's for every other type, then returns
     * true only when the upload switch is on and that id is in the configured upload group list.
     * Example: AP bill, buyer 42, switch on, list [42] gives true; with the switch off it gives
     * false whatever the list holds. A null or empty list is replaced on the shared config by a
     * new empty list, so contains can run without a null check.
     */
    public boolean isAddSatus(Long sellerGroupId, Long buyerGroupId, String billType) {
        Long compreGroupId = sellerGroupId;
        if (BusinessBillType.AP.getValue().equals(billType)) {
            compreGroupId = buyerGroupId;
        }
        if (bizOrderConfig.isUploadConfigSwitch()) {
            if (CollectionUtils.isEmpty(bizOrderConfig.getUploadGroupIds())) {
                bizOrderConfig.setUploadGroupIds(new ArrayList<>());
            }
            return bizOrderConfig.getUploadGroupIds().contains(compreGroupId);
        }
        return false;
    }

    /**
     * Builds the remark for one interface row: a single main entry plus only those items whose
     * salesbillId matches the row's. Ids are compared with longValue because == on two Long
     * objects compares references. This lets callers pass the whole item list for every row.
     */
    public String getMaintanceFeedBack(OrdSalesbillInterfaceEntity interfaceEntity, List<OrdSalesbillInterfaceItemEntity> itemEntities, HashMap<String, String> headers) {
        Map result = Maps.newHashMap();
        List<Map> mainMaps = Lists.newArrayList();
        List<Map> itemMaps = Lists.newArrayList();


        Map mainMap = Maps.newHashMap();
        // The status is only added when isAddSatus accepts the row's group and the header has a
        // status.
        if (interfaceEntity != null && isAddSatus(interfaceEntity.getSellerGroupId(), interfaceEntity.getPurchaserGroupId(), interfaceEntity.getBusinessBillType()) && headers.get("status") != null) {
            mainMap.put("status", headers.get("status"));
        }
        mainMap.put("salesbillNo", interfaceEntity.getSalesbillNo());
        mainMap.put("processRemark", interfaceEntity.getProcessRemark());
        mainMaps.add(mainMap);

        itemEntities.stream().filter(it -> {
            if (interfaceEntity.getSalesbillId().longValue() == it.getSalesbillId().longValue()) {
                return true;
            }
            return false;
        }).forEach(m -> {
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
     * Sends one feedback message per interface row, grouped by processFlag. "S" rows go out with
     * code 1, "F" rows with code -1, and rows with any other flag are not sent. groupingBy rejects
     * a null key, so every row needs a process flag and every item an interface id. Each headers
     * map also serves as the message property map, so sendDistribute adds its result fields to it.
     */
    public void sendByInterFace(List<OrdSalesbillInterfaceEntity> interfaceMains, List<OrdSalesbillInterfaceItemEntity> failItems) {
        Map<String, List<OrdSalesbillInterfaceEntity>> map = interfaceMains.stream().collect(Collectors.groupingBy(it -> it.getProcessFlag()));
        Map<Long, List<OrdSalesbillInterfaceItemEntity>> itemMap = failItems.stream().collect(Collectors.groupingBy(it -> it.getSalesbillIntefaceId()));
        List<OrdSalesbillInterfaceEntity> success = map.get("S");
        if (CollectionUtils.isNotEmpty(success)) {
            for (OrdSalesbillInterfaceEntity interfaceEntity : success) {
                HashMap<String, String> headers = Maps.newHashMap();
                headers.put("platformNo", "4.0");
                headers.put("sellerGroupId", String.valueOf(interfaceEntity.getSellerGroupId()));
                headers.put("payLoadId", interfaceEntity.getSalesbillNo());
                headers.put("userId", String.valueOf(interfaceEntity.getCreateUser()));
                // AR bills report the seller's group; every other type reports the purchaser's.
                if (BusinessBillType.AR.getValue().equals(interfaceEntity.getBusinessBillType())) {
                    headers.put("groupId", String.valueOf(interfaceEntity.getSellerGroupId()));
                } else {
                    headers.put("groupId", String.valueOf(interfaceEntity.getPurchaserGroupId()));
                }
                headers.put("businessNo", interfaceEntity.getSalesbillNo());
                headers.put("purchaserTaxNo", interfaceEntity.getPurchaserTaxNo());
                headers.put("sellerTaxNo", interfaceEntity.getSellerTaxNo());
                headers.put("purchaserName", interfaceEntity.getPurchaserName());
                headers.put("sellerName", interfaceEntity.getSellerName());
                headers.put("customNo", interfaceEntity.getCustomerNo());
                headers.put("businessBillType", interfaceEntity.getBusinessBillType());
                // Both spellings of the origin key are set.
                headers.put("systemOrign", interfaceEntity.getSystemOrig());
                headers.put("systemOrig", interfaceEntity.getSystemOrig());
                // Supplies the status that getMaintanceFeedBack may copy into the main entry.
                headers.put("status", "1");
                String remark = getMaintanceFeedBack(interfaceEntity, failItems, headers);
                sendDistribute(remark, 1, headers);
            }
        }

        // Builds the same headers as the success branch; only the code passed to sendDistribute
        // differs.
        List<OrdSalesbillInterfaceEntity> fail = map.get("F");
        if (CollectionUtils.isNotEmpty(fail)) {
            for (OrdSalesbillInterfaceEntity interfaceEntity : fail) {
                HashMap<String, String> headers = Maps.newHashMap();
                headers.put("platformNo", "4.0");
                headers.put("sellerGroupId", String.valueOf(interfaceEntity.getSellerGroupId()));
                headers.put("payLoadId", interfaceEntity.getSalesbillNo());
                headers.put("userId", String.valueOf(interfaceEntity.getCreateUser()));
                if (BusinessBillType.AR.getValue().equals(interfaceEntity.getBusinessBillType())) {
                    headers.put("groupId", String.valueOf(interfaceEntity.getSellerGroupId()));
                } else {
                    headers.put("groupId", String.valueOf(interfaceEntity.getPurchaserGroupId()));
                }
                headers.put("businessNo", interfaceEntity.getSalesbillNo());
                headers.put("purchaserTaxNo", interfaceEntity.getPurchaserTaxNo());
                headers.put("sellerTaxNo", interfaceEntity.getSellerTaxNo());
                headers.put("purchaserName", interfaceEntity.getPurchaserName());
                headers.put("sellerName", interfaceEntity.getSellerName());
                headers.put("customNo", interfaceEntity.getCustomerNo());
                headers.put("businessBillType", interfaceEntity.getBusinessBillType());
                headers.put("systemOrign", interfaceEntity.getSystemOrig());
                headers.put("systemOrig", interfaceEntity.getSystemOrig());
                headers.put("status", "1");
                String remark = getMaintanceFeedBack(interfaceEntity, failItems, headers);
                sendDistribute(remark, -1, headers);
            }
        }


    }
}
