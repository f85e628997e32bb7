package com.calnelor.phoenix.rednotification.model.table.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 提交全部红字信息表的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubmitRedNoAllRequest {
}
