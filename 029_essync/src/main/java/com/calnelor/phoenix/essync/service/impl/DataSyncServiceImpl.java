/*
 * Writes a batch of change documents to Elasticsearch as one bulk request and records failures
 * through SyncFailServiceImpl. Deletes become delete requests, and every other operation becomes a
 * partial update that indexes the full document when none exists. Failed items in the response are
 * stored only as a failure reason together with the batch. An exception anywhere in building or
 * sending the request stores the whole batch as retry tasks, with the retry count raised by one.
 */
package com.calnelor.phoenix.essync.service.impl;

import com.calnelor.phoenix.essync.constant.DataBaseOperation;
import com.calnelor.phoenix.essync.model.DataDocument;
import com.calnelor.phoenix.essync.service.DataSyncService;

import java.util.List;

import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.delete.DeleteRequest;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.xcontent.XContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataSyncServiceImpl implements DataSyncService {
    private static final Logger logger = LoggerFactory.getLogger(DataSyncServiceImpl.class);

    @Autowired
    private Client client;

    @Autowired
    private SyncFailServiceImpl syncFailService;

    @Override
    public void onMessage(List<DataDocument> documentList, int retryTimes) {
        try {
            BulkRequestBuilder bulkRequestBuilder = client.prepareBulk();
            for (DataDocument dataDocument : documentList) {
                DataBaseOperation opt = DataBaseOperation.of(dataDocument.getOpt());
                if (opt == DataBaseOperation.DELETE) {
                    DeleteRequest deleteRequest = new DeleteRequest(dataDocument.getEsIndex(), dataDocument.getEsType(), dataDocument.getDocId());
                    // A non-blank parentId becomes the routing value, so the request reaches the
                    // shard that holds the document; a blank one, such as the empty string
                    // MessageServiceImpl sets, leaves default routing.
                    if(dataDocument.getParentId() != null && dataDocument.getParentId().trim().length() != 0) {
                        deleteRequest.routing(dataDocument.getParentId());
                    }
                    bulkRequestBuilder.add(deleteRequest);
                } else {
                    IndexRequest indexRequest = new IndexRequest(dataDocument.getEsIndex(), dataDocument.getEsType(), dataDocument.getDocId());
                    indexRequest.source(dataDocument.getDoc(), XContentType.JSON);
                    indexRequest.id(dataDocument.getDocId());
                    if(dataDocument.getParentId() != null && dataDocument.getParentId().trim().length() != 0) {
                        indexRequest.routing(dataDocument.getParentId());
                    }
                    // The update merges the given fields into an existing document, the upsert
                    // index request creates the document when it is missing, and a version
                    // conflict is retried up to five times.
                    UpdateRequest updateRequest = new UpdateRequest(dataDocument.getEsIndex(),
                            dataDocument.getEsType(),
                            dataDocument.getDocId())
                            .doc(dataDocument.getDoc(), XContentType.JSON)
                            .upsert(indexRequest).retryOnConflict(5);
                    if(dataDocument.getParentId() != null && dataDocument.getParentId().trim().length() != 0) {
                        updateRequest.routing(dataDocument.getParentId());
                    }
                    bulkRequestBuilder.add(updateRequest);
                }
            }
            // IMMEDIATE refresh makes the writes visible to a following search, such as the retry
            // job's updateTime lookup, as soon as the bulk call returns.
            bulkRequestBuilder.setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE);
            // Blocks until the bulk response arrives; a thrown exception goes to the catch below.
            BulkResponse bulkItemResponses = bulkRequestBuilder.execute().get();
            boolean success = !bulkItemResponses.hasFailures();
            // Failed items are not queued for retry here; only the combined failure message and
            // the whole batch are saved.
            if(!success) {
                String failMsg = bulkItemResponses.buildFailureMessage();
                logger.info("同步ES失败，失败原因:{}", failMsg);
                syncFailService.saveSyncElasticFailReason(documentList, failMsg);
            }
            logger.info("记录数:{},es耗时:{}", documentList.size(), bulkItemResponses.getTook());
        } catch (Exception e) {
            // Any exception, from a malformed document to a failed connection, saves every
            // document in the batch as a retry task.
            logger.error("同步ES发生异常:{}", documentList, e);
            syncFailService.saveSyncElasticSearchFailToDatabase(documentList, retryTimes);
        }
    }
}
