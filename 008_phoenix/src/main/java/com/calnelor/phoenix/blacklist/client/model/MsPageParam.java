/*
 * Holds a page number and a page size as Integers; fields that are null are left out of the JSON.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 分页参数
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsPageParam {

    private Integer pageNo;

    private Integer pageSize;
}
