/*
 * Records and tracks outbound interface requests. addOutReq stores a request row plus a log row
 * that keeps the request's JSON body under the same id, updateOutReq stamps each send attempt, and
 * getLogById reads a body back; because the ids match, the timer job passes a request id straight
 * to getLogById. Each update raises the execution count and pushes the next run time forward, and
 * the timer's selection filters on both.
 */
package com.calnelor.phoenix.platform.service;

import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.phoenix.platform.repository.dao.IopLogDao;
import com.calnelor.phoenix.platform.repository.dao.IopOutReqDao;
import com.calnelor.phoenix.platform.repository.model.IopLogEntity;
import com.calnelor.phoenix.platform.repository.model.IopOutReqEntity;
import com.calnelor.xplatframework.service.BaseService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IopCommonService extends BaseService{
    private static final Logger logger = LoggerFactory.getLogger(IopCommonService.class);
    @Autowired
    IopOutReqDao iopOutReqDao;
    @Autowired
    IopLogDao iopLogDao;

    @Transactional
    public boolean addOutReq(IopOutReqEntity outReqEntity, Integer logFrom, String logJson){
        if(iopOutReqDao.insertSelective(outReqEntity)>0){
            logger.info("添加业务日志，logFrom:{},logJson:{}",logFrom,logJson);
            IopLogEntity logEntity=new IopLogEntity();
            logEntity.setId(outReqEntity.getId());
            logEntity.setLogFrom(logFrom);
            logEntity.setCreateTime(new Date());
            logEntity.setLogJson(logJson);
            iopLogDao.insertSelective(logEntity);
            return true;
        }else {
            logger.warn("添加对外接口请求日志失败！");
            return false;
        }
    }

    @Transactional
    public boolean updateOutReq(String outReqId,Integer sendStatus,String sendRemark){
        IopOutReqEntity outReqEntity=iopOutReqDao.selectByPrimaryKey(outReqId);
        if(outReqEntity!=null){
            // Only the changed fields are set so the selective update leaves other columns alone;
            // the earlier read exists to supply the current execution count.
            IopOutReqEntity outReqEntityU=new IopOutReqEntity();
            outReqEntityU.setId(outReqId);
            outReqEntityU.setSendStatus(sendStatus);
            outReqEntityU.setSendRemark(sendRemark);
            outReqEntityU.setSendTime(new Date());
            // For example, a count of 1 becomes 2 and the next run moves EBPP_MAKEUP_DELAY ms
            // ahead, whatever sendStatus is.
            outReqEntityU.setNextDoTime(new Date(System.currentTimeMillis()+ AlipaySelfConfig.EBPP_MAKEUP_DELAY));
            outReqEntityU.setCurrentExeNum(outReqEntity.getCurrentExeNum()+1);
            if(iopOutReqDao.updateByPrimaryKeySelective(outReqEntityU)>0){
                logger.info("更新对外接口请求日志成功，outReqId[{}],sendStatus[{}],sendRemark[{}]",outReqId,sendStatus,sendRemark);
                return true;
            }
        }
        logger.info("更新对外接口请求日志失败，outReqId[{}],sendStatus[{}],sendRemark[{}]",outReqId,sendStatus,sendRemark);
        return false;
    }

    public String getLogById(String logId){
        // Stays null when the row is missing or the query throws; the exception is logged, not
        // rethrown.
        String msg=null;
        try{
            IopLogEntity logEntity=iopLogDao.selectByPrimaryKey(logId);
            if(logEntity!=null){
                msg=logEntity.getLogJson();
            }
            logger.info("获取日志报文,logId[{}],msg[{}]",logId,msg);
        }catch (Exception e){
            logger.error("获取日志报文异常",e);
        }
        return msg;
    }
}
