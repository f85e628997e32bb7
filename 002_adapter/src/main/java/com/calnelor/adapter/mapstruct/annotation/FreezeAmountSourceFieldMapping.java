/*
 * Bundles three MapStruct mappings, placed on a mapper method, that copy freeze amounts into
 * abandon-freeze fields; FreezeAmountTargetFieldMapping is its reverse.
 */
package com.calnelor.adapter.mapstruct.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Maps the source freeze amounts onto the abandon-freeze amounts of the target.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Mappings({
        // These are the same pairs as the freeze entries in MainMapping and ItemMapping.
        @Mapping(source = "freezeAmountWithTax", target = "abandonFreezeAmountWithTax"),
        @Mapping(source = "freezeAmountWithoutTax", target = "abandonFreezeAmountWithoutTax"),
        @Mapping(source = "freezeAmountTaxAmount", target = "abandonFreezeAmountTaxAmount")
})
public @interface FreezeAmountSourceFieldMapping {
}
