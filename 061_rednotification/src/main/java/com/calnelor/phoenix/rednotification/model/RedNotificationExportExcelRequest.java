package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;

/**
 * 红字信息导出excel请求类
 **/
@ApiModel(description = "红字信息导出excel请求类")
public class RedNotificationExportExcelRequest extends RedNotificationBaseOperationRequest {
}
