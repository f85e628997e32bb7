// Stand-in for the maker's maintenance model library (not served): a paged maintenance query, written from its callers.
package com.calnelor.maintenance.model;

import java.util.List;

import lombok.Data;

@Data
public class FiltersConditionRequest {

    private List<RequestField> filters;

    private Integer pageNo;

    private Integer pageSize;
}
