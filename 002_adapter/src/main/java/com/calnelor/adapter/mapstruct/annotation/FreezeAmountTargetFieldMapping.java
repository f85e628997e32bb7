/*
 * Bundles three MapStruct mappings, placed on a mapper method, that copy abandon-freeze amounts
 * back into freeze fields, undoing FreezeAmountSourceFieldMapping.
 */
package com.calnelor.adapter.mapstruct.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Maps the source abandon-freeze amounts onto the freeze amounts of the target.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Mappings({
        // Each pair is one of FreezeAmountSourceFieldMapping's pairs with source and target
        // swapped.
        @Mapping(source = "abandonFreezeAmountWithTax", target = "freezeAmountWithTax"),
        @Mapping(source = "abandonFreezeAmountWithoutTax", target = "freezeAmountWithoutTax"),
        @Mapping(source = "abandonFreezeAmountTaxAmount", target = "freezeAmountTaxAmount")
})
public @interface FreezeAmountTargetFieldMapping {
}
