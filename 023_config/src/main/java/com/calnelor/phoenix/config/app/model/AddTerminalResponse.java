package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 终端新增返回: code and message, copied by property name from MsAddTerminalResponse of the seller config service.
 */
public class AddTerminalResponse extends BaseResponse {
}
