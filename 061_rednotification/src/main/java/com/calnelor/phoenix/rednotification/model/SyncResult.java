package com.calnelor.phoenix.rednotification.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 按时间段同步红字信息表的结果 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SyncResult {
}
