/*
 * Bridges the app's batch operations to the remote batch client. Each method builds an Ms-prefixed
 * request, stamps it with the current user context through ContextUtils2, calls RecBatchClient,
 * and copies the same-named properties of the client's reply onto the app response. Any exception
 * thrown inside the try, by the client call or by the copy, is logged and turned into a response
 * with code -1 and a fixed message rather than rethrown, so callers must check the code.
 */
package com.calnelor.phoenix.recog.app.service.impl;

import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;
import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchRequest;
import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchResponse;
import com.calnelor.phoenix.recog.app.api.model.batch.FetchBatchIdResponse;
import com.calnelor.phoenix.recog.app.client.RecBatchClient;
import com.calnelor.phoenix.recog.app.service.RecBatchService;
import com.calnelor.phoenix.recog.app.utils.ContextUtils2;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecBatchServiceImpl implements RecBatchService {

    private static final Logger log = LoggerFactory.getLogger(RecBatchServiceImpl.class);

    @Autowired
    private RecBatchClient recBatchClient;

    @Autowired
    private ContextUtils2 contextUtils;

    @Override
    public FetchBatchIdResponse fetchBatchId() {
        FetchBatchIdResponse response = new FetchBatchIdResponse();
        //设置用户信息
        MsFetchBatchIdRequest msRequest = new MsFetchBatchIdRequest();
        // Must run before the client call so the outgoing request carries the user. Because it
        // sits outside the try, an exception here propagates to the caller instead of producing
        // code -1.
        contextUtils.setUserContextInfo(msRequest);
        try {
            MsFetchBatchIdResponse msResponse = recBatchClient.fetchBatchId(msRequest);
            // Spring's copyProperties copies only properties with matching names and assignable
            // types, so reply fields the app response lacks are dropped. A null msResponse makes
            // it throw, which the catch turns into code -1.
            BeanUtils.copyProperties(msResponse, response);
            return response;
        } catch (Exception e) {
            log.error("获取新的批次号错误", e);
            response.setCode(-1);
            response.setMessage("获取新的批次号错误");
            return response;
        }
    }

    @Override
    public CompleteBatchResponse completeBatch(final CompleteBatchRequest request) {
        CompleteBatchResponse response = new CompleteBatchResponse();
        // Read before the try, so a null request throws NullPointerException to the caller. A null
        // or empty list is forwarded unchanged, with no check here.
        List<Long> batchIds = request.getBatchIds();
        MsCompleteBatchRequest msRequest = new MsCompleteBatchRequest();
        contextUtils.setUserContextInfo(msRequest);
        msRequest.setBatchIds(batchIds);
        try {
            MsCompleteBatchResponse msResponse = recBatchClient.completeBatch(msRequest);
            BeanUtils.copyProperties(msResponse, response);
            return response;
        } catch (Exception e) {
            log.error("完成批次错误", e);
            response.setCode(-1);
            response.setMessage("完成批次错误");
            return response;
        }
    }
}
