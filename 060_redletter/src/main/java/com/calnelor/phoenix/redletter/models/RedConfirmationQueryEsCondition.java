/*
 * Pairs a list of WhereCondition entries with a list of index names, with Lombok-generated
 * accessors and constructors.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class RedConfirmationQueryEsCondition {
    private List<WhereCondition> conditions;
    private List<String> indexList;
}
