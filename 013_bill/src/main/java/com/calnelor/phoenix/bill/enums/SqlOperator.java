/*
 * Names twelve comparison operators, each paired with a fixed camel-case word that Lombok's
 * @Getter exposes through getValue.
 */
package com.calnelor.phoenix.bill.enums;

import com.calnelor.seller.enums.ValueEnum;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public enum SqlOperator implements ValueEnum<String> {
    IS_NULL("IsNull"),NOT_NULL("IsNotNull"),EQ("EqualTo"),NOT_EQ("NotEqualTo"),
    GT("GreaterThan"),GE("GreaterThanOrEqualTo"),
    LT("LessThan"),LE("LessThanOrEqualTo"),
    IN("In"),NOT_IN("NotIn"),
    BETWEEN("Between"),NOT_BETWEEN("NotBetween");
    private final String value;
    @ConstructorProperties("value")
    SqlOperator(String value) {
        this.value = value;
    }
}
