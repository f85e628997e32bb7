// Stand-in for the maker's xplatframework library (not served): the ObjectMapper the web apps register, written from its callers.
package com.calnelor.xplatframework.config.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Ignores unknown properties, works in GMT+8, maps java.time types, writes dates as epoch
 * milliseconds and longs as strings, and reads both back in either form.
 */
public class CMappingJacksonObjectMapper extends ObjectMapper {

    private static final long serialVersionUID = 1L;

    public CMappingJacksonObjectMapper() {
        super();
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        setTimeZone(TimeZone.getTimeZone("GMT+8"));
        setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        registerModule(new JavaTimeModule());

        SimpleModule module = new SimpleModule("CMappingJacksonModule");
        module.addSerializer(Date.class, new CJacksonDateSerializer());
        module.addDeserializer(Date.class, new CJacksonDateDeserializer());
        module.addSerializer(Long.class, new CJacksonLongSerializer());
        module.addDeserializer(Long.class, new CJacksonLongDeserializer());
        module.addSerializer(Long.TYPE, new CJacksonLongSerializer());
        module.addDeserializer(Long.TYPE, new CJacksonLongDeserializer());
        registerModule(module);
    }
}
