/*
 * Records one cooperation send attempt from its data, type, properties, target and result text,
 * returning an int.
 */
package com.calnelor.phoenix.collaborative.service;

import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;

import java.util.Map;

public interface InvoiceCooperationLogService {

    int insertCooperationLog(CooperationInfo cooperationInfo, CooperationType cooperation, Map<String, String> props, String cooperationTarget, String msg);

}
