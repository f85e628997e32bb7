package com.calnelor.phoenix.rednotification.model.table.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 查询红字信息表明细的返回 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetRedNoDetailResponse {
}
