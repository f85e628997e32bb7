package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 一页数据 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PagedData<T> {
}
