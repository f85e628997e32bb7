/*
 * Builds a MtcOperateLogEntity from the arguments and inserts it with a generated id and the
 * current time. Any exception is caught and logged, including a null userId failing on toString().
 * Callers therefore never see a failure, and in that case no row is written.
 */
package com.calnelor.phoenix.match.service.impl;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.match.repository.dao.MtcOperateLogDao;
import com.calnelor.phoenix.match.repository.model.MtcOperateLogEntity;
import com.calnelor.phoenix.match.service.LogService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.DateUtils;
import com.calnelor.xplatframework.utils.date.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogServiceImpl implements LogService {
    private static final Logger logger = LoggerFactory.getLogger(LogServiceImpl.class);

    @Autowired
    MtcOperateLogDao logDao;

    @Autowired
    IDGenerator idGenerator;

    @Override
    public void log(String type, String billId, String billNo, String context, String remark, Long userId,String userName) {
        try {
            MtcOperateLogEntity logEntity = new MtcOperateLogEntity();
            logEntity.setId(idGenerator.nextId());
            logEntity.setOperateType(type);
            logEntity.setSalesbillId(billId);
            logEntity.setSalesbillNo(billNo);
            logEntity.setOperateUserId(userId.toString());
            logEntity.setOperateUserName(userName);
            // Both timestamps are read at insert time, each from a different utility class.
            logEntity.setOperateTime(DateUtils.getCurDateTime1());
            logEntity.setCreateTime(DateUtil.now());
            logEntity.setCreateUser(userId);
            // Text of 5000 characters or more is cut to its first 5000, so a 6200-character
            // context is stored as characters 0 to 4999. Null or empty text passes through
            // unchanged.
            if (!CommonUtils.isEmpty(context) && context.length()>=5000){
                logEntity.setOperateContext(context.substring(0,5000));
            }else {
                logEntity.setOperateContext(context);
            }
            // The same rule applies to remark, with a limit of 500 characters.
            if (!CommonUtils.isEmpty(remark) && remark.length() >= 500){
                logEntity.setRemark(remark.substring(0,500));
            }else {
                logEntity.setRemark(remark);
            }

            logDao.insertSelective(logEntity);
        }catch (Exception e){
            logger.error("添加日志异常{}",e);
        }
    }
}
