// Stand-in for the maker's purchaser-common library (not served): one value to check in a ValidBean, written from its callers.
package com.calnelor.purchaser.common.utils;

/**
 * A named value with its rule. Type 2 requires the value to be one of the given options; every
 * type requires a value.
 */
public class ValidField {

    private static final int TYPE_OPTION = 2;

    private final String name;

    private final Object value;

    private final int type;

    private final Object[] options;

    public ValidField(String name, Object value, int type, Object[] options) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.options = options;
    }

    /**
     * Null when the value passes, else the reason.
     */
    String check() {
        if (value == null || value.toString().trim().isEmpty()) {
            return name + "不能为空";
        }
        if (type == TYPE_OPTION && options != null) {
            for (Object option : options) {
                if (option != null && option.toString().equals(value.toString())) {
                    return null;
                }
            }
            return name + "的值[" + value + "]不合法";
        }
        return null;
    }
}
