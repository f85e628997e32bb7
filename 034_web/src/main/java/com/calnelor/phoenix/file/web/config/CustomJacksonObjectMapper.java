/*
 * Configures a Jackson ObjectMapper for the file web module: unknown JSON properties are ignored,
 * a default date format is set, and custom serializers and deserializers are registered for Date
 * and for both boxed Long and primitive long. Deserialization failures that pass through
 * _readMapAndClose are logged and then rethrown, so callers still receive the original exception.
 */
package com.calnelor.phoenix.file.web.config;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.calnelor.phoenix.file.web.config.jackson.CJacksonBigdecimalSerializer;
import com.calnelor.xplatframework.config.jackson.CJacksonDateDeserializer;
import com.calnelor.xplatframework.config.jackson.CJacksonDateSerializer;
import com.calnelor.xplatframework.config.jackson.CJacksonLongDeserializer;
import com.calnelor.xplatframework.config.jackson.CJacksonLongSerializer;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义Jackson对象转换
 *
 */
public class CustomJacksonObjectMapper extends ObjectMapper {

    /**
     * Logs under the CMappingJacksonObjectMapper name rather than this class, so deserialization
     * errors show up under that logger.
     */
    public static Logger logger = LoggerFactory.getLogger(CMappingJacksonObjectMapper.class);

    /**
     * All configuration happens in the constructor, so every instance, including the Spring bean,
     * gets the same settings.
     */
    public CustomJacksonObjectMapper() {
        //未知的字段不抛异常
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);


        // Sets yyyy-MM-dd HH:mm:ss as the mapper's default date format, while Date values
        // themselves are handled by the custom Date serializer and deserializer registered below.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        setDateFormat(formatter);

        SimpleModule newModule = new SimpleModule("CJacksonDateSerializer", Version.unknownVersion());
        newModule.addSerializer(Date.class, new CJacksonDateSerializer());
        newModule.addDeserializer(Date.class, new CJacksonDateDeserializer());

        this.registerModule(newModule);

        // Long.class and long.class are separate keys in Jackson's type lookup, so the boxed and
        // primitive types are registered separately with the same serializer and deserializer
        // classes.
        SimpleModule LongModule = new SimpleModule("CJacksonLongSeserializerLong", Version.unknownVersion());
        LongModule.addDeserializer(Long.class, new CJacksonLongDeserializer());
        LongModule.addSerializer(Long.class, new CJacksonLongSerializer());
        this.registerModule(LongModule);

        SimpleModule longModule = new SimpleModule("CJacksonlongSeserializer", Version.unknownVersion());
        longModule.addDeserializer(long.class, new CJacksonLongDeserializer());
        longModule.addSerializer(long.class, new CJacksonLongSerializer());
        this.registerModule(longModule);

        SimpleModule BigdecimalModule = new SimpleModule("CJacksonBigdecimal", Version.unknownVersion());
        LongModule.addSerializer(BigDecimal.class, new CJacksonBigdecimalSerializer());
        this.registerModule(BigdecimalModule);


    }

    @Override
    protected Object _readMapAndClose(JsonParser jp, JavaType valueType)
            throws IOException, JsonParseException, JsonMappingException {
        try {
            // JsonParseException and JsonMappingException are both IOException subclasses, so the
            // catch below handles parse failures and mapping failures alike.
            return super._readMapAndClose(jp, valueType);
        } catch (IOException e) {
            // The log entry is only the exception message with a deserialization-error label in
            // front, with no stack trace, and the same exception object is rethrown.
            String msg = "反序列化错误:" + e.getMessage();
            logger.error(msg);
            throw e;
        }
    }

}
