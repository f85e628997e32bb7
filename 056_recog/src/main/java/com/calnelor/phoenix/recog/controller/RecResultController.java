/*
 * Receives the recognition engine's callback as raw JSON text, turns it into a RecResultEntity
 * with fastjson and stores it through RecResultService. The response starts as a new
 * MsRecResultResponse and is changed only by the document-type check and by a failed save. A
 * failed save is also written as a task tagged REC_CALLBACK.
 */
package com.calnelor.phoenix.recog.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.api.RecResultApi;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.model.RecResultEntity;
import com.calnelor.phoenix.recog.service.RecResultService;
import com.calnelor.xplatframework.controller.BaseController;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RecResultController extends BaseController implements RecResultApi {

    private static final Logger log = LoggerFactory.getLogger(RecResultController.class);

    @Autowired
    private RecProducer producer;

    @Autowired
    private RecResultService service;

    @Override
    public MsRecResultResponse recResult(@RequestBody String msg) {
        MsRecResultResponse response = new MsRecResultResponse();
        RecResultEntity recResultEntity = JSON.parseObject(msg, RecResultEntity.class);

        // A missing or empty documentType marks the response with code -1, and the save below
        // still runs for this result.
        if(StringUtils.isEmpty(recResultEntity.getDocumentType())){
            log.error("云识别返回缺少ducumentTye");
            response.error(-1,"云识别返回缺少ducumentTye");
        }


        try {
            service.saveResult(recResultEntity);
        } catch (Exception e) {
            log.error("云识别回调异常:{}", e);
            response.error(500, "保存数据异常");
            // reserved is read as a Long here, so it must hold a decimal number; the taskId and
            // the exception's message go into the same task record.
            service.saveTask(Long.valueOf(recResultEntity.getReserved()), recResultEntity.getTaskId(), "REC_CALLBACK", e.getMessage());
        }
        log.info("云识别回调结束");
        return response;
    }
}
