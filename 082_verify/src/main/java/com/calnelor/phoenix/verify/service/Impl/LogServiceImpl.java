/*
 * Saves one interface-log row per call, and sends operation messages through a message client,
 * logging each send as its own row. log builds a VryInterfaceLogWithBLOBs with a fresh id from
 * idGenerator, caps the four text fields at fixed lengths, adds the creator and time, and inserts
 * the row through the DAO. sendMessage fills an MsOperateMessageRequest, calls the client, and
 * then calls log with a success or failure status, so every send attempt that reaches the client
 * call ends in one log row.
 */
package com.calnelor.phoenix.verify.service.Impl;

import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.verify.client.MessageClient;
import com.calnelor.phoenix.verify.common.constant.VerifyStatus;
import com.calnelor.phoenix.verify.repository.dao.VryInterfaceLogDao;
import com.calnelor.phoenix.verify.repository.model.VryInterfaceLogWithBLOBs;
import com.calnelor.phoenix.verify.service.LogService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatframework.utils.date.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 添加操作日志
 */
@Service
public class LogServiceImpl implements LogService {

    private static final Logger logger = LoggerFactory.getLogger(LogServiceImpl.class);

    @Autowired
    VryInterfaceLogDao logDao;

    @Autowired
    IDGenerator idGenerator;

    @Autowired
    MessageClient messageClient;

    /**
     * Any exception, from id generation through the insert, is caught and only written to the
     * error log. Callers such as sendMessage and the MQ listeners can therefore call this from
     * their own catch blocks without it throwing again.
     */
    @Override
    public void log(String type, int status, String requestUrl, String requestMsg, String remark, String response, Long userid, String name){
        try {
            VryInterfaceLogWithBLOBs logEntity = new VryInterfaceLogWithBLOBs();
            //id
            logEntity.setId(idGenerator.nextId());
            logEntity.setType(type);
            logEntity.setStatus(status);

            //请求地址
            if(!CommonUtils.isEmpty(requestUrl) && requestUrl.length()>500){
                logEntity.setRequestUrl(requestUrl.substring(0, 500));
            }else{
                logEntity.setRequestUrl(requestUrl);
            }

            //请求消息
            if(!CommonUtils.isEmpty(requestMsg) && requestMsg.length()>20000){
                logEntity.setRequestMsg(requestMsg.substring(0,20000));
            }else{
                logEntity.setRequestMsg(requestMsg);
            }

            //备注
            if(!CommonUtils.isEmpty(remark) && remark.length()>128){
                logEntity.setRemark(remark.substring(0,128));
            }else{
                logEntity.setRemark(remark);
            }

            //响应消息
            if(!CommonUtils.isEmpty(response) && response.length()>20000){
                logEntity.setResponseMsg(response.substring(0, 20000));
            }else{
                logEntity.setResponseMsg(response);
            }

            //创建人Id
            logEntity.setCreateUserId(userid);

            //创建人名称
            logEntity.setCreateUserName(name);

            //创建时间
            logEntity.setCreateTime(DateUtil.now());

            logDao.insertSelective(logEntity);
        }catch (Exception e){
            logger.error("添加日志异常{}",e);
        }
    }

    /**
     * Returns null when the client call throws. The caller then sees only the null, and the
     * exception message is kept in the response field of the failure log row.
     */
    @Override
    public MsOperateMessageResponse sendMessage(Long groupId, Long sysUserId, String sysUserName, String messageTitle, String messageContent, String messageUrl) {
        MsOperateMessageResponse response = null;
        MsOperateMessageRequest messageRequest = new MsOperateMessageRequest();
        messageRequest.setAppid("phoenix-invoice-verify-service");
        messageRequest.setDoType(MsDoBase.DoTypeEnum.I);
        //消息组
        messageRequest.setGroupId(groupId);
        messageRequest.setMessageClassify("发票验真");
        messageRequest.setMessageContent(messageContent);
        //消息来源
        messageRequest.setMessageResource("9");
        messageRequest.setMessageTitle(messageTitle);
        //消息类别
        messageRequest.setMessageType(1);
        messageRequest.setMessageUrl(messageUrl);
        messageRequest.setOperater(sysUserName);
        // sysUserId is dereferenced here, before the try, so a null id throws to the caller and no
        // log row is written.
        messageRequest.setOperaterid(sysUserId.toString());
        // Each request gets a newly generated id as its rid, turned into a string by
        // concatenation.
        messageRequest.setRid(idGenerator.nextId() + "");
        //用户id
        messageRequest.setUserId(sysUserId);
        try{
            response = messageClient.operateMessage(messageRequest);
            // The SUCCESS row is written only after both the client call and response.toString()
            // complete. An exception from either one goes to the catch and is logged as FAIL.
            log("rpc", VerifyStatus.SUCCESS.code(), "sendMessage", messageRequest.toString(), "发送消息成功", response.toString(),sysUserId,sysUserName);
        }catch(Exception e){
            log("rpc", VerifyStatus.FAIL.code(), "sendMessage", messageRequest.toString(), "异常", e.getMessage(),sysUserId,sysUserName);
        }

        return response;
    }

}
