package com.calnelor.phoenix.bill.web.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json处理工具: the web app writes requests and sessions into its log with it.
 */
public class JsonUtils {
    private static final Logger logger = LoggerFactory.getLogger(JsonUtils.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 对象转json字符串. An object that cannot be written is logged and gives "".
     */
    public static String writeObjectToJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            logger.error("json序列化错误 " + e.getMessage(), e);
            return "";
        }
    }
}
