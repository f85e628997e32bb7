package com.calnelor.phoenix.bill.configuration.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Writes an amount as a JSON string of all its digits, with its scale and without an exponent, so a
 * page shows 100.00 or 0.0000001 as sent, as the long serializer keeps long ids exact.
 */
public class CJacksonBigdecimalSerializer extends JsonSerializer<BigDecimal> {

    @Override
    public void serialize(BigDecimal value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        generator.writeString(value.toPlainString());
    }
}
