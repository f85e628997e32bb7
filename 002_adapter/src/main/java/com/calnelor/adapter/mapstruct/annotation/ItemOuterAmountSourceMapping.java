/*
 * Bundles six MapStruct mappings for item amounts, placed on a mapper method, that rename outer
 * discount and prepay properties to their outter spelling; ItemOuterAmountTargetMapping goes the
 * other way.
 */
package com.calnelor.adapter.mapstruct.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Maps an item's outer discounts and prepayments onto the target's "outter" fields.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Mappings({
        // The six pairs match ItemMapping's outer entries, covering with-tax, without-tax and tax
        // for both discount and prepay.
        @Mapping(source = "outerDiscountWithTax", target = "outterDiscountWithTax"),
        @Mapping(source = "outerDiscountWithoutTax", target = "outterDiscountWithoutTax"),
        @Mapping(source = "outerDiscountTax", target = "outterDiscountTax"),
        @Mapping(source = "outerPrepayAmountWithTax", target = "outterPrepayAmountWithTax"),
        @Mapping(source = "outerPrepayAmountWithoutTax", target = "outterPrepayAmountWithoutTax"),
        @Mapping(source = "outerPrepayAmountTax", target = "outterPrepayAmountTax")
})
public @interface ItemOuterAmountSourceMapping {
}
