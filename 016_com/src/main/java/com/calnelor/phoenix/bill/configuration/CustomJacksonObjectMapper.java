/*
 * Builds a Jackson ObjectMapper that ignores unknown JSON properties, uses the GMT+8 zone with a
 * fixed date pattern, and plugs in custom handlers for Date and long values through separately
 * registered modules. The constructor does all the setup, so each instance is ready as soon as it
 * is built. The one override only adds logging around map reading and then rethrows the same
 * exception.
 */
package com.calnelor.phoenix.bill.configuration;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.calnelor.phoenix.bill.configuration.jackson.CJacksonBigdecimalSerializer;
import com.calnelor.xplatframework.config.jackson.CJacksonDateDeserializer;
import com.calnelor.xplatframework.config.jackson.CJacksonDateSerializer;
import com.calnelor.xplatframework.config.jackson.CJacksonLongDeserializer;
import com.calnelor.xplatframework.config.jackson.CJacksonLongSerializer;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomJacksonObjectMapper extends ObjectMapper {

    public static Logger logger = LoggerFactory.getLogger(CMappingJacksonObjectMapper.class);

    public CustomJacksonObjectMapper() {
        super();
        //不识别对象属性忽略
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // 指定时区
        setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The pattern gives year-month-day then 24-hour hours:minutes:seconds, separated by a
        // space, with no zone or milliseconds.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        setDateFormat(formater);
        // JavaTimeModule lets java.time types be read and written. The modules registered after it
        // add the custom Date and long handlers.
        registerModule(new JavaTimeModule());
        SimpleModule newModule = new SimpleModule("CJacksonDateSerializer", Version.unknownVersion());
        newModule.addSerializer(Date.class,new CJacksonDateSerializer());
        newModule.addDeserializer(Date.class,new CJacksonDateDeserializer());
        this.registerModule(newModule);


        // Jackson matches the wrapper Long.class and the primitive Long.TYPE as different types.
        // Both modules are needed so that Long fields and long fields both go through the same
        // custom serializer and deserializer.
        SimpleModule LongModule = new SimpleModule("CJacksonLongSeserializerLong", Version.unknownVersion());
        LongModule.addDeserializer(Long.class, new CJacksonLongDeserializer());
        LongModule.addSerializer(Long.class, new CJacksonLongSerializer());
        this.registerModule(LongModule);

        SimpleModule longModule = new SimpleModule("CJacksonlongSeserializer", Version.unknownVersion());
        longModule.addDeserializer(Long.TYPE, new CJacksonLongDeserializer());
        longModule.addSerializer(Long.TYPE, new CJacksonLongSerializer());
        this.registerModule(longModule);

        SimpleModule BigdecimalModule = new SimpleModule("CJacksonBigdecimal", Version.unknownVersion());
        LongModule.addSerializer(BigDecimal.class, new CJacksonBigdecimalSerializer());
        this.registerModule(BigdecimalModule);
    }

	/**
	 * _readMapAndClose serves the readValue overloads that build their own parser, such as those
	 * taking strings, bytes or streams. IOException also covers JsonParseException and
	 * JsonMappingException, so every read failure is logged with its message and rethrown
	 * unchanged to the caller.
	 */
	@Override
	protected Object _readMapAndClose(JsonParser jp, JavaType valueType) throws IOException, JsonParseException, JsonMappingException {
		String msg = null;
		try {
			return super._readMapAndClose(jp, valueType);
		} catch (IOException e) {
			msg = "反序列化错误:" + e.getMessage();
			logger.error(msg);
			throw e;
		}
	}
}
