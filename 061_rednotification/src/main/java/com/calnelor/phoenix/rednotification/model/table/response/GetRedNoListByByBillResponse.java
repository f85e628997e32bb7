package com.calnelor.phoenix.rednotification.model.table.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 按业务单查询红字信息表的返回 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetRedNoListByByBillResponse {
}
