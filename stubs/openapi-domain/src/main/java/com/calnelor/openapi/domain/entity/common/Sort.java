// Stand-in for the maker's openapi-domain library (not served): one sort of an open API query, written from its callers.
package com.calnelor.openapi.domain.entity.common;

import lombok.Data;

/**
 * value is the direction, "asc" or "desc".
 */
@Data
public class Sort {

    private String field;

    private String value;
}
