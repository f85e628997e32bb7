// Stand-in for the seller invoice service's client (not served): one condition of a query, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A condition on one field: single-value operators read value, in and range read values.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WhereCondition {

    private String field;
    private String conditionOp;
    private String value;
    private List<String> values;
}
