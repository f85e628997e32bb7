package com.calnelor.phoenix.rednotification.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 红字信息表(开放查询的一条) (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RedNotificationMainVO {
}
