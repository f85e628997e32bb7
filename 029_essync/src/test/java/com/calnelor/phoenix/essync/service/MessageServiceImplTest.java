/*
 * Unit-tests MessageServiceImpl without Spring. The service is built directly, and its sync
 * settings, sync service and RabbitMQ service are injected by reflection, with mocks capturing
 * what it passes on. Each test feeds dispatchMessage a list of change-record JSON strings. It then
 * checks which records become DataDocuments, how their fields are filled, and what is forwarded to
 * the match exchange.
 */
package com.calnelor.phoenix.essync.service;

import com.calnelor.phoenix.essync.config.DataSyncSetting;
import com.calnelor.phoenix.essync.model.DataDocument;
import com.calnelor.phoenix.essync.model.DataSyncConfig;
import com.calnelor.phoenix.essync.service.impl.MessageServiceImpl;
import com.calnelor.xplatframework.utils.json.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

/**
 * Which change records become documents, and how: the sync settings, the operation, the id and parent fields, the
 * date fields, and what goes on to the match module.
 */
class MessageServiceImplTest {

    private final MessageServiceImpl service = new MessageServiceImpl();

    private final DataSyncService dataSyncService = mock(DataSyncService.class);

    private final RabbitmqService rabbitmqService = mock(RabbitmqService.class);

    /**
     * Two tables are configured: ord_salesbill keyed by salesbillId with no parent, and
     * bg_bank_account keyed by id with companyId as its parent.
     */
    @BeforeEach
    void wire() {
        DataSyncSetting setting = new DataSyncSetting();
        setting.getSyncMap().put("ord_salesbill", config("salesbillId", null));
        setting.getSyncMap().put("bg_bank_account", config("id", "companyId"));
        // These names must match the service's private fields, since ReflectionTestUtils sets them
        // by name.
        ReflectionTestUtils.setField(service, "dataSyncSetting", setting);
        ReflectionTestUtils.setField(service, "dataSyncService", dataSyncService);
        ReflectionTestUtils.setField(service, "rabbitmqService", rabbitmqService);
    }

    private static DataSyncConfig config(String id, String parentField) {
        DataSyncConfig config = new DataSyncConfig();
        config.setId(id);
        config.setEsIndex("idx");
        config.setEsType("type");
        config.setParentField(parentField);
        return config;
    }

    /**
     * Builds one record as the DTS queue carries it: recordType, tableName and a data object, with
     * data inserted as raw JSON.
     */
    private static String record(String type, String table, String data) {
        return "{\"recordType\":\"" + type + "\",\"tableName\":\"" + table + "\",\"data\":" + data + "}";
    }

    @Test
    void configuredRecordsBecomeDocuments() {
        // Five records: a bill to keep, a lower-case update on the account, a TRUNCATE, an
        // unconfigured table and a bill without its id field. Only the first two become documents.
        service.dispatchMessage(Arrays.asList(
                record("INSERT", "ord_salesbill", "{\"salesbillId\":\"1\",\"updateTime\":\"2020-08-12 10:00:00.123\",\"createTime\":\" \"}"),
                record("update", "bg_bank_account", "{\"id\":\"7\",\"companyId\":\"3\"}"),
                record("TRUNCATE", "bg_bank_account", "{\"id\":\"8\"}"),
                record("INSERT", "other_table", "{\"id\":\"9\"}"),
                record("INSERT", "ord_salesbill", "{\"billNo\":\"no id\"}")));

        ArgumentCaptor<List<DataDocument>> docs = ArgumentCaptor.forClass(List.class);
        verify(dataSyncService).onMessage(docs.capture());
        assertEquals(2, docs.getValue().size());
        DataDocument bill = docs.getValue().get(0);
        // A table with no parent field gives an empty parent id, not null.
        assertEquals(Arrays.asList("INSERT", "ord_salesbill", "idx", "type", "salesbillId", "1", ""),
                Arrays.asList(bill.getOpt(), bill.getTableName(), bill.getEsIndex(), bill.getEsType(), bill.getIdField(), bill.getDocId(), bill.getParentId()));
        Map<String, Object> billDoc = JsonUtils.writeJsonToMap(bill.getDoc());
        // The space-separated time becomes ISO form with a T and a +0800 offset, and its
        // milliseconds are kept.
        assertEquals("2020-08-12T10:00:00.123+0800", billDoc.get("updateTime"));
        // A blank createTime is left without a value in the document.
        assertNull(billDoc.get("createTime"));
        DataDocument account = docs.getValue().get(1);
        // The lower-case operation is stored in upper case, and companyId supplies parent id 3.
        assertEquals(Arrays.asList("UPDATE", "7", "3"), Arrays.asList(account.getOpt(), account.getDocId(), account.getParentId()));

        ArgumentCaptor<String> forwarded = ArgumentCaptor.forClass(String.class);
        // Published to the match exchange with the match routing key; the last two arguments are
        // null.
        verify(rabbitmqService).send(eq("match.bill.data.sync.exchange"), eq("match.bill.data.sync.listener.queue"),
                forwarded.capture(), isNull(), isNull());
        List<Map> models = JsonUtils.writeJsonToListObject(forwarded.getValue(), Map.class);
        // Only the bill is forwarded: the account update is synced but not passed on to the match
        // module.
        assertEquals(1, models.size());
        // The forwarded content is the same JSON string the document holds, converted dates
        // included.
        assertEquals(bill.getDoc(), models.get(0).get("content"));
    }

    @Test
    void aTimeWithoutMillisecondsKeepsItsValue() {
        service.dispatchMessage(Arrays.asList(record("INSERT", "ord_salesbill", "{\"salesbillId\":\"1\",\"updateTime\":\"2020-08-12 10:00:00\"}")));

        ArgumentCaptor<List<DataDocument>> docs = ArgumentCaptor.forClass(List.class);
        verify(dataSyncService).onMessage(docs.capture());
        // With no milliseconds, .000 is added and the time of day stays the same.
        assertEquals("2020-08-12T10:00:00.000+0800", JsonUtils.writeJsonToMap(docs.getValue().get(0).getDoc()).get("updateTime"));
    }

    @Test
    void nothingToSyncSendsNothing() {
        // A SELECT and an unconfigured table give no documents, so neither the sync service nor
        // RabbitMQ is called.
        service.dispatchMessage(Arrays.asList(
                record("SELECT", "ord_salesbill", "{\"salesbillId\":\"1\"}"),
                record("INSERT", "other_table", "{\"id\":\"9\"}")));

        verify(dataSyncService, never()).onMessage(anyList());
        verifyNoInteractions(rabbitmqService);
    }

    @Test
    void aBadRecordDropsTheWholeBatch() {
        // The second record lacks recordType, and the valid first record is not sent either, so
        // one bad record drops the whole batch.
        service.dispatchMessage(Arrays.asList(
                record("INSERT", "bg_bank_account", "{\"id\":\"7\"}"),
                "{\"tableName\":\"bg_bank_account\",\"data\":{\"id\":\"8\"}}"));

        verify(dataSyncService, never()).onMessage(anyList());
        verify(rabbitmqService, never()).send(any(), any(), any(), any(), any());
    }
}
