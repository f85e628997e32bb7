// Stand-in for the maker's purchaser-common library (not served): constraint "when not empty, must match regexp", written from its callers.
package com.calnelor.purchaser.common.utils.validator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.regex.Pattern;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * A null or empty value passes (pair it with @NotEmpty to require one); any other value must match
 * regexp as a whole.
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = NotEmptyPattern.Validator.class)
public @interface NotEmptyPattern {

    String regexp();

    String message() default "格式错误";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<NotEmptyPattern, CharSequence> {

        private Pattern pattern;

        @Override
        public void initialize(NotEmptyPattern annotation) {
            pattern = Pattern.compile(annotation.regexp());
        }

        @Override
        public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
            return value == null || value.length() == 0 || pattern.matcher(value).matches();
        }
    }
}
