/*
 * Accepts an Integer only if it matches one of the values of InvoicingInstructionApplyTypeEnum.
 */
package com.calnelor.phoenix.sourcebill.contract.validation;

import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoicingInstructionApplyTypeEnum;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 申请类型验证器
 */
public class ValidApplyTypeValidator implements ConstraintValidator<ValidApplyType, Integer> {

    /**
     * Built once when the class loads, from each constant's getValue. Adding an enum constant
     * therefore widens the accepted values without any change here.
     */
    private static final Set<Integer> VALID_VALUES = Arrays.stream(InvoicingInstructionApplyTypeEnum.values())
            .map(InvoicingInstructionApplyTypeEnum::getValue)
            .collect(Collectors.toSet());

    @Override
    public void initialize(ValidApplyType constraintAnnotation) {
        // 初始化方法，无需特殊处理
    }

    @Override
    public boolean isValid(Integer value, ConstraintValidatorContext context) {
        // Null counts as valid, so a missing value is rejected only where @NotNull is also
        // present.
        if (value == null) {
            // null值由@NotNull注解处理，这里返回true
            return true;
        }

        // Set membership uses Integer equality, so any number that no constant's getValue returns
        // is rejected.
        return VALID_VALUES.contains(value);
    }
}
