package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 客商与人员/角色关系查询的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QueryUserRequest {
}
