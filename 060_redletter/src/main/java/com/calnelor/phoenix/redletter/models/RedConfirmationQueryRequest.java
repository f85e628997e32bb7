/*
 * The query body: filters, sort order, paging, plus further flags.
 */
package com.calnelor.phoenix.redletter.models;

import java.util.List;
import lombok.Data;

/**
 * 红字确认单查询的请求
 */
@Data
public class RedConfirmationQueryRequest {

    /**
     * Filters as WhereCondition: a field, an operator, and one value or a list of values.
     */
    private List<WhereCondition> conditions;

    private List<Sort> sorts;

    private Page page;

    private Integer pageIdentity;

    private String status;

    private Boolean queryItem;

    private String requestSource;
}
