package com.calnelor.phoenix.logistics.openapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 获取包裹物流结果的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParcelLgtResultParams {
}
