// Stand-in for the maker's openapi-domain library (not served): one page of open API query results, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import java.util.List;

import lombok.Data;

@Data
public class DataListResult<T> {

    private List<T> data;

    private int total;

    private int pageNo;

    private int pageSize;
}
