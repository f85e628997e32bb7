package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 根据税号获取标签的返回 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGetCasLabelByTaxNoResponse {
}
