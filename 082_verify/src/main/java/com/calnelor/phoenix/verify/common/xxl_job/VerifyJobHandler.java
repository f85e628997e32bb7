/*
 * Scheduled xxl-job handler that finds verification tasks pushed more than a minute ago with no
 * result yet and sends each one to vry.getVryResult.queue so its result is fetched again. execute
 * runs one scan. scanVerifyTask selects up to 100 matching rows through VryTaskDao and calls the
 * id-and-taskId joinVerifyResultQueue for each row. That call marks the row's mq status, publishes
 * the task id and writes an audit entry through LogService. The scan only takes rows whose mq
 * status is 0; a row's status is set to MQ_IN before the send and set to MQ_OUT if the send fails.
 */
package com.calnelor.phoenix.verify.common.xxl_job;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.verify.common.constant.VerifyStatus;
import com.calnelor.phoenix.verify.common.constant.VryConstant;
import com.calnelor.phoenix.verify.repository.dao.VryTaskDao;
import com.calnelor.phoenix.verify.repository.model.VryTaskEntity;
import com.calnelor.phoenix.verify.repository.model.VryTaskExample;
import com.calnelor.phoenix.verify.service.LogService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatframework.utils.date.DateUtil;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "VerifyJobHandler")
@Component
public class VerifyJobHandler extends IJobHandler {

    private Logger logger = LoggerFactory
            .getLogger(VerifyJobHandler.class);

    @Autowired
    private VryTaskDao vryTaskDao;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private LogService logService;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Errors from the DAO query in scanVerifyTask are not caught here and propagate out of
        // execute; per-task publishing errors are caught inside joinVerifyResultQueue.
        logger.info("扫描税件推送超时任务开始");
        //扫描待补偿任务
        scanVerifyTask();
        if (param != null) {
            logger.info(param);
        }
        logger.info("扫描税件推送超时任务结束");
        return SUCCESS;
    }

    /**
     * 扫描税件推送超时任务
     */
    private void scanVerifyTask(){
        VryTaskExample vryTaskExample = new VryTaskExample();
        VryTaskExample.Criteria criteria = vryTaskExample.createCriteria();
        criteria.andHandleFlagEqualTo(1);		//已经推送的税件数据
        criteria.andHandleResultFlagEqualTo(1); //查验任务未返回
        criteria.andMqStatusEqualTo(0);         //未进入补偿获取结果队列
        criteria.andVerifyStatusEqualTo(VerifyStatus.VERIFY_ING.code());    //查验中
        criteria.andTaskidNotEqualTo("");   //已有taskid的数据
        // The cutoff is now minus one minute: a run at 10:05 selects only rows whose
        // HANDLE_RESULT_TIME is before 10:04, and newer pushes are left for later runs.
        criteria.andHandleResultTimeLessThan(DateUtil.addMinute(DateUtil.now(),-1)); //查验任务推送时间早于1分钟前认为超时
        vryTaskExample.setOrderByClause("HANDLE_RESULT_TIME desc"); //根据查验任务推送时间倒序
        // With newest-first ordering and a cap of 100, a backlog of 250 rows is drained over three
        // runs, with the most recently pushed tasks going first.
        vryTaskExample.setLimit(100);   //每一次扫描最多100条
        List<VryTaskEntity> list=vryTaskDao.selectByExample(vryTaskExample);
        if(!CommonUtils.isEmpty(list)){
            logger.info("本次扫描税件推送超时任务{}条,最多100条",list.size());
            // Only id and taskid are passed on, and each row's send errors are caught in that
            // call, so one failed publish leaves the loop running for the rest.
            list.stream().forEach(r->joinVerifyResultQueue(r.getId(),r.getTaskid()));
        }
    }

    /**
     * 需要补偿查验的任务列表,逐条置mq状态后推入获取结果队列
     */
    private void joinVerifyResultQueue(List<VryTaskEntity> list){
        logger.info("需补偿查验的任务：{}",list.toString());
        try {
            for(VryTaskEntity taskEntity:list) {
                taskEntity.setMqStatus(VerifyStatus.MQ_IN.code());
                if(1==vryTaskDao.updateByPrimaryKeySelective(taskEntity)) {
                    rabbitmqService.sendByTopicExchange("vry.getVryResult.queue", JSONObject.toJSONString(taskEntity));
                    logService.log("xxl-job", VerifyStatus.SUCCESS.code(),"joinVerifyResultQueue", list.toString(),"成功进入补偿获取结果队列，mq状态置为1","", VryConstant.SYS_ID, "查验系统");
                }else {
                    logService.log("xxl-job", VerifyStatus.FAIL.code(),"joinVerifyResultQueue", taskEntity.toString(),"变更mq状态失败","", VryConstant.SYS_ID, "查验系统");
                }
            }
        }catch (Exception e){
            logger.error("扫描进入获取查验结果队列出现异常{}", e.toString());
            logService.log("xxl-job", VerifyStatus.FAIL.code(),"joinVerifyResultQueue", list.toString(),"异常",e.toString(), VryConstant.SYS_ID, "查验系统");
        }
    }


    /**
     * 需要补偿查验的任务的任务id
     */
    private void joinVerifyResultQueue(Long id,String taskId){
        logger.info("需补偿查验的任务,taskid：{}",taskId);
        // A fresh entity that carries only the id is used, so the selective update writes just the
        // mq status column and leaves the rest of the row untouched.
        VryTaskEntity taskEntity=new VryTaskEntity();
        taskEntity.setId(id);
        try {
            taskEntity.setMqStatus(VerifyStatus.MQ_IN.code());
            vryTaskDao.updateByPrimaryKeySelective(taskEntity);
            // The message body is the task id serialized as a JSON string, not the whole entity.
            rabbitmqService.sendByTopicExchange("vry.getVryResult.queue", JSONObject.toJSONString(taskId));
            logService.log("xxl-job", VerifyStatus.SUCCESS.code(),"joinVerifyResultQueue", "id:"+id+"_taskid:"+taskId,"成功进入补偿获取结果队列，mq状态置为1","", VryConstant.SYS_ID, "查验系统");
        }catch (Exception e){
            //进MQ异常的，将状态置回未进入
            taskEntity.setMqStatus(VerifyStatus.MQ_OUT.code());
            // This writes MQ_OUT over the MQ_IN mark set before the send, using the same id-only
            // entity, so only the mq status column changes.
            vryTaskDao.updateByPrimaryKeySelective(taskEntity);
            logger.error("扫描进入获取查验结果队列出现异常{}", e.toString());
            logService.log("xxl-job", VerifyStatus.FAIL.code(),"joinVerifyResultQueue", taskId,"异常",e.toString(), VryConstant.SYS_ID, "查验系统");
        }
    }

}
