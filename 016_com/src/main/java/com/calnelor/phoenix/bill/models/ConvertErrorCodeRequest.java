package com.calnelor.phoenix.bill.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * A page query of the error code table: the page and the field conditions.
 */
@Data
public class ConvertErrorCodeRequest {

    private Integer pageNo;

    private Integer pageSize;

    private Conditions conditions;

    /**
     * The field conditions of the query, all of which must hold.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Conditions {

        private List<Field> fields;

        /**
         * One field, its operator (e.g. "eq") and its values.
         */
        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Field {

            private String name;

            private String operator;

            private List<String> value;
        }
    }
}
