/*
 * Turns a Date into its epoch milliseconds as a decimal string, so 1500 ms gives "1500", and
 * returns null for null.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import java.util.Date;
import java.util.Optional;

import org.mapstruct.Mapper;

/**
 * Date => TimeStamp
 * .
 */
@Mapper
public interface DateConverter {

    default String dateToString(Date date) {
        return Optional.ofNullable(date)
                .map(x -> String.valueOf(date.getTime()))
                .orElse(null);
    }
}
