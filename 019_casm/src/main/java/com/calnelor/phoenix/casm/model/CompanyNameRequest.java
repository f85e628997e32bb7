package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 公司名称模糊查询的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CompanyNameRequest {
}
