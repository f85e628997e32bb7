/*
 * MapStruct mapper contract whose default method renders a Date as epoch-millisecond text.
 */
package com.calnelor.phoenix.bill.converters;

import java.util.Date;

import org.mapstruct.Mapper;

@Mapper
public interface DateConverter {

    /**
     * A null date throws a NullPointerException; new Date(0) gives "0".
     */
    default String dateToString(Date date) {
        return String.valueOf(date.getTime());
    }
}
