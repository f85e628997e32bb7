package com.calnelor.phoenix.seller.openapi.adapter.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a receipt mapping method of BizOrderHeaderMapper whose amount fields follow the receipt's names
 * (the Source variants read a receipt object, the Target variants write one).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface FreezeAmountTargetFieldMapping {
}
