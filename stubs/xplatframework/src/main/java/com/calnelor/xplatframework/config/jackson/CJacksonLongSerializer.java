// Stand-in for the maker's xplatframework library (not served): Jackson serializer writing long values as strings, written from its callers.
package com.calnelor.xplatframework.config.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes a long as a JSON string, so browsers keep ids beyond 2^53 exact.
 */
public class CJacksonLongSerializer extends JsonSerializer<Long> {

    @Override
    public void serialize(Long value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        generator.writeString(value.toString());
    }
}
