// Stand-in for the seller invoice service's client (not served): query condition operators, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

/**
 * Operators of a query condition. value is the suffix of the MyBatis criteria method that applies
 * the operator (e.g. "and" + field + "EqualTo").
 */
public enum Operator {
    eq("EqualTo"),
    ne("NotEqualTo"),
    gt("GreaterThan"),
    ge("GreaterThanOrEqualTo"),
    lt("LessThan"),
    le("LessThanOrEqualTo"),
    like("Like"),
    in("In"),
    not_in("NotIn"),
    range("Between");

    private final String value;

    Operator(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Whether name is the name of an operator (case-sensitive).
     */
    public static boolean isValid(String name) {
        return getEnumByName(name) != null;
    }

    /**
     * The operator with the given name, or null.
     */
    public static Operator getEnumByName(String name) {
        for (Operator operator : values()) {
            if (operator.name().equals(name)) {
                return operator;
            }
        }
        return null;
    }
}
