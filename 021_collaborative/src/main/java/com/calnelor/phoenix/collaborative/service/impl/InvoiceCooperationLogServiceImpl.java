/*
 * Stores one cooperation log row per call: the public method serializes the cooperation data and
 * properties to JSON and pulls the invoice code and number, and the private insertLog fills the
 * entity and inserts it. An exception during serialization or insert is logged and reported as 0
 * instead of being thrown, so a logging failure does not reach the sender.
 */
package com.calnelor.phoenix.collaborative.service.impl;

import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.repository.dao.InvInvoiceCooperationLogDao;
import com.calnelor.phoenix.collaborative.repository.model.InvInvoiceCooperationLogEntity;
import com.calnelor.phoenix.collaborative.service.InvoiceCooperationLogService;
import com.calnelor.phoenix.sqs.dsljson.DslJsonUtil;
import com.calnelor.phoenix.generator.IDGenerator;

import java.util.Calendar;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceCooperationLogServiceImpl implements InvoiceCooperationLogService {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceCooperationLogServiceImpl.class);
    
    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private InvInvoiceCooperationLogDao logDao;

    @Override
    public int insertCooperationLog(CooperationInfo cooperationInfo, CooperationType cooperation,
                            Map<String, String> props, String queue, String sendResult) {

        try {
            return insertLog(DslJsonUtil.serialize(cooperationInfo),
                    cooperationInfo.getInvoiceMain().getInvoiceCode(),
                    cooperationInfo.getInvoiceMain().getInvoiceNo(),
                    cooperation, queue, DslJsonUtil.serialize(props), sendResult);
        } catch (Exception e) {
            logger.error("记录发送日志发生异常:{}", cooperationInfo, e);
            return 0;
        }
    }

    private int insertLog(String msg, String invoiceCode, String invoiceNo, CooperationType cooperationType, String queue, String props, String sendResult) {
        InvInvoiceCooperationLogEntity entity = new InvInvoiceCooperationLogEntity();
        entity.setCooperationType(cooperationType.value());
        entity.setCreateTime(Calendar.getInstance().getTime());
        // The extension columns are written as empty strings rather than left null.
        entity.setExt1("");
        entity.setExt2("");
        entity.setExt3("");
        entity.setInvoiceCode(invoiceCode);
        entity.setInvoiceNo(invoiceNo);
        // The remark is cut to at most 200 characters; StringUtils.substring returns null for a
        // null result text instead of failing.
        entity.setSendRemark(StringUtils.substring(sendResult, 0, 200));
        // Each row gets a fresh id from the generator.
        entity.setId(idGenerator.nextId());
        entity.setQueueName(queue);

        try {
            entity.setMsgContent(msg);
            entity.setProperties(props);
        } catch(Exception e) {
            logger.error("序列化json发生异常:{}", msg, e);
        }

        // The insert result is passed back unchanged through insertCooperationLog; only an
        // exception turns it into 0.
        return logDao.insert(entity);
    }
}
