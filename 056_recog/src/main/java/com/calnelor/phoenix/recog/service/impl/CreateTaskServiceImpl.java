/*
 * Starts cloud recognition tasks for stored files through CloudDiscernClient and applies the
 * reply. sendFile loads the file and, only when requireOcrFlag is Y, builds a request from the
 * handled file URL; the deprecated sendFileU builds the same request from a caller-given URL and
 * suffix. Both pass the reply to sendRecogResultHandle, which on code 1 stores the task id with
 * status I, and on code -1 marks the file F, records it as completed and rebuilds its hierarchy.
 * Each reply is reported to Prometheus; exceptions raised after the request is built are logged
 * and not rethrown.
 */
package com.calnelor.phoenix.recog.service.impl;

import com.calnelor.phoenix.recog.bean.RecConsumerRequest;
import com.calnelor.phoenix.recog.client.discern.constract.CloudDiscernClient;
import com.calnelor.phoenix.recog.client.discern.model.DiscernRequest;
import com.calnelor.phoenix.recog.client.discern.model.DiscernResponse;
import com.calnelor.phoenix.recog.common.util.TokenUtil;
import com.calnelor.phoenix.recog.config.AppConfig;
import com.calnelor.phoenix.recog.config.PrometheusConfiguration;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.service.CreateTaskService;
import com.calnelor.phoenix.recog.service.HierarchyService;
import com.calnelor.phoenix.recog.service.RecFileService;
import com.calnelor.phoenix.tools.util.NullableUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 处理发送識別服务实现类
 */
@Service
public class CreateTaskServiceImpl implements CreateTaskService {

    private static final Logger log  = LoggerFactory.getLogger(CreateTaskServiceImpl.class);

    //旧-识别默认组编码
    public static final String groupCode = "phoenix-purchaser-4";


    @Resource
    private RecFileDao recFileDao;

    @Autowired
    private HierarchyService hierarchyService;

    @Autowired
    private RecFileService fileService;

    @Autowired
    private PrometheusConfiguration prometheusConfiguration;

    @Autowired
    private CloudDiscernClient cloudDiscernClient;


    @Override
    public void sendFile(RecConsumerRequest request) {

        // A missing file ends the call after a log line, with nothing sent and no monitoring
        // report.
        RecFileEntity file= recFileDao.selectByPrimaryKey(request.getFileId());
        if(file ==null){
            log.info("影像不存在");
            return;
        }

        Long userId =request.getUserId();
        //需要识别时 发起云识别
        if("Y".equals(file.getRequireOcrFlag()))
        {
            String discernFileUrl = file.getFileUrlHandle();

            // The suffix is the text after the last dot of fileUrlHandle, e.g. x/y.jpg gives jpg,
            // sent as .jpg; this happens before the try, so an exception here, such as from a null
            // fileUrlHandle, leaves the method.
            String fileSuffix = discernFileUrl.substring(discernFileUrl.lastIndexOf(".") + 1);
            DiscernRequest discernRequest = new DiscernRequest();
            discernRequest.setTitle(AppConfig.TITLE);
            discernRequest.setGroup(groupCode);
            discernRequest.setScene(4);
            discernRequest.setFile(discernFileUrl);
            discernRequest.setFileSuffix("."+fileSuffix);
            // Every request carries scene 4, the fixed group code, the file id as reserved value
            // and the callback URL from AppConfig; sendFileU sets the same fields.
            discernRequest.setReserved(file.getId().toString());
            discernRequest.setCallbackUrl(AppConfig.CALLBACKURL);

            try {
                String token=TokenUtil.getToken();
                //发起识别
                log.info("云识别客户端 发起识别 文件:{} 参数:{}",file.getId(),discernRequest.toString());
                DiscernResponse discernResponse = cloudDiscernClient.discernImage(token, discernRequest);
                log.info("云识别客户端 发起识别 文件:{} 返回:{}",file.getId(),discernResponse.toString());
                // The stored fileUrl, not the handled URL that was sent for recognition, is what
                // goes to monitoring.
                sendRecogResultHandle(file,userId,request.getGroupId(),file.getFileUrl(),discernResponse);
            } catch (Exception e) {
                log.error("云识别客户端 {}",e);
            }
        }
    }

    @Override
    @Deprecated
    public void sendFileU(Long fileId, Long userId, String url, String fileSuffix,Long groupId) {
        RecFileEntity file= recFileDao.selectByPrimaryKey(fileId);
        if(file ==null){
            log.info("影像不存在");
            return;
        }
        // As sendFile, with the address and suffix given by the uploader.
        DiscernRequest discernRequest = new DiscernRequest();
        discernRequest.setTitle(AppConfig.TITLE);
        discernRequest.setGroup(groupCode);
        discernRequest.setScene(4);
        discernRequest.setFile(url);
        discernRequest.setFileSuffix("."+fileSuffix);
        discernRequest.setReserved(fileId.toString());
        discernRequest.setCallbackUrl(AppConfig.CALLBACKURL);
        try {
            // Unlike sendFile, only the reply is logged, and the caller's url is what goes to
            // monitoring.
            DiscernResponse discernResponse = cloudDiscernClient.discernImage(TokenUtil.getToken(), discernRequest);
            log.info("云识别客户端 发起识别 文件:{} 返回:{}",fileId,discernResponse.toString());
            sendRecogResultHandle(file,userId,groupId,url,discernResponse);
        } catch (Exception e) {
            log.error("云识别客户端 {}",e);
        }
    }

    /**
     * Codes other than 1 and -1 change nothing on the file and are reported with status 0 and
     * empty task and error fields. A code-1 reply without a result is reported as status 1 with an
     * empty task id and leaves the file unchanged.
     */
    private void sendRecogResultHandle(RecFileEntity file,Long userId,Long groupId,String url,DiscernResponse discernResponse){
        String monitorStatus="0";
        String monitorTaskId="";
        String monitorErrorCode="";
        String monitorErrorMessage="";
        //如果返回正确状态 记录任务Id并更新影像状态
        if(1==discernResponse.getCode()){
            monitorStatus="1";
            if(discernResponse.getResult() !=null){
                // The entity loaded by the caller is changed in place, so updateFile writes the
                // new task id and start time together with status I.
                file.setTaskId(discernResponse.getResult().getTaskId());
                file.setRecStartTime(new Date());
                updateFile(file,"I",userId);
                log.info("识别任务创建--成功：taskId"+file.getTaskId());
                monitorTaskId=file.getTaskId();
            }
        }else if(-1==discernResponse.getCode()){
            log.info("识别任务创建--失败，影像存为附件："+discernResponse.getMessage());

            // Status F is written first, then the completion state is recorded with FALSE and the
            // hierarchy is regenerated from the updated entity.
            updateFile(file,"F",userId);

            //更新识别完成的redis信息
            fileService.setIdentifyCompletedFiles(userId,file.getId(), Boolean.FALSE);

            //重新生成树
            hierarchyService.reGenerateByFile(file);

            monitorErrorCode=discernResponse.getCode().toString();
            monitorErrorMessage=discernResponse.getMessage();
        }

        /**
         * 发送结果到监控
         */
        String param= groupCode+","+monitorStatus+","+monitorTaskId+","+monitorErrorCode+","+monitorErrorMessage;
        // The log line joins group code, status, task id, error code and message with commas, e.g.
        // phoenix-purchaser-4,1,T1,, for a success with task T1.
        log.info("业务指标监控,{}",param);

        // groupId is sent as text, with an empty string for null; the remaining fixed arguments
        // are empty strings or 0.
        prometheusConfiguration.prometheusAnalyze(url,"",NullableUtil.toStringValue(groupId,""),"","",monitorStatus,"0","",monitorTaskId,"",monitorErrorCode,monitorErrorMessage);

    }

    /**
     * Sets status, updater and the current time on the given entity, changing the caller's object,
     * and writes its non-null fields by primary key.
     */
    public void updateFile(RecFileEntity file,String recStatus,Long userId){
        file.setRecStatus(recStatus);
        file.setUpdateUserId(userId);
        file.setUpdateTime(new Date());
        recFileDao.updateByPrimaryKeySelective(file);
    }
}
