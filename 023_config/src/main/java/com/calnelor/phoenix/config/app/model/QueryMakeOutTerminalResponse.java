package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 查询开票终端返回: code and message, copied by property name from MsQueryMakeOutTerminalResponse of the seller config service.
 */
public class QueryMakeOutTerminalResponse extends BaseResponse {
}
