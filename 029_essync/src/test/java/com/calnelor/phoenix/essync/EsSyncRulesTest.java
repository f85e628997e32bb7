/*
 * Calls the sync service, retry job and distribute listener directly against the live index and
 * database to pin down the rules. An update merges into the stored document and a delete removes
 * it. The retry job resends saved rows of up to five retries, deletes each row it handles, and
 * keeps the indexed version when that version is newer. A failed request is saved with its count
 * plus one, and a failed item records its reason without a retry row. Each distributed event is
 * sent on its own, and a refused event is kept for resend.
 */
package com.calnelor.phoenix.essync;

import com.calnelor.phoenix.essync.job.ElasticSyncRetryJob;
import com.calnelor.phoenix.essync.model.DataDocument;
import com.calnelor.phoenix.essync.rabbit.DataDistributeMessageListener;
import com.calnelor.phoenix.essync.repository.daoext.SynElasticTaskExtDao;
import com.calnelor.phoenix.essync.repository.model.SynElasticTaskEntity;
import com.calnelor.phoenix.essync.service.DataSyncService;
import com.calnelor.phoenix.essync.util.BeanUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.elasticsearch.client.Client;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the sync rests on: deletes, the retry table and its limits, and where failures are recorded.
 */
class EsSyncRulesTest extends EsSyncTestBase {

    @Autowired
    private DataSyncService dataSyncService;

    @Autowired
    private ElasticSyncRetryJob retryJob;

    @Autowired
    private SynElasticTaskExtDao synElasticTaskExtDao;

    @Autowired
    private DataDistributeMessageListener distributeListener;

    @Autowired
    private Client client;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Each test starts with the three failure tables empty, since several tests assert exact row
     * counts.
     */
    @BeforeEach
    void emptyTables() {
        jdbcTemplate.update("delete from syn_elastic_task");
        jdbcTemplate.update("delete from syn_elastic_fail_reason");
        jdbcTemplate.update("delete from syn_es_queue_task");
    }

    /**
     * Every document comes from bg_bank_account, with id as its key field, type bg_bank_account
     * and an empty parent id; only the operation, index, doc id and JSON vary.
     */
    private static DataDocument doc(String opt, String index, String id, String json) {
        return new DataDocument(opt, "bg_bank_account", index, "bg_bank_account", "id", id, "", json);
    }

    private Map source(String index, String id) {
        // Reads the stored source by index, type and id, as the service wrote it.
        return client.prepareGet(index, "bg_bank_account", id).get().getSourceAsMap();
    }

    /**
     * Writes a row straight into the retry table with the given count, as a failed sync would, so
     * Elasticsearch does not have to fail.
     */
    private void saveForRetry(DataDocument document, int retryTimes) {
        SynElasticTaskEntity entity = new SynElasticTaskEntity();
        BeanUtils.copyProperties(document, entity);
        entity.setRetryTimes(retryTimes);
        synElasticTaskExtDao.batchInsertFailDoc(Collections.singletonList(entity));
    }

    private int rows(String table) {
        // The table name is joined into the SQL text, so only the fixed table names of this class
        // are passed.
        return jdbcTemplate.queryForObject("select count(*) from " + table, Integer.class);
    }

    @Test
    void updateMergesIntoTheDocumentAndDeleteRemovesIt() {
        dataSyncService.onMessage(Collections.singletonList(doc("INSERT", "bank", "4001", "{\"id\":\"4001\",\"name\":\"a\",\"no\":\"1\"}")));
        // The update carries only name. The test then checks that no survives, which shows an
        // update merges fields rather than replacing the document.
        dataSyncService.onMessage(Collections.singletonList(doc("UPDATE", "bank", "4001", "{\"name\":\"b\"}")));
        assertEquals("b", source("bank", "4001").get("name"));
        assertEquals("1", source("bank", "4001").get("no"));

        // A delete needs only the doc id; its JSON is null.
        dataSyncService.onMessage(Collections.singletonList(doc("DELETE", "bank", "4001", null)));
        assertFalse(client.prepareGet("bank", "bg_bank_account", "4001").get().isExists());
    }

    @Test
    void retryJobResendsSavedDocumentsAndDeletesTheirRows() throws Exception {
        // Writing another document first means the bank_retry index already exists when the job
        // runs.
        dataSyncService.onMessage(Collections.singletonList(doc("INSERT", "bank_retry", "5000", "{\"id\":\"5000\"}")));
        // Saved with one retry, which is within the limit, so the job picks it up.
        saveForRetry(doc("INSERT", "bank_retry", "5001", "{\"id\":\"5001\",\"updateTime\":\"2020-08-12T10:00:00.000+0800\"}"), 1);

        // The message reports the count of rows read, one here.
        assertEquals("总共:1条失败，重新同步至ES", retryJob.execute("").getMsg());
        assertTrue(client.prepareGet("bank_retry", "bg_bank_account", "5001").get().isExists());
        // The row is deleted once it has been resent.
        assertEquals(0, rows("syn_elastic_task"));
    }

    @Test
    void retryJobKeepsWhatTheIndexHasNewer() throws Exception {
        dataSyncService.onMessage(Collections.singletonList(doc("INSERT", "bank_newer", "5002",
                "{\"id\":\"5002\",\"name\":\"new\",\"updateTime\":\"2020-08-12T10:00:00.000+0800\"}")));
        // The saved update's updateTime is a day older than the indexed one, so the job leaves the
        // indexed name in place.
        saveForRetry(doc("UPDATE", "bank_newer", "5002", "{\"id\":\"5002\",\"name\":\"old\",\"updateTime\":\"2020-08-11T09:00:00.000+0800\"}"), 2);

        retryJob.execute("");
        assertEquals("new", source("bank_newer", "5002").get("name"));
        assertEquals(0, rows("syn_elastic_task"));
    }

    @Test
    void retryJobKeepsWhatTheIndexHasNewerTheSameDay() throws Exception {
        dataSyncService.onMessage(Collections.singletonList(doc("INSERT", "bank_newer", "5004",
                "{\"id\":\"5004\",\"name\":\"new\",\"updateTime\":\"2020-08-12T11:00:00.000+0800\"}")));
        // Here the saved time is half an hour older on the same day, so the comparison has to use
        // the time of day and not only the date.
        saveForRetry(doc("UPDATE", "bank_newer", "5004", "{\"id\":\"5004\",\"name\":\"old\",\"updateTime\":\"2020-08-12T10:30:00.000+0800\"}"), 1);

        retryJob.execute("");
        assertEquals("new", source("bank_newer", "5004").get("name"));
    }

    @Test
    void retryJobLeavesRowsPastFiveRetries() throws Exception {
        // Six retries is past the limit, so the query returns no row to resend and the row stays
        // in the table.
        saveForRetry(doc("INSERT", "bank_retry", "5003", "{\"id\":\"5003\"}"), 6);

        assertEquals("未发现发送失败记录", retryJob.execute("").getMsg());
        assertEquals(1, rows("syn_elastic_task"));
    }

    @Test
    void aFailedRequestIsSavedForRetryWithItsCountPlusOne() {
        // A delete with no doc id cannot be sent, so the request fails. Called with count 2, it
        // saves the document with retry_times 3.
        dataSyncService.onMessage(Collections.singletonList(doc("DELETE", "bank", null, null)), 2);

        assertEquals(3, jdbcTemplate.queryForObject("select retry_times from syn_elastic_task", Integer.class));
    }

    @Test
    void aFailedItemRecordsTheReason() {
        // An upper-case index name is refused for that item alone. The failure goes to the reason
        // table and not the retry table, so such an item is not retried.
        dataSyncService.onMessage(Collections.singletonList(doc("INSERT", "Bank_Upper", "6001", "{\"id\":\"6001\"}")));

        String reason = jdbcTemplate.queryForObject("select fail_reason from syn_elastic_fail_reason", String.class);
        // The stored reason is Elasticsearch's own error text, so the check looks for its wording.
        assertTrue(reason.contains("must be lowercase"), reason);
        assertEquals(0, rows("syn_elastic_task"));
    }

    @Test
    void eachEventIsForwardedEvenAfterOneFails() {
        // DISTRIBUTED is static and shared by every test, so it is cleared first.
        DISTRIBUTED.clear();
        // The stub answers 500 to the first body because it contains "fail". The second event is
        // still received, which shows each event goes in its own request.
        distributeListener.handleMessage("[{\"eventType\":\"fail-first\"},{\"eventType\":\"second\"}]");

        assertEquals(2, DISTRIBUTED.size(), DISTRIBUTED.toString());
        assertTrue(DISTRIBUTED.get(0).contains("fail-first"));
        assertTrue(DISTRIBUTED.get(1).contains("second"));
    }

    @Test
    void anEventTheServiceRefusesIsKeptForResend() {
        // The refused event is saved under the listener's queue name as a one-element JSON array,
        // the same shape the listener takes as input.
        distributeListener.handleMessage("[{\"eventType\":\"fail-kept\"},{\"eventType\":\"sent\"}]");

        Map<String, Object> row = jdbcTemplate.queryForMap("select queue_name, message_content from syn_es_queue_task");
        assertEquals("dts.phoenix.distribute.event", row.get("queue_name"));
        // Matches a JSON array holding one object whose eventType is fail-kept.
        assertTrue(row.get("message_content").toString().matches("\\[\\{.*\"eventType\":\"fail-kept\".*}]"), row.toString());
    }

    @Test
    void retryJobAppliesADeleteOfTheIndexedVersion() throws Exception {
        // The saved delete carries the same updateTime as the indexed version, so the
        // newer-version check does not block it.
        String row = "{\"id\":\"5005\",\"updateTime\":\"2020-08-12T10:00:00.000+0800\"}";
        dataSyncService.onMessage(Collections.singletonList(doc("INSERT", "bank_retry", "5005", row)));
        saveForRetry(doc("DELETE", "bank_retry", "5005", row), 1);

        retryJob.execute("");
        assertFalse(client.prepareGet("bank_retry", "bg_bank_account", "5005").get().isExists());
    }
}
