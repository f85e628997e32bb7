package com.calnelor.phoenix.casm.model.otc;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 自定义属性 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomProperties {
}
