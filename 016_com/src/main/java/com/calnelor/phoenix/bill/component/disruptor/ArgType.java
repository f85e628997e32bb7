package com.calnelor.phoenix.bill.component.disruptor;

/**
 * How a traced call's argument is stored, so a retry can read it back: one JSON object or a JSON
 * array.
 */
public enum ArgType {

    JSON_OBJ,

    JSON_ARRAY;

    /**
     * The constant of the given name, or null when there is none.
     */
    public static ArgType getEnum(String name) {
        for (ArgType argType : values()) {
            if (argType.name().equals(name)) {
                return argType;
            }
        }
        return null;
    }
}
