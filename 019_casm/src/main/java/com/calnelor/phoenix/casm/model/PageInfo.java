/*
 * Page number and page size, both nullable Integer values.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 分页
 */
@Data
public class PageInfo {

    private Integer pageNo;

    private Integer pageSize;
}
