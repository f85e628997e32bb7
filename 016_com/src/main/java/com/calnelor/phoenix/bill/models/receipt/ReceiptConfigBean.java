package com.calnelor.phoenix.bill.models.receipt;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * One combine or merge step of a receipt request: the function to run, its parameters as JSON and
 * the fields it groups by.
 */
@Data
public class ReceiptConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String functionName;

    private String params;

    private List<ConditionsBean> conditions;

    /**
     * A grouping field and whether it is a header or an item field.
     */
    @Data
    public static class ConditionsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String type;

        private String field;
    }
}
