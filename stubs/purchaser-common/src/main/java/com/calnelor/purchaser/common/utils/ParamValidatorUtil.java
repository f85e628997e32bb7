// Stand-in for the maker's purchaser-common library (not served): bean validation helper, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.util.Comparator;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

public class ParamValidatorUtil {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Validates the bean's constraint annotations. Null when every constraint holds, else the
     * messages of the violations, ordered by property path and joined with ";".
     */
    public static String checkParamsStr(Object bean) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(bean);
        if (violations.isEmpty()) {
            return null;
        }
        return violations.stream()
                .sorted(Comparator.comparing((ConstraintViolation<Object> v) -> v.getPropertyPath().toString())
                        .thenComparing(ConstraintViolation::getMessage))
                .map(ConstraintViolation::getMessage)
                .collect(Collectors.joining(";"));
    }
}
