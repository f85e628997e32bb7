package com.calnelor.phoenix.logistics.openapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 物流轨迹的一条 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LgtResultResponseResultFullTraceDetail {
}
