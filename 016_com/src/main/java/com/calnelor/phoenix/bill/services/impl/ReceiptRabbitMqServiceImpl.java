/*
 * Publishes sales bill and sales bill item rows to RabbitMQ so the purchase side can sync them.
 * Each send method loads entities by id and serialises the list to JSON. It wraps that string in a
 * DataModel carrying the table name, serialises the wrapper again, and sends the bytes with a
 * cooperationMsgAction header of BILL_UPDATE_BY_COOP. Nothing is sent when the lookup finds no
 * rows.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.ReceiptRabbitMqService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;

import io.geewit.web.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ReceiptRabbitMqServiceImpl implements ReceiptRabbitMqService {
    private static final Logger log = LoggerFactory.getLogger(ReceiptRabbitMqServiceImpl.class);

    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Table names put in DataModel.tableName so the receiver can tell whether content holds bill
     * rows or item rows.
     */
    String ORD_SALESBILL = "ord_salesbill";
    String ORD_SALESBILL_ITEM = "ord_salesbill_item";

    @Override
    public void sendPurchaser(List<Long> billIds) {
        // The lookup takes a null second argument; an empty result skips sending entirely.
        List<OrdSalesbillEntity> entityList = bizOrderDataService.selectBySalesbillIdList(billIds, null);
        if (!CollectionUtils.isEmpty(entityList)) {
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", "BILL_UPDATE_BY_COOP");
            MessageProperties messageProperties = new MessageProperties();
            messageProperties.getHeaders().putAll(head);
            log.info("主信息同步到进项!");
            // content is itself a JSON string, so the published body is JSON with the entity list
            // nested as an escaped string, and a receiver has to parse it twice.
            DataModel dataModel = new DataModel(ORD_SALESBILL, JsonUtils.toJson(entityList));
            Message message = new Message(JsonUtils.toJson(dataModel).getBytes(), messageProperties);
            // Both methods pass this same name as the single string argument of send, so the
            // receiver tells the messages apart by tableName.
            rabbitTemplate.send("match.bill.data.sync.exchange", message);
        }
    }

    @Override
    public void sendPurchaserItem(List<Long> itemIds, List<Long> billIds) {
        // Item ids take precedence; only when itemIds is null or empty does the query fall back to
        // all items of billIds.
        List<OrdSalesbillItemEntity> entities = bizOrderItemDataService.selectByCondition(criteria -> {
            if (!CollectionUtils.isEmpty(itemIds)) {
                criteria.andSalesbillItemIdIn(itemIds);
            } else {
                criteria.andSalesbillIdIn(billIds);
            }
        }, null);
        if (!CollectionUtils.isEmpty(entities)) {
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", "BILL_UPDATE_BY_COOP");
            MessageProperties messageProperties = new MessageProperties();
            messageProperties.getHeaders().putAll(head);
            log.info("明细同步到进项!");
            // Same envelope as for bills, but tagged with the item table name.
            DataModel dataModel = new DataModel(ORD_SALESBILL_ITEM, JsonUtils.toJson(entities));
            Message message = new Message(JsonUtils.toJson(dataModel).getBytes(), messageProperties);
            rabbitTemplate.send("match.bill.data.sync.exchange", message);
        }
    }

    /**
     * Envelope for one sync message: the name of the source table and a JSON string of that
     * table's rows, set once through the constructor before serialisation.
     */
    public class DataModel{
        private String tableName;
        private String content;
        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "DataModel{" +
                    "tableName='" + tableName + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        public DataModel(String tableName, String content) {
            this.tableName = tableName;
            this.content = content;
        }
    }
}
