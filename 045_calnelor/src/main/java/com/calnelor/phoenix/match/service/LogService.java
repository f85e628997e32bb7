/*
 * Contract for recording one operation-log entry against a sales bill.
 */
package com.calnelor.phoenix.match.service;

public interface LogService {

    void log(String type, String billId, String billNo, String context, String remark, Long userId, String userName);

}
