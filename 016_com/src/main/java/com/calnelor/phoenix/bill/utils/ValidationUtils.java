package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.models.ValidationResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Checks an object against its bean validation constraints.
 */
public class ValidationUtils {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Checks the object's constraints; each failed property gives its message, under the
     * property's path.
     */
    public static <T> ValidationResult validateEntity(T entity) {
        ValidationResult result = new ValidationResult();
        Set<ConstraintViolation<T>> violations = VALIDATOR.validate(entity);
        Map<String, String> errorMsg = new LinkedHashMap<>();
        for (ConstraintViolation<T> violation : violations) {
            errorMsg.put(violation.getPropertyPath().toString(), violation.getMessage());
        }
        result.setHasErrors(!errorMsg.isEmpty());
        result.setErrorMsg(errorMsg);
        return result;
    }
}
