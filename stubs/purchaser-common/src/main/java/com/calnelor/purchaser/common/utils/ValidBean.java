// Stand-in for the maker's purchaser-common library (not served): a set of values checked together, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.util.ArrayList;
import java.util.List;

public class ValidBean {

    private final List<ValidField> fields = new ArrayList<>();

    public void addField(ValidField field) {
        fields.add(field);
    }

    /**
     * "OK" when every field passes, else the reason the first failing field gives.
     */
    public String valid() {
        for (ValidField field : fields) {
            String reason = field.check();
            if (reason != null) {
                return reason;
            }
        }
        return "OK";
    }
}
