// Stand-in for the maker's openapi-domain library (not served): an open API batch query, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import java.util.List;

import lombok.Data;

@Data
public class BatchQueryDTO {

    private List<WhereCondition> conditions;

    private Page page;

    private List<Sort> sorts;
}
