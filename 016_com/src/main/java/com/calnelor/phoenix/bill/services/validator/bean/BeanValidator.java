package com.calnelor.phoenix.bill.services.validator.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Checks a bean against its javax.validation constraints.
 */
public class BeanValidator {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Each broken constraint gives one message "property:message" and adds the property to
     * violationProperties, so the caller can clear it; a bean without constraints gives none.
     */
    public static <T> List<String> validate(T bean, List<String> violationProperties) {
        List<String> messages = new ArrayList<>();
        Set<ConstraintViolation<T>> violations = VALIDATOR.validate(bean);
        for (ConstraintViolation<T> violation : violations) {
            String property = violation.getPropertyPath().toString();
            messages.add(property + ":" + violation.getMessage());
            violationProperties.add(property);
        }
        return messages;
    }
}
