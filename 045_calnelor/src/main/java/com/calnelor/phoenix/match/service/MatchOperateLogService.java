/*
 * Declares a single method for inserting an operation log entry.
 */
package com.calnelor.phoenix.match.service;

/**
 * 操作日志
 *
 */
public interface MatchOperateLogService {

    void insertOperateLog(int operateType, Long purchaserId, String userName,String modifierName,String remark,Long ObjectId,String status);
}
