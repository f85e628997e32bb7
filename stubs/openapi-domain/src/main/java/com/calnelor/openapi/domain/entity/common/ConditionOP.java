// Stand-in for the maker's openapi-domain library (not served): operators of a query condition, written from its callers.
package com.calnelor.openapi.domain.entity.common;

public enum ConditionOP {
    eq,
    neq,
    in,
    like,
    range,
    gt,
    ge,
    lt,
    le
}
