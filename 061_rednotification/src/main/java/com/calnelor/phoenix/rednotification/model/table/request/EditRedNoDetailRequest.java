package com.calnelor.phoenix.rednotification.model.table.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 编辑红字信息表明细的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EditRedNoDetailRequest {
}
