// Stand-in for the maker's xplatframework library (not served): Jackson deserializer reading dates from epoch milliseconds or text, written from its callers.
package com.calnelor.xplatframework.config.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reads a date from epoch milliseconds (a number or a string of digits) or from
 * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text in GMT+8. A blank string gives null.
 */
public class CJacksonDateDeserializer extends JsonDeserializer<Date> {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        if (parser.hasToken(JsonToken.VALUE_NUMBER_INT)) {
            return new Date(parser.getLongValue());
        }
        String text = parser.getValueAsString();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        if (text.chars().allMatch(Character::isDigit)) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return (Date) context.handleWeirdStringValue(Date.class, text, "not a date");
    }
}
