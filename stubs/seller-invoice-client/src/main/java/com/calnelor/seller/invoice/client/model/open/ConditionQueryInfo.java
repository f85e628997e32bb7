// Stand-in for the seller invoice service's client (not served): one query condition, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import com.fasterxml.jackson.annotation.JsonIgnore;
import java.util.List;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A condition on one field: value for the single-value operators (eq, like, gt, ge, lt, le, ne),
 * values for in, not_in and range. sequence only orders conditions on the caller's side.
 */
@Data
@NoArgsConstructor
public class ConditionQueryInfo {

    @JsonIgnore
    private String sequence;
    private String field;
    private String conditionOp;
    private String value;
    private List<String> values;

    public ConditionQueryInfo(String sequence, String field, String conditionOp, String value) {
        this.sequence = sequence;
        this.field = field;
        this.conditionOp = conditionOp;
        this.value = value;
    }

    public ConditionQueryInfo(String sequence, String field, String conditionOp, List<String> values) {
        this.sequence = sequence;
        this.field = field;
        this.conditionOp = conditionOp;
        this.values = values;
    }
}
