/*
 * Spring component that turns strings into BigDecimal, Integer or Long. Null, empty or
 * whitespace-only input gives null, and anything else is parsed as is, so surrounding spaces,
 * non-numeric text or an Integer or Long overflow throw NumberFormatException.
 */
package com.calnelor.phoenix.tools.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class CommonMapper {


    public BigDecimal stringToBigDecimal(String str) {
        if(StringUtils.isEmpty(str) || StringUtils.isBlank(str)) {
            return null;
        } else {
            return new BigDecimal(str);
        }
    }

    public Integer stringToInteger(String str) {
        if(StringUtils.isEmpty(str) || StringUtils.isBlank(str)) {
            return null;
        } else {
            return Integer.parseInt(str);
        }
    }

    public Long stringToLong(String str) {
        if(StringUtils.isEmpty(str) || StringUtils.isBlank(str)) {
            return null;
        } else {
            return Long.parseLong(str);
        }
    }
}
