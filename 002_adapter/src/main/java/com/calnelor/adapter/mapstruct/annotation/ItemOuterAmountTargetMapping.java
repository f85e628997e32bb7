/*
 * Bundles six MapStruct mappings for item amounts, placed on a mapper method, that turn outter
 * discount and prepay properties back into outer ones, reversing ItemOuterAmountSourceMapping.
 */
package com.calnelor.adapter.mapstruct.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Maps an item's "outter" discounts and prepayments onto the target's outer fields.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Mappings({
        // Only the outer spelling changes; the with-tax, without-tax and tax suffixes stay the
        // same on both sides.
        @Mapping(source = "outterDiscountWithTax", target = "outerDiscountWithTax"),
        @Mapping(source = "outterDiscountWithoutTax", target = "outerDiscountWithoutTax"),
        @Mapping(source = "outterDiscountTax", target = "outerDiscountTax"),
        @Mapping(source = "outterPrepayAmountWithTax", target = "outerPrepayAmountWithTax"),
        @Mapping(source = "outterPrepayAmountWithoutTax", target = "outerPrepayAmountWithoutTax"),
        @Mapping(source = "outterPrepayAmountTax", target = "outerPrepayAmountTax")
})
public @interface ItemOuterAmountTargetMapping {
}
