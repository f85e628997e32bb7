package com.calnelor.phoenix.logistics.openapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 对外物流签收的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SignLgtOutObj {
}
