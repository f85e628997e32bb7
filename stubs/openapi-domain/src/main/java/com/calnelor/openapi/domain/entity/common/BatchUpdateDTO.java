// Stand-in for the maker's openapi-domain library (not served): an open API batch update, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The rows matching conditions get the field values in fields, keyed by field name.
 */
@Data
public class BatchUpdateDTO {

    private List<WhereCondition> conditions;

    private Map<String, String> fields;
}
