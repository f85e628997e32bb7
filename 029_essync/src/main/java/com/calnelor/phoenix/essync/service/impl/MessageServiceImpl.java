/*
 * Turns a batch of JSON change messages into search documents and passes them to DataSyncService
 * in one call. It runs on the es-sync-pool executor, so the caller does not wait. A message is
 * kept only if its operation is supported, its table is configured in DataSyncSetting and its data
 * holds the configured id field. Date fields are rewritten before the data is serialized. Rows of
 * ord_salesbill and ord_salesbill_item are also collected and sent as one RabbitMQ message after
 * the search sync.
 */
package com.calnelor.phoenix.essync.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.essync.config.DataSyncSetting;
import com.calnelor.phoenix.essync.constant.DataBaseOperation;
import com.calnelor.phoenix.essync.model.DataDocument;
import com.calnelor.phoenix.essync.model.DataModel;
import com.calnelor.phoenix.essync.model.DataSyncConfig;
import com.calnelor.phoenix.essync.service.DataSyncService;
import com.calnelor.phoenix.essync.service.MessageService;
import com.calnelor.xplatframework.utils.json.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MessageServiceImpl implements MessageService {
    private static final Logger logger = LoggerFactory.getLogger(MessageServiceImpl.class);

    /**
     * Keys in a row's data whose values dateFormat rewrites; other keys pass through unchanged.
     */
    private static final List<String> dateTimeFields = Lists.newArrayList("drawoutTime", "redTime", "deleteTime"
            , "deposeTime", "updateTime", "createTime");

    @Autowired
    private DataSyncSetting dataSyncSetting;

    @Autowired
    private DataSyncService dataSyncService;

    @Autowired
    private RabbitmqService rabbitmqService;

    /**
     * Runs asynchronously on the named executor, so exceptions never reach the caller; the catch
     * below only logs them.
     */
    @Async("es-sync-pool")
    @Override
    public void dispatchMessage(List<String> messageList) {
        // One try covers the whole batch: an exception from any message, such as one without
        // recordType or tableName, ends the batch before any document is synced or sent.
        try {
            List<DataDocument> docList = Lists.newArrayList();
            List<DataModel> dataModelList = Lists.newArrayList();
            for (String message : messageList) {
                // {"recordType":"INSERT","tableName":"bg_bank_account","data":{"id":"1293428957036138496"}}
                Map map = JsonUtils.writeJsonToMap(message);
                String recordType = map.get("recordType").toString();
                DataBaseOperation opt = DataBaseOperation.of(recordType);
                if (opt == DataBaseOperation.UNSUPPORTED) {
                    logger.info("不支持的操作:[{}], 数据:{}", recordType, message);
                    continue;
                }
                // Values are read as strings; the id and parent values below come straight from
                // this map.
                Map<String, String> data = (Map<String, String>) map.get("data");
                String tableName = map.get("tableName").toString();
                logger.info("表名：{}",tableName);
                // Tables absent from the sync configuration are dropped without a log.
                if (dataSyncSetting.getSyncMap().containsKey(tableName)) {
                    DataSyncConfig dataSyncConfig = dataSyncSetting.getSyncMap().get(tableName);
                    if (!data.containsKey(dataSyncConfig.getId())) {
                        logger.warn("表:[{}]数据格式错误或者配置错误,配置主键:{}, 数据:{}", tableName, dataSyncConfig.getId(), data);
                        continue;
                    }
                    // Formatting changes data in place before serialization, so both the search
                    // document and the bill message carry the reformatted dates.
                    formatDateField(data);
                    String doc = JsonUtils.writeObjectToJson(data);
                    if ("ord_salesbill".equals(tableName) || "ord_salesbill_item".equals(tableName)) {
                        dataModelList.add(new DataModel(tableName, doc));
                    }
                    String id = data.get(dataSyncConfig.getId());
                    // Stays empty when the table has no parent field or the row lacks that field;
                    // DataSyncServiceImpl then applies no routing.
                    String parentId = "";
                    String parentField = dataSyncConfig.getParentField();
                    if(dataSyncConfig.getParentField() != null && data.containsKey(parentField)){
                        parentId = data.get(parentField);
                    }
                    // The document keeps both the configured id field name and the row's value for
                    // it.
                    DataDocument dataDocument = new DataDocument(opt.value(), tableName, dataSyncConfig.getEsIndex(), dataSyncConfig.getEsType(), dataSyncConfig.getId(), id, parentId, doc);
                    docList.add(dataDocument);
                }
            }
            if (!CollectionUtils.isEmpty(docList)) {
                // The single-argument call starts the batch at zero retries.
                dataSyncService.onMessage(docList);
            }
            if (dataModelList.size() > 0) {
                // Sent after the search sync whether or not that sync succeeded, because
                // DataSyncServiceImpl catches and records its own failures.
                sendBillAndItem(dataModelList);
            }
        } catch (Exception e) {
            logger.error("消费消息发生异常,消息:[{}]", messageList, e);
        }
    }

    /**
     * Each listed date field that is present is replaced with dateFormat's result.
     */
    private void formatDateField(Map<String, String> data) {
        dateTimeFields.forEach(timeField -> {
            if(data.containsKey(timeField)){
                data.put(timeField, dateFormat(timeField, data.get(timeField)));
            }
        });
    }

    /**
     * Converts "2020-08-12 10:00:00.123" to "2020-08-12T10:00:00.123+0800". The +0800 is literal
     * text, not derived from a time zone. A time without milliseconds, "2020-08-12 10:00:00", is
     * read as .000. Blank input becomes null, and unparsable input is kept as it came.
     */
    private static String dateFormat(String fieldName, String value) {
        if(value == null || value.trim().length() == 0){
            return null;
        }
        // Formatters are created on each call because SimpleDateFormat is not thread-safe and this
        // code runs on pool threads.
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        try {
            // A dot selects the millisecond pattern; otherwise the seconds-only pattern is used.
            Date date = value.contains(".") ? sourceFormat.parse(value) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
            return targetFormat.format(date);
        } catch (Exception e) {
            logger.error("{}fieldName时间格式错误:[{}]",fieldName,value);
            return value;
        }
    }

    /**
     * All bill and item rows of the batch go out as one JSON array, using the fixed exchange and
     * queue names, with null for the remaining arguments.
     */
    private void sendBillAndItem(List<DataModel> dataModelList) {
        String doc = JsonUtils.writeObjectToJson(dataModelList);
        rabbitmqService.send(
                "match.bill.data.sync.exchange",
                "match.bill.data.sync.listener.queue",
                doc,
                null,
                null
        );
    }
}
