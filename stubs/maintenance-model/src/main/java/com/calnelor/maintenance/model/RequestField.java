// Stand-in for the maker's maintenance model library (not served): one filter of a maintenance query, written from its callers.
package com.calnelor.maintenance.model;

import java.util.List;

import lombok.Data;

/**
 * fieldQueryType says how value is read, e.g. a range takes a start and an end.
 */
@Data
public class RequestField {

    private String fieldName;

    private String fieldQueryType;

    private List<String> value;

    private String virtual;
}
