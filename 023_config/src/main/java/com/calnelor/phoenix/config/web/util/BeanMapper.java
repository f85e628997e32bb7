package com.calnelor.phoenix.config.web.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * Copies the properties of one bean into another of a different class, by property name and
 * deeply: nested objects are rebuilt in the target's own property types, and a code written as
 * text is read as a number where the target wants one. Properties the source leaves null, or the
 * target does not have, are skipped, so the target keeps what it already holds there.
 */
public final class BeanMapper {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private BeanMapper() {
    }

    /**
     * A null source leaves the target as it is.
     */
    public static void copy(Object source, Object target) {
        if (source == null) {
            return;
        }
        try {
            MAPPER.updateValue(target, source);
        } catch (JsonMappingException e) {
            throw new IllegalArgumentException("cannot copy " + source.getClass().getSimpleName() + " to "
                    + target.getClass().getSimpleName() + ": " + e.getOriginalMessage(), e);
        }
    }
}
