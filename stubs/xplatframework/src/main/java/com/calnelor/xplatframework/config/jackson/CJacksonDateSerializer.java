// Stand-in for the maker's xplatframework library (not served): Jackson serializer writing dates as epoch milliseconds, written from its callers.
package com.calnelor.xplatframework.config.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a date as its epoch milliseconds.
 */
public class CJacksonDateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        generator.writeNumber(value.getTime());
    }
}
