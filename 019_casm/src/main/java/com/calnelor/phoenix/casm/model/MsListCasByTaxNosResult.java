package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 用集团id和税号查询客商信息的返回 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsListCasByTaxNosResult {
}
