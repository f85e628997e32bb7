// Stand-in for the maker's openapi-domain library (not served): one condition of an open API query, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A single-value operator reads value; in and range read values.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WhereCondition {

    private String field;

    private ConditionOP conditionOP;

    private String value;

    private List<String> values;
}
