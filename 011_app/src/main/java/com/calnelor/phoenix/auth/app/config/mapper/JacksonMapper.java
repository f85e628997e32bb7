package com.calnelor.phoenix.auth.app.config.mapper;

import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

/**
 * The auth app's JSON mapping for its pages: the platform's mapper (unknown properties ignored,
 * dates and longs written as the pages read them).
 */
public class JacksonMapper extends CMappingJacksonObjectMapper {

    private static final long serialVersionUID = 1L;
}
