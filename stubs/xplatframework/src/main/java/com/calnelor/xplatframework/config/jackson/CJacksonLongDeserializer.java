// Stand-in for the maker's xplatframework library (not served): Jackson deserializer reading long values from numbers or strings, written from its callers.
package com.calnelor.xplatframework.config.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Reads a long from a JSON number or from a string of digits, the form CJacksonLongSerializer
 * writes. A blank string gives null.
 */
public class CJacksonLongDeserializer extends JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        if (parser.hasToken(JsonToken.VALUE_NUMBER_INT)) {
            return parser.getLongValue();
        }
        String text = parser.getValueAsString();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return (Long) context.handleWeirdStringValue(Long.class, text, "not a long value");
        }
    }
}
