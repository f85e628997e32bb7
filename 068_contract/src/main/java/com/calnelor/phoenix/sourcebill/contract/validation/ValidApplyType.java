/*
 * Declares the applyType constraint, which ValidApplyTypeValidator checks at runtime on fields and
 * parameters.
 */
package com.calnelor.phoenix.sourcebill.contract.validation;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请类型验证注解
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = ValidApplyTypeValidator.class)
@Documented
public @interface ValidApplyType {

    // Shown when the check fails. The listed values must stay in step with the enum the validator
    // reads.
    String message() default "申请类型必须为1（接口发起）、2（页面发起）或3（定时任务发起）";

    // Bean Validation requires groups and payload on every constraint annotation.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
