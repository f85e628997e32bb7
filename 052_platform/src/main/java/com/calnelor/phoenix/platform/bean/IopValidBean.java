/*
 * Gathers field checks and reports the first failure. Callers chain addField calls and then call
 * valid(), which asks each IopValidField in insertion order and returns its message, or "OK" when
 * all pass.
 */
package com.calnelor.phoenix.platform.bean;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class IopValidBean {
    private List<IopValidField> validFieldList = new ArrayList<>();

    public IopValidBean addField(IopValidField validField) {
        validFieldList.add(validField);
        return this;
    }

    public List<IopValidField> getValidFieldList() {
        return validFieldList;
    }

    public void setValidFieldList(List<IopValidField> validFieldList) {
        this.validFieldList = validFieldList;
    }

    public String valid() {
        // A null or empty list counts as passing.
        if (CollectionUtils.isEmpty(validFieldList)) {
            return "OK";
        }
        String validResult = null;
        for(IopValidField validField: validFieldList) {
            validResult = validField.isValidOK();
            if ("OK".equals(validResult)) {
                continue;
            }
            // The first result other than "OK", null included, ends the scan. For example, results
            // "OK", "bad", "x" return "bad", and the third field is never checked.
            return validResult;
        }
        return "OK";
    }
}
