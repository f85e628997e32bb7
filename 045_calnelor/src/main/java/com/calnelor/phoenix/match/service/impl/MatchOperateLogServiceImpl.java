/*
 * Writes one operation-log row per call for a sales bill. It fills a new entity with a generated
 * id, the operation type as text, the bill id and number, and the acting user. It then caps the
 * context and remark at LENGTH_LIMIT and inserts the row. Failures of the insert itself are logged
 * and not rethrown.
 */
package com.calnelor.phoenix.match.service.impl;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.match.repository.dao.MtcOperateLogDao;
import com.calnelor.phoenix.match.repository.model.MtcOperateLogEntity;
import com.calnelor.phoenix.match.service.MatchOperateLogService;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchOperateLogServiceImpl implements MatchOperateLogService {
    private static final Logger log = LoggerFactory.getLogger(MatchOperateLogServiceImpl.class);

    @Autowired
    MtcOperateLogDao mtcOperateLogDao;

    @Autowired
    IDGenerator idGenerator;

    /**
     * One cap shared by the operation context and the remark.
     */
    private static final int LENGTH_LIMIT = 2000;

    @Override
    public void insertOperateLog(int type, Long billId, String billNo,
                                 String context, String remark, Long userId, String userName) {
        MtcOperateLogEntity mtcOperateLogEntity = new MtcOperateLogEntity();
        mtcOperateLogEntity.setId(idGenerator.nextId());
        mtcOperateLogEntity.setOperateType(String.valueOf(type));
        // Objects.toString with a null default keeps a missing bill id as null rather than the
        // text "null".
        mtcOperateLogEntity.setSalesbillId(Objects.toString(billId, null));
        mtcOperateLogEntity.setSalesbillNo(billNo);
        mtcOperateLogEntity.setCreateUserId(userId);
        mtcOperateLogEntity.setCreateUserName(userName);
        // Text of LENGTH_LIMIT characters or more is cut to its first LENGTH_LIMIT. Null and empty
        // values pass through unchanged.
        mtcOperateLogEntity.setOperateContext(StringUtils.isNotEmpty(context) && context.length() >= LENGTH_LIMIT ? context.substring(0, LENGTH_LIMIT) : context);
        mtcOperateLogEntity.setRemark(StringUtils.isNotEmpty(remark) && remark.length() >= LENGTH_LIMIT ? remark.substring(0, LENGTH_LIMIT) : remark);
        // An exception from the insert is only logged, so the caller is not told the log row was
        // lost.
        try {
            mtcOperateLogDao.insertSelective(mtcOperateLogEntity);
        } catch (Exception e) {
            log.error("发票匹配业务单添加日志异常{}", e);
        }
    }
}
