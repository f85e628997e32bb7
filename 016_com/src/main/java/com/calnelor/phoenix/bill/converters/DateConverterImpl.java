/*
 * Spring bean exposing DateConverter's default date-to-millisecond-string method unchanged.
 */
package com.calnelor.phoenix.bill.converters;

import org.springframework.stereotype.Component;

@Component
public class DateConverterImpl implements DateConverter {
}
