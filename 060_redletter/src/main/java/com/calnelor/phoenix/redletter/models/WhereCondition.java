package com.calnelor.phoenix.redletter.models;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 查询条件: field compared by conditionOP (a ConditionOP name) with value, or with valueList for
 * list operators such as in.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class WhereCondition {

    private String field;

    private String conditionOP;

    private String value;

    private List<String> valueList;
}
