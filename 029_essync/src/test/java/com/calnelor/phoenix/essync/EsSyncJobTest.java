package com.calnelor.phoenix.essync;

import com.calnelor.phoenix.essync.rabbit.RabbitQueues;
import com.calnelor.phoenix.essync.service.ElasticSearchService;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.elasticsearch.ElasticsearchException;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.client.Client;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The sync job end to end: table changes put on the DTS queue become documents that a search finds, and the bill
 * changes go on to the match module's exchange.
 */
class EsSyncJobTest extends EsSyncTestBase {

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @Autowired
    private ElasticSearchService elasticSearchService;

    @Autowired
    private Client client;

    @Test
    void tableChangesOnTheQueueBecomeSearchableDocuments() throws Exception {
        Queue matchQueue = new Queue("essync-test.match", false, true, true);
        TopicExchange matchExchange = new TopicExchange("match.bill.data.sync.exchange");
        amqpAdmin.declareQueue(matchQueue);
        amqpAdmin.declareExchange(matchExchange);
        amqpAdmin.declareBinding(BindingBuilder.bind(matchQueue).to(matchExchange).with("match.bill.data.sync.listener.queue"));

        String bill = "{\"recordType\":\"INSERT\",\"tableName\":\"ord_salesbill\",\"data\":{\"salesbillId\":\"1001\","
                + "\"sellerName\":\"华东公司\",\"updateTime\":\"2020-08-12 10:00:00.123\"}}";
        String item = "{\"recordType\":\"insert\",\"tableName\":\"ord_salesbill_item\",\"data\":{\"salesbillItemId\":\"2001\","
                + "\"salesbillId\":\"1001\",\"itemName\":\"螺丝\"}}";
        rabbitTemplate.convertAndSend("", RabbitQueues.DTS_QUEUE, JsonUtils.writeObjectToJson(Arrays.asList(bill, item)));

        Map found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(200);
            try {
                found = elasticSearchService.queryByDocId("ord_sales_bill", "ord_salesbill", "salesbillId", "1001");
            } catch (ElasticsearchException e) {
                // the index is not there or not ready yet
            }
        }
        assertNotNull(found, "the bill was not indexed");
        assertEquals("2020-08-12T10:00:00.123+0800", found.get("updateTime"));

        GetResponse itemDoc = client.prepareGet("ord_sales_bill_item", "ord_salesbill_item", "2001").setRouting("1001").get();
        assertTrue(itemDoc.isExists());
        assertEquals("螺丝", itemDoc.getSourceAsMap().get("itemName"));
        assertEquals("1001", itemDoc.getField("_routing").getValue());

        Message forwarded = rabbitTemplate.receive(matchQueue.getName(), 10000);
        assertNotNull(forwarded, "nothing was forwarded to the match module");
        List<Map> models = JsonUtils.writeJsonToListObject(new String(forwarded.getBody(), StandardCharsets.UTF_8), Map.class);
        assertEquals(Arrays.asList("ord_salesbill", "ord_salesbill_item"), Arrays.asList(models.get(0).get("tableName"), models.get(1).get("tableName")));
        assertEquals("1001", JsonUtils.writeJsonToMap(models.get(1).get("content").toString()).get("salesbillId"));
    }
}
