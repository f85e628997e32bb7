package com.calnelor.phoenix.rednotification.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 开放接口的返回 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OpenResponse<T> {
}
