/*
 * Converts BigDecimal values to strings for MapStruct mappings, as plain text or as an amount with
 * two decimals, mapping null to null.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.Named;

@Named("BigDecimal_Convert")
@Mapper(config = GlobalConfig.class)
public interface BigDecimalConverter {
  default String bigDecimalToString(BigDecimal value) {
    // toPlainString avoids exponent notation, so 1E+3 becomes "1000".
    return Optional.ofNullable(value).map(BigDecimal::toPlainString).orElse(null);
  }

  @Named("AmountToString")
  default String amountToString(BigDecimal amount) {
    // Half-up rounding to two places turns 2.345 into "2.35" and 5 into "5.00".
    return Optional.ofNullable(amount)
        .map(value -> value.setScale(2, RoundingMode.HALF_UP).toPlainString())
        .orElse(null);
  }
}
