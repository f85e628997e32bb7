/*
 * Consumes sales-bill import chunks from the phoenix.bill.import queue with five concurrent
 * consumers. Each message body is a JSON array of bills, each with a salesBillMain and
 * salesBillDetails. convertMessage resolves each detail's tax classification code, checks or
 * derives its special item type code and rewrites special attributes into code form; the rebuilt
 * message then goes to salesbillFacade.salesbillUpload. Upload failures are logged and raised as a
 * DingDing alert rather than rethrown. Whatever happens, the finally block notifies
 * phoenix.bill.import.fail.reason once the chunk's currentRows header equals fileRows, and then
 * clears the user context.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.ContextUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.facade.SalesbillFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.models.taxcode.TaxConvertCodeModelWithGoodsExt;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 接受单据导入数据
 */
@SuppressWarnings("Duplicates")
@Component
public class SalesBillImportListener {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private SalesbillFacade salesbillFacade;

    @Autowired
    private RabbitmqService rabbitmqService;


    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    /**
     * 处理单据导入消息，headers 中包含 importBatchNo、fileOriginName、currentRows、fileRows
     *
     * @param message rabbitmq message
     */
    @SuppressWarnings("rawTypes")
    @RabbitListener(queuesToDeclare = @Queue("phoenix.bill.import"), concurrency = "5", errorHandler = "mqErrorHandler")
    public void handleUploadMsg(Message message) {
        MessageProperties messageProperties = message.getMessageProperties();
        Map<String, Object> headers = messageProperties.getHeaders();
        //批次号
        logger.info("salesbill import Headers{}",JsonUtils.writeObjectToFastJson(headers));
        // String concatenation turns a missing header into the text "null" instead of a null
        // reference.
        String importBatchNo = headers.get("importBatchNo") + "";
        UserInfo userInfo;
        // An existing context on this thread is reused; only when none is set is one built from
        // the message headers.
        userInfo = userInfoHolder.get();
        if (userInfo == null) {
            userInfo = ContextUtils.buildContextFromMap(headers);
            logger.info("userInfo is {}", JsonUtils.writeObjectToFastJson(userInfo));
            userInfoHolder.put(userInfo);
        }
        logger.info("userInfo is {}", JsonUtils.writeObjectToFastJson(userInfo));
        try {
            // Reassigning message means the finally block parses the converted body when
            // conversion succeeded, and the original body when it threw.
            message = convertMessage(message, userInfo);
            salesbillFacade.salesbillUpload(message);
        } catch (Exception e) {
            // The exception is not rethrown, so mqErrorHandler is not reached for upload failures.
            dingDingUtils.sendMsgMarkDownWarn("rabbit队列消费异常 phoenix.bill.import", JsonUtils.writeObjectToFastJson(headers), e.toString());
            logger.error("SalesBillImportListener failed!", e);

        } finally {
            try {
            // 当前消费行数
            String fileOriginName = String.valueOf(headers.get("fileOriginName"));
            // Both headers must be numeric text; a missing one parses "null" and throws, which
            // skips the notice, although the inner finally still clears the context.
            long currentRows = Long.parseLong(String.valueOf(headers.get("currentRows")));
            long fileRows = Long.parseLong(String.valueOf(headers.get("fileRows")));

            Map<String, Object> property = Maps.newHashMap();
            try {
                List<com.calnelor.phoenix.bill.client.model.Message> salesBillMainAndDetails = JsonUtils.writeFastJsonToListObject(new String(message.getBody()), com.calnelor.phoenix.bill.client.model.Message.class);
                logger.info("salesBillMainAndDetails-接受数据:{}", StringUtils.substring(JsonUtils.writeObjectToFastJson(salesBillMainAndDetails), 0, 2000));
                // The channel code is taken from the first bill whose main record has a non-empty
                // channel; it is omitted when no bill has one.
                List<com.calnelor.phoenix.bill.client.model.Message> collect = salesBillMainAndDetails.stream().filter(s -> StringUtils.isNotEmpty(s.getSalesBillMain().getChannel())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(collect)) {
                    property.put("channelCode", collect.get(0).getSalesBillMain().getChannel());
                }
            }catch (Exception e){
                logger.error("业务单解析异常", e);
            }
            property.put("importBatchNo", importBatchNo);
            property.put("userInfo", JsonUtils.writeObjectToFastJson(userInfo));
            property.put("fileOriginName", fileOriginName);
            property.put("fileRows",headers.get("fileRows"));
            property.put("receiveMax", 1);
            logger.info("导入提示消息中心：{},currentRow:{},fileRows:{},flag:{}", property, currentRows, fileRows, currentRows == fileRows);
            // Only the last chunk of a file triggers the notice; for example, with fileRows 3,
            // chunks with currentRows 1 and 2 send nothing and chunk 3 sends it.
            if (currentRows == fileRows) {
                rabbitmqService.send("phoenix.bill.import.fail.reason", "", property);
            }
            } finally {
            // Clears any context present, including one that was already set before this message
            // arrived.
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
            }
        }

    }


    private Boolean checkIsCassAP(List<com.calnelor.phoenix.bill.client.model.Message> salesBillMainAndDetails, Map<String, Object> headers) {
        return salesBillMainAndDetails.stream().anyMatch(s -> {
            UploadBillMain salesBillMain = s.getSalesBillMain();
            return StringUtils.isNotEmpty(salesBillMain.getChannel()) && salesBillMain.getChannel().equals("Cass")
                    && String.valueOf(headers.get("businessBillType")).equals(BusinessBillType.AP.value);
        });
    }

    /**
     * Rewrites the detail lines of each bill in place and re-serializes the whole array into a new
     * Message that keeps the original properties, so headers reach salesbillUpload unchanged.
     */
    public Message convertMessage(Message message, UserInfo userInfo) {
        String data = new String(message.getBody());
        List<Map> listMap = JsonUtils.writeFastJsonToListObject(data, Map.class);
        for (Map map : listMap) {
            // Each detail is added before any check, so every continue below skips only the
            // conversion; no detail is ever dropped from the bill.
            List<Map> list = Lists.newArrayList();

            if (map.containsKey("salesBillDetails")) {
                List<Map> details = (List<Map>) map.get("salesBillDetails");
                Map main = (Map) map.get("salesBillMain");
                for (Map itemMap : details) {
                    list.add(itemMap);
                    String itemTypeCode = String.valueOf(itemMap.get("itemTypeCode"));
                    String goodsTaxNo = String.valueOf(itemMap.get("goodsTaxNo"));
                    // With no tax code on the line, one is derived from taxConvertCode through the
                    // group's cache; lines that have neither are left as they are.
                    if (CommonTools.isEmpty(goodsTaxNo)) {
                        String taxConvertCode = String.valueOf(itemMap.get("taxConvertCode"));
                        if (CommonTools.isEmpty(taxConvertCode)) {
                            continue;
                        }
                        //转换为税编
                        TaxConvertCodeModelWithGoodsExt taxCodeByTaxConvertCode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(userInfo.getGroupId(), taxConvertCode, null, null);
                        if (taxCodeByTaxConvertCode == null) {
                            continue;
                        }
                        goodsTaxNo = taxCodeByTaxConvertCode.getGoodsTaxNo();
                    }
                    //查询税编
                    TaxNationalCode nationalTaxCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                    if (nationalTaxCode == null) {
                        continue;
                    }
                    // Maps the national code's item type number to a special business code; a null
                    // number is looked up as an empty key.
                    String specialCode = ItemTypeCode.itemTypeNumberToCodeMapping.get(nationalTaxCode.getItemTypeCode() == null ? "" : nationalTaxCode.getItemTypeCode());
                    //如果特殊编码对应的的特殊业务编码为：不为null的数据
                    //则校验特殊业务编码是否一致,并将整单数据挂起
                    if (specialCode != null && !CommonTools.isEmpty(itemTypeCode)) {
                        if (!specialCode.equals(itemTypeCode)) {
                            // The flag is set on the bill's main record, while the remaining
                            // detail lines are still processed.
                            main.put("processFlag", "F");
                            main.put("processRemark", "税收分类编码对应的的特殊业务编码为:" + specialCode + "，请修改业务编码为:" + specialCode);
                            continue;
                        }
                    }
                    //根据特殊编码进行反向查找对应的特殊业务编码
                    itemTypeCode = specialCode == null ? itemTypeCode : specialCode;
                    //如果是特殊业务编码，则进行特殊字段解析
                    if (ItemTypeCode.itemTypeNumberToCodeMapping.containsValue(itemTypeCode) && !itemMap.containsKey("specialAdditions")) {
                        convertToSpecialItems(itemMap, itemTypeCode);
                    } else if (ItemTypeCode._04.value().equals(itemTypeCode)) {
                        itemMap.put("itemTypeCode", itemTypeCode);
                        List<Map<String, String>> specialAdditions = (List<Map<String, String>>) itemMap.get("specialAdditions");
                        //"specialAdditions": [    {        "lotNo": "lotNo_01",    "productPlace": "产地"    }],
                        if (!org.apache.commons.collections4.CollectionUtils.isEmpty(specialAdditions)) {
                            for (Map<String, String> specialAddition : specialAdditions) {
                                Set<Map.Entry<String, String>> entries = specialAddition.entrySet();
                                for (Map.Entry<String, String> entry : entries) {
                                    Map<String, String> codeToDisplayNameMapping = ItemTypeCode.specialAttrFiledEnumMapping.get(entry.getKey());
                                    if (codeToDisplayNameMapping != null) {
                                        // Looks for the code whose display name equals the
                                        // supplied value; for example, with mapping {"A":
                                        // "Alpha"}, the value "Alpha" is replaced by "A", and
                                        // unmatched values stay as they are.
                                        Optional<Map.Entry<String, String>> first = codeToDisplayNameMapping.entrySet().stream().filter(it -> it.getValue().equals(entry.getValue())).findFirst();
                                        if (first.isPresent()) {
                                            specialAddition.put(entry.getKey(), first.get().getKey());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Puts back a list holding the same, now mutated, detail maps.
                map.put("salesBillDetails", list);
            }
        }
        Message msg = new Message(JsonUtils.writeObjectToFastJson(listMap).getBytes(), message.getMessageProperties());
        return msg;
    }

    /**
     * 转换成特殊字段
     *
     * @param itemMap 明细数据
     * @param itemTypeCode 特殊业务编码
     * @return 转换后的明细数据
     */
    private Map convertToSpecialItems(Map itemMap, String itemTypeCode) {
        // Builds one specialAdditions entry from the item's flat fields listed for this type code.
        itemMap.put("itemTypeCode", itemTypeCode);
        //查找特殊属性字段
        List<ItemTypeCode.FieldInfo> fieldInfos = ItemTypeCode.itemTypeCodeFiledMapping.get(itemTypeCode);
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(fieldInfos)) {
            Map<String, String> specialMap = Maps.newHashMap();
            //读取指定字段的特殊属性字段值转换为Code值
            for (ItemTypeCode.FieldInfo fieldInfo : fieldInfos) {
                // Each listed field must hold a String or null here; null fields are left out of
                // the additions.
                String filedValue = (String) itemMap.get(fieldInfo.getFieldName());
                if (filedValue == null) {
                    continue;
                }
                Map<String, String> codeToDisplayNameMapping = ItemTypeCode.specialAttrFiledEnumMapping.get(fieldInfo.getFieldName());
                if (codeToDisplayNameMapping != null) {
                    // A display value is replaced by the first code whose display name matches it;
                    // for example, "Alpha" under {"A": "Alpha"} becomes "A". Fields without a
                    // mapping or without a match are copied verbatim.
                    Optional<Map.Entry<String, String>> first = codeToDisplayNameMapping.entrySet().stream().filter(it -> it.getValue().equals(filedValue)).findFirst();
                    if (first.isPresent()) {
                        specialMap.put(fieldInfo.getFieldName(), first.get().getKey());
                    } else {
                        specialMap.put(fieldInfo.getFieldName(), filedValue);
                    }
                } else {
                    specialMap.put(fieldInfo.getFieldName(), filedValue);
                }
            }
            // Wrapped as a single-element list to match the array form that supplied additions
            // use.
            itemMap.put("specialAdditions", Lists.newArrayList(specialMap));
        }
        return itemMap;
    }
}
