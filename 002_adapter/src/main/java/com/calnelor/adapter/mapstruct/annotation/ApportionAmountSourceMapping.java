/*
 * Bundles eight MapStruct mappings that move a bill's apportioned discount and prepay amounts onto
 * the plain amount fields; placing it on a mapper method applies all eight at once. CLASS
 * retention keeps it out of reflection at run time.
 */
package com.calnelor.adapter.mapstruct.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Maps a bill's apportioned discounts and prepayments onto the target's discount and prepay amounts.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Mappings({
        // The pairs are the same as MainMapping's apportion entries: Apportion is dropped, outer
        // becomes outter, and prepay gains Amount.
        @Mapping(source = "outerDiscountApportionWithTax", target = "outterDiscountWithTax"),
        @Mapping(source = "outerDiscountApportionWithoutTax", target = "outterDiscountWithoutTax"),
        @Mapping(source = "innerDiscountApportionWithTax", target = "innerDiscountWithTax"),
        @Mapping(source = "innerDiscountApportionWithoutTax", target = "innerDiscountWithoutTax"),
        @Mapping(source = "outerPrepayApportionWithTax", target = "outterPrepayAmountWithTax"),
        @Mapping(source = "outerPrepayApportionWithoutTax", target = "outterPrepayAmountWithoutTax"),
        @Mapping(source = "innerPrepayApportionWithTax", target = "innerPrepayAmountWithTax"),
        @Mapping(source = "innerPrepayApportionWithoutTax", target = "innerPrepayAmountWithoutTax")
})
public @interface ApportionAmountSourceMapping {
}
