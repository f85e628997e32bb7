/*
 * Scheduled compensation for failed sends of Alipay card data to the EBPP target. alipayEbppMakeUp
 * selects pending or failed ALIPAY_EBPP requests that are due, under a day old and still have
 * tries left, reloads each stored JSON body through IopCommonService.getLogById, resends it via
 * IopAlipayService.sendCardToEbpp and records the outcome with updateOutReq. Since updateOutReq
 * raises the execution count and delays the next run, each pass moves every handled record closer
 * to its try limit.
 */
package com.calnelor.phoenix.platform.service;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardToEbppRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.common.enums.IopOutReqSendStatusEnum;
import com.calnelor.phoenix.platform.common.enums.IopOutReqSendToEnum;
import com.calnelor.phoenix.platform.common.utils.IopReflectUtil;
import com.calnelor.phoenix.platform.repository.dao.IopOutReqDao;
import com.calnelor.phoenix.platform.repository.model.IopOutReqEntity;
import com.calnelor.phoenix.platform.repository.model.IopOutReqExample;
import com.calnelor.phoenix.platform.service.alipayself.IopAlipayService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 定时任务相关逻辑处理
 */
@Service
public class IopTimerService extends BaseService {
    private static Logger logger = LoggerFactory.getLogger(IopTimerService.class);
    @Autowired
    IopAlipayService iopAlipayService;
    @Autowired
    IopCommonService iopCommonService;
    @Autowired
    IopOutReqDao iopOutReqDao;

    /**
     * 支付宝插入发票管家失败补偿定时任务
     */
    public void alipayEbppMakeUp(){
        logger.info("###################定时任务：执行支付宝插入发票管家失败补偿--开始");
        IopOutReqExample outReqExample=new IopOutReqExample();
        IopOutReqExample.Criteria criteria=outReqExample.or();
        criteria.andSendToEqualTo(IopOutReqSendToEnum.ALIPAY_EBPP.code());
        List<Integer> sendStatusList=new ArrayList<>(2);
        sendStatusList.add(IopOutReqSendStatusEnum.IN_SEND.code());
        sendStatusList.add(IopOutReqSendStatusEnum.FAIL_SEND.code());
        criteria.andSendStatusIn(sendStatusList);
        // A record is due only once its nextDoTime has passed; updateOutReq sets that to now plus
        // EBPP_MAKEUP_DELAY after each attempt.
        criteria.andNextDoTimeLessThan(new Date(System.currentTimeMillis()));
        // 24*60*60*1000 is 86,400,000 ms, one day, so records created before that are no longer
        // retried; the product fits in an int.
        criteria.andCreateTimeGreaterThan(new Date(System.currentTimeMillis()-24*60*60*1000));
        // Adds a raw SQL condition by reflectively calling addCriterion(String); for example
        // max_try_num 3 with current_exe_num 2 is picked, and once this pass raises the count to 3
        // the record drops out.
        IopReflectUtil.invoke(criteria, "addCriterion", new Class[]{String.class}, new Object[]{" max_try_num > current_exe_num "});
        outReqExample.setOrderByClause(" max_try_num asc ");
        outReqExample.setOffset(0);
        // At most 1000 records per run, lowest max_try_num first; the rest wait for later runs.
        outReqExample.setLimit(1000);
        List<IopOutReqEntity> reqEntityList=iopOutReqDao.selectByExample(outReqExample);
        if(CollectionUtils.isEmpty(reqEntityList)){
            logger.info("###################定时任务：执行支付宝插入发票管家失败补偿--无待补偿处理记录");
            return;
        }
        for (IopOutReqEntity reqEntity : reqEntityList) {
            String msg=iopCommonService.getLogById(reqEntity.getId());
            // A missing or blank stored body is marked failed, which still uses up one try.
            if(StringUtils.isBlank(msg)){
                iopCommonService.updateOutReq(reqEntity.getId(), IopOutReqSendStatusEnum.FAIL_SEND.code(),"补偿报文获取失败");
                logger.info("###################定时任务：执行支付宝插入发票管家失败补偿--获取不到报文信息,logId[{}]",reqEntity.getId());
                continue;
            }
            try {
                //contact with alipay
                MsIopAlipaySelfSendCardToEbppRequest ebppRequest=JSON.parseObject(msg,MsIopAlipaySelfSendCardToEbppRequest.class);
                MsIopResponse response=iopAlipayService.sendCardToEbpp(ebppRequest);
                logger.info("###################定时任务：执行支付宝插入发票管家失败补偿--补偿结果：{}",response);
                if(Response.OK==response.getCode()){
                    iopCommonService.updateOutReq(reqEntity.getId(), IopOutReqSendStatusEnum.SUCCESS_SEND.code(),"补偿发送成功");
                }else{
                    iopCommonService.updateOutReq(reqEntity.getId(),IopOutReqSendStatusEnum.FAIL_SEND.code(),response.getMessage());
                }
            }catch (Exception e){
                logger.error("###################定时任务：执行支付宝插入发票管家失败补偿--补偿发起异常,outReqId[{}]",reqEntity.getId(),e);
                // Exceptions from parsing, sending or reading the response are caught per record,
                // so one bad record does not stop the loop.
                iopCommonService.updateOutReq(reqEntity.getId(),IopOutReqSendStatusEnum.FAIL_SEND.code(),"补偿执行异常");
            }
        }
        logger.info("###################定时任务：执行支付宝插入发票管家失败补偿--结束");
    }
}
