package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 分页参数 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsPageParam {
}
