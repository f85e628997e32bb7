package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;

/**
 * 红字信息删除类
 **/
@ApiModel(description = "红字信息删除类")
public class RedNotificationDeleteRequest extends RedNotificationBaseOperationRequest {
}
