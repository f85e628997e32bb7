// Stand-in for the maker's xplatframework library (not served): encoding of the user header passed between services, written from its callers.
package com.calnelor.xplatframework.spring.config;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The header "x-phoenix-userinfo" carries the user as Base64 of its UTF-8 JSON.
 */
final class UserInfoHeader {

    static final String NAME = "x-phoenix-userinfo";

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private UserInfoHeader() {
    }

    static String encode(UserInfo userInfo) throws JsonProcessingException {
        byte[] json = MAPPER.writeValueAsString(userInfo).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(json);
    }

    static UserInfo decode(String value) throws IOException {
        byte[] json = Base64.getDecoder().decode(value.trim());
        return MAPPER.readValue(new String(json, StandardCharsets.UTF_8), UserInfo.class);
    }
}
