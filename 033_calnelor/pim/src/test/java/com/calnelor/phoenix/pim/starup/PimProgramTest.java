/*
 * Runs the PIM application against its database, an in-JVM SQS server and a Peer standing in for
 * the purchaser config service. Before each test the schema script is run again, the four invoice
 * tables are emptied and refilled with five invoices per main table, the queue is drained and the
 * peer is reset. Push tests run the two job handlers with a query-string parameter and read back
 * what landed on the queue. Config tests register the peer's reply and call PimConfigItemService.
 * The SQS server and the peer start in static initialisers, ahead of the Spring context that needs
 * their addresses.
 */
package com.calnelor.phoenix.pim.starup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.pim.service.PimConfigItemService;
import com.calnelor.phoenix.pim.xxljob.InvoicePushNewInvoiceJobHandler;
import com.calnelor.phoenix.pim.xxljob.InvoicePushNewInvoiceJobHandlerTemp;
import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

import software.amazon.awssdk.services.sqs.model.Message;

/**
 * The PIM service as PimApplication starts it, against MariaDB (database phoenix_pim, user pim/pim, schema
 * pim-schema.sql), with an SQS server in this JVM as the new invoice pool's queue and the purchaser config
 * service answering from a port of this machine.
 */
@SpringBootTest(classes = PimApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xplat.aws.sqs.endpoint=http://localhost:" + PimProgramTest.SQS_PORT,
                // the job executor starts (on a free port) as with an admin; nothing answers at this admin address
                "xxl.job.admin.addresses=http://127.0.0.1:1/xxl-job-admin", "xxl.job.executor.port=0"})
class PimProgramTest {

    // Fixed rather than free, because it is part of a constant in the annotation's properties.
    static final int SQS_PORT = 19326;
    static final SQSRestServer sqs = SQSRestServerBuilder.withInterface("localhost").withPort(SQS_PORT).start();
    static {
        // Waits until the queue server is listening before the context, which is given its
        // endpoint, starts.
        sqs.waitUntilStarted();
    }
    static final Peer purconfig = Peer.start();
    static final String CONFIG_ITEM = "/ms/api/v1/purconfig/configItem/getConfigItem";

    @Autowired
    InvoicePushNewInvoiceJobHandler pushJob;
    @Autowired
    InvoicePushNewInvoiceJobHandlerTemp pushTempJob;
    @Autowired
    PimConfigItemService configItemService;
    @Autowired
    DataSource dataSource;
    // Name of the queue both handlers send to; received() drains this queue.
    @Value("${oldInvoiceDataSyncSQS}")
    String queue;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void services(DynamicPropertyRegistry registry) {
        registry.add("phoenix-purconfig-service.ribbon.listOfServers", () -> "localhost:" + purconfig.port());
    }

    @AfterAll
    static void stop() {
        purconfig.close();
        sqs.stopAndWait();
    }

    @BeforeEach
    void clear() {
        // The schema script runs before every test, so the tables exist before they are emptied
        // and refilled.
        new ResourceDatabasePopulator(new ClassPathResource("pim-schema.sql")).execute(dataSource);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"pim_invoice_main", "pim_invoice_item", "pim_invoice_main_temp", "pim_invoice_item_temp"}) {
            jdbc.execute("DELETE FROM " + table);
        }
        // Drains messages left on the queue so that each test sees only what it sends.
        received();
        purconfig.reset();
        // invoices of group 7 (3 is deleted: status 9) and one of group 8; invoice 1 has two items
        for (String table : new String[] {"pim_invoice_main", "pim_invoice_main_temp"}) {
            jdbc.update("INSERT INTO " + table + " (id, purchaser_group_id, invoice_no, invoice_code, paper_drew_date, status,"
                    + " auth_status, update_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    1, 7, "00000001", "C1", "20240105", 1, 0, "2024-01-05 10:00:00");
            // These inserts give no column list, so the eight values follow the table's column
            // order, which must match the list in the first insert.
            jdbc.update("INSERT INTO " + table + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 2, 7, "00000002", "C1", "20240210", 1, 2, "2024-02-10 10:00:00");
            jdbc.update("INSERT INTO " + table + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 3, 7, "00000003", "C1", "20240301", 9, 0, "2024-03-01 10:00:00");
            jdbc.update("INSERT INTO " + table + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 4, 7, "00000004", "C2", "20240315", 1, 2, "2024-03-15 10:00:00");
            jdbc.update("INSERT INTO " + table + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 5, 8, "00000005", "C1", "20240105", 1, 0, "2024-01-05 10:00:00");
        }
        // Two items go to invoice 1 in the main item table. The temp item table instead gets one
        // item, for invoice 2.
        jdbc.update("INSERT INTO pim_invoice_item (id, invoice_id, quantity, unit_price) VALUES (11, 1, 2.5, 1200), (12, 1, 1, 3.125)");
        jdbc.update("INSERT INTO pim_invoice_item_temp (id, invoice_id) VALUES (21, 2)");
    }

    /** The messages on the queue now, taken off it. */
    List<Message> received() {
        SqsService service = SqsService.getInstThread();
        String url = service.queueUrl(queue);
        List<Message> messages = new ArrayList<>();
        List<Message> batch;
        do {
            // Takes up to 10 messages per call, with all their attributes. Each message is deleted
            // so a later call does not see it again, and the loop stops at the first empty batch.
            batch = service.getClient().receiveMessage(b -> b.queueUrl(url).maxNumberOfMessages(10).messageAttributeNames("All")).messages();
            for (Message message : batch) {
                service.getClient().deleteMessage(b -> b.queueUrl(url).receiptHandle(message.receiptHandle()));
            }
            messages.addAll(batch);
        } while (!batch.isEmpty());
        return messages;
    }

    List<Long> pushedIds() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (Message message : received()) {
            // Each message body holds invoiceMain, whose id says which invoice was pushed; the ids
            // keep the queue's order.
            ids.add(json.readTree(message.body()).get("invoiceMain").get("id").asLong());
        }
        return ids;
    }

    @Test
    void pushSendsTheGroupsInvoicesWithTheirItemsPageByPageInIdOrder() throws Exception {
        // run as the admin's trigger runs it: the handler the executor registered under the job's name
        ReturnT<String> result = XxlJobExecutor.loadJobHandler("InvoicePushNewInvoiceJobHandler").execute("purchaserGroupId=7&pageSize=2&flag=F1");

        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
        List<Message> messages = received();
        // Group 7 has invoices 1, 2 and 4 once deleted invoice 3 is left out, and invoice 5
        // belongs to group 8, so three messages arrive across pages of 2.
        assertEquals(3, messages.size());
        JsonNode first = json.readTree(messages.get(0).body());
        assertEquals(1, first.get("invoiceMain").get("id").asLong());
        assertEquals("00000001", first.get("invoiceMain").get("invoiceNo").asText());
        assertEquals(2, first.get("invoiceItems").size());
        assertEquals(1200, first.get("invoiceItems").get(0).get("unitPrice").asInt());
        // Invoice 2 has no rows in pim_invoice_item, so its invoiceItems is null rather than an
        // empty array.
        assertTrue(json.readTree(messages.get(1).body()).get("invoiceItems").isNull());
        assertEquals(4, json.readTree(messages.get(2).body()).get("invoiceMain").get("id").asLong());
        // The flag parameter travels as the properties attribute, not in the body.
        assertEquals("{\"flag\":\"F1\"}", messages.get(0).messageAttributes().get(SqsService.PROPERTIES_ATTRIBUTE).stringValue());
    }

    @Test
    void pushOfTheTempTablesSendsTheirInvoicesWithTheirItems() throws Exception {
        ReturnT<String> result = XxlJobExecutor.loadJobHandler("InvoicePushNewInvoiceJobHandlerTemp").execute("purchaserGroupId=7&pageSize=10");

        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
        List<Message> messages = received();
        assertEquals(3, messages.size());
        JsonNode second = json.readTree(messages.get(1).body());
        assertEquals(2, second.get("invoiceMain").get("id").asLong());
        assertEquals(21, second.get("invoiceItems").get(0).get("id").asLong());
        assertTrue(json.readTree(messages.get(0).body()).get("invoiceItems").isNull());
        // Without a flag parameter, the attribute holds an empty flag.
        assertEquals("{\"flag\":\"\"}", messages.get(0).messageAttributes().get(SqsService.PROPERTIES_ATTRIBUTE).stringValue());
    }

    @Test
    void invoiceIdIsALowerBoundWithGtAnUpperBoundWithLtAndTheOneIdWithBoth() throws Exception {
        // With invoiceId=2, gt keeps ids from 2 up, giving 2 and 4 (3 is deleted), and lt keeps
        // ids up to 2, giving 1 and 2. Both together keep only 2, here with x as their values.
        // Neither sets no id bound, giving 1, 2 and 4.
        pushJob.execute("purchaserGroupId=7&pageSize=10&invoiceId=2&gt=1");
        assertEquals(List.of(2L, 4L), pushedIds());
        pushJob.execute("purchaserGroupId=7&pageSize=10&invoiceId=2&lt=1");
        assertEquals(List.of(1L, 2L), pushedIds());
        pushTempJob.execute("purchaserGroupId=7&pageSize=10&invoiceId=2&gt=x&lt=x");
        assertEquals(List.of(2L), pushedIds());
        pushJob.execute("purchaserGroupId=7&pageSize=10&invoiceId=2");
        assertEquals(List.of(1L, 2L, 4L), pushedIds());
    }

    @Test
    void updateTimeDrewDateAndAuthStatusNarrowThePush() throws Exception {
        // The updates on 10 Feb and 15 Mar fall between 20240201 and 20240320, giving invoices 2
        // and 4.
        pushJob.execute("purchaserGroupId=7&pageSize=10&updateTimeStart=20240201&updateTimeEnd=20240320");
        assertEquals(List.of(2L, 4L), pushedIds());
        // A start without an end is expected to leave all three group 7 invoices in, including
        // invoice 1, which was updated on 5 Jan.
        pushJob.execute("purchaserGroupId=7&pageSize=10&updateTimeStart=20240201");
        assertEquals(List.of(1L, 2L, 4L), pushedIds());
        // Drew dates 20240105 and 20240210 lie within the range; 20240315 does not.
        pushTempJob.execute("purchaserGroupId=7&pageSize=10&paperDrewDateStart=20240101&paperDrewDateEnd=20240210");
        assertEquals(List.of(1L, 2L), pushedIds());
        // Invoices 2 and 4 are the ones with auth_status 2.
        pushTempJob.execute("purchaserGroupId=7&pageSize=10&authStatus=2");
        assertEquals(List.of(2L, 4L), pushedIds());
    }

    @Test
    void noParameterNoGroupOrNoMatchingInvoicePushesNothing() throws Exception {
        // An empty parameter, one without a group, and a group with no invoices all succeed and
        // send nothing.
        assertEquals(ReturnT.SUCCESS_CODE, pushJob.execute("").getCode());
        assertEquals(ReturnT.SUCCESS_CODE, pushJob.execute("pageSize=10").getCode());
        assertEquals(ReturnT.SUCCESS_CODE, pushTempJob.execute("purchaserGroupId=9&pageSize=10").getCode());
        assertEquals(List.of(), pushedIds());
    }

    @Test
    void aMalformedParameterOrAMissingPageSizeFailsTheJob() {
        // A key without = and a repeated key are rejected as illegal arguments. A non-numeric
        // authStatus fails to parse, and with no pageSize the job fails with an arithmetic error.
        assertThrows(IllegalArgumentException.class, () -> pushJob.execute("purchaserGroupId"));
        assertThrows(IllegalArgumentException.class, () -> pushTempJob.execute("purchaserGroupId=7&purchaserGroupId=8"));
        assertThrows(NumberFormatException.class, () -> pushJob.execute("purchaserGroupId=7&pageSize=10&authStatus=x"));
        assertThrows(ArithmeticException.class, () -> pushTempJob.execute("purchaserGroupId=7"));
    }

    @Test
    void aFailedSendIsOnlyLoggedAndTheJobGoesOn() throws Exception {
        // The handler's queue name is swapped for one that does not exist. The finally block puts
        // the real one back so later tests send to it.
        ReflectionTestUtils.setField(pushJob, "oldInvoiceDataSyncSQS", "no queue!");
        try {
            assertEquals(ReturnT.SUCCESS_CODE, pushJob.execute("purchaserGroupId=7&pageSize=1").getCode());
        } finally {
            ReflectionTestUtils.setField(pushJob, "oldInvoiceDataSyncSQS", queue);
        }
        // The job still reports success although every send failed, and nothing reached the real
        // queue.
        assertEquals(List.of(), pushedIds());
    }

    @Test
    void recogCustomFieldsAreReadFromTheGroupsConfigItem() throws Exception {
        // configContent is itself JSON, carried as an escaped string inside the reply.
        purconfig.answer(CONFIG_ITEM, "{\"code\":1,\"result\":{\"configContent\":\"{\\\"enableExt\\\":\\\"1\\\","
                + "\\\"customFieldList\\\":[{\\\"name\\\":\\\"项目\\\",\\\"type\\\":\\\"select\\\",\\\"value\\\":\\\"A,B\\\",\\\"require\\\":\\\"1\\\"}]}\"}}");

        RecogCustomFieldBean bean = configItemService.getRecogCustomField(7L);

        assertEquals("1", bean.getEnableExt());
        assertEquals("A,B", bean.getCustomFieldList().get(0).getValue());
        // The request body names group 7 and the RECOG_CUSTOM_FIELD item.
        JsonNode sent = json.readTree(purconfig.bodies().get(0));
        assertEquals(7, sent.get("groupId").asLong());
        assertEquals("RECOG_CUSTOM_FIELD", sent.get("configItemCode").asText());
    }

    @Test
    void aConfigItemThatFailsOrCannotBeReadGivesNull() {
        // A reply with code 0, content that is not JSON, and no registered answer (404 after
        // reset) each give null.
        purconfig.answer(CONFIG_ITEM, "{\"code\":0,\"message\":\"无配置\"}");
        assertNull(configItemService.getRecogCustomField(7L));
        purconfig.answer(CONFIG_ITEM, "{\"code\":1,\"result\":{\"configContent\":\"not json\"}}");
        assertNull(configItemService.getRecogCustomField(7L));
        purconfig.reset();
        assertNull(configItemService.getRecogCustomField(7L));
    }
}
