/*
 * Drives the running service from the DTS queue into Elasticsearch and on to the match exchange.
 * It first installs an ingest pipeline and an index whose join field makes items children of their
 * bill, and binds a temporary queue to the match exchange. It then sends one bill change and one
 * item change as a JSON array and polls until the bill can be found by id. Finally it checks the
 * item through a has_parent search and reads the forwarded message.
 */
package com.calnelor.phoenix.essync;

import com.calnelor.phoenix.essync.rabbit.RabbitQueues;
import com.calnelor.phoenix.essync.service.ElasticSearchService;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.elasticsearch.ElasticsearchException;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.bytes.BytesArray;
import org.elasticsearch.common.xcontent.XContentType;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.SearchHit;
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

/**
 * The sync job end to end: table changes put on the DTS queue become documents that a search finds (an item as the
 * child of its bill, as the bill service reads them), and the bill changes go on to the match module's exchange.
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
        // The bills' index with README's join field and pipeline: items are join children of their bill.
        client.admin().cluster().preparePutPipeline("ord_sales_bill_join", new BytesArray("{\"processors\":[{\"script\":"
                + "{\"source\":\"if (ctx.salesbillItemId == null) { ctx.joinField = 'ord_salesbill' } else { ctx.joinField = "
                + "['name': 'ord_salesbill_item:salesbill_id', 'parent': ctx.salesbillId] }\"}}]}"), XContentType.JSON).get();
        // The index names the pipeline as its default, so every document written into it,
        // including the service's, passes through the script that sets joinField. Without that
        // script the item would not become a join child of its bill.
        client.admin().indices().prepareCreate("ord_sales_bill").setSource("{\"settings\":{\"index.default_pipeline\":"
                + "\"ord_sales_bill_join\"},\"mappings\":{\"_doc\":{\"properties\":{\"joinField\":{\"type\":\"join\",\"relations\":"
                + "{\"ord_salesbill\":\"ord_salesbill_item:salesbill_id\"}}}}}}", XContentType.JSON).get();
        // Non-durable, exclusive and auto-delete, so the queue disappears together with the test's
        // connection.
        Queue matchQueue = new Queue("essync-test.match", false, true, true);
        TopicExchange matchExchange = new TopicExchange("match.bill.data.sync.exchange");
        amqpAdmin.declareQueue(matchQueue);
        amqpAdmin.declareExchange(matchExchange);
        // Bound with the routing key the service publishes with, so forwarded changes arrive in
        // this queue.
        amqpAdmin.declareBinding(BindingBuilder.bind(matchQueue).to(matchExchange).with("match.bill.data.sync.listener.queue"));

        // recordType is upper case here and lower case for the item, so both cases are exercised.
        // updateTime uses the space-separated form so that its conversion can be checked.
        String bill = "{\"recordType\":\"INSERT\",\"tableName\":\"ord_salesbill\",\"data\":{\"salesbillId\":\"1001\","
                + "\"sellerName\":\"华东公司\",\"updateTime\":\"2020-08-12 10:00:00.123\"}}";
        String item = "{\"recordType\":\"insert\",\"tableName\":\"ord_salesbill_item\",\"data\":{\"salesbillItemId\":\"2001\","
                + "\"salesbillId\":\"1001\",\"itemName\":\"螺丝\"}}";
        // The default exchange with the queue name as routing key delivers straight to the DTS
        // queue. The body is a JSON array whose elements are the record strings.
        rabbitTemplate.convertAndSend("", RabbitQueues.DTS_QUEUE, JsonUtils.writeObjectToJson(Arrays.asList(bill, item)));

        // found stays null until the bill's document can be read back.
        Map found = null;
        // At most 100 tries, 200 ms apart, about 20 seconds, because the listener indexes
        // asynchronously.
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(200);
            try {
                found = elasticSearchService.queryByDocId("ord_sales_bill", "_doc", "salesbillId", "1001");
            } catch (ElasticsearchException e) {
                // the index is not there or not ready yet
            }
        }
        assertNotNull(found, "the bill was not indexed");
        // The stored time shows the space-separated value was rewritten to ISO form with a T,
        // milliseconds and a +0800 offset.
        assertEquals("2020-08-12T10:00:00.123+0800", found.get("updateTime"));

        // has_parent on the ord_salesbill relation with the bill's id matches only children, so
        // exactly one hit means the item was joined to this bill.
        SearchHit[] items = client.prepareSearch("ord_sales_bill").setQuery(JoinQueryBuilders.hasParentQuery("ord_salesbill",
                QueryBuilders.termQuery("salesbillId", "1001"), false)).get().getHits().getHits();
        assertEquals(1, items.length);
        assertEquals("螺丝", items[0].getSourceAsMap().get("itemName"));
        // The item is routed by its bill id, as join children must be so that they share the
        // parent's shard; the hit exposes this as the _routing field.
        assertEquals("1001", items[0].getFields().get("_routing").getValue());

        // Waits up to 10 seconds for the forwarded message.
        Message forwarded = rabbitTemplate.receive(matchQueue.getName(), 10000);
        assertNotNull(forwarded, "nothing was forwarded to the match module");
        List<Map> models = JsonUtils.writeJsonToListObject(new String(forwarded.getBody(), StandardCharsets.UTF_8), Map.class);
        // Both changes are forwarded in one message, in the order they were sent, each as a
        // tableName and a content.
        assertEquals(Arrays.asList("ord_salesbill", "ord_salesbill_item"), Arrays.asList(models.get(0).get("tableName"), models.get(1).get("tableName")));
        // content is the row's JSON held as a string, so it is parsed a second time to read the
        // bill id.
        assertEquals("1001", JsonUtils.writeJsonToMap(models.get(1).get("content").toString()).get("salesbillId"));
    }
}
