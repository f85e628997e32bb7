/*
 * Checks that text can be encoded in the GBK character set, either for a single value or for every
 * field of an object read by reflection, and reports the first character that cannot be encoded.
 * Results are Tuple2 pairs: _1 says whether the check passed, and _2 holds an empty string or a
 * message naming the field and the character.
 */
package com.calnelor.phoenix.bill.core.utils;

import io.swagger.annotations.ApiModelProperty;
import io.vavr.Tuple2;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GBKToos {

    private static final Logger logger = LoggerFactory.getLogger(GBKToos.class);

    /**
     * Walks only the fields declared on cls, not inherited ones, and makes each accessible so
     * private fields can be read. Each field is labelled by its ApiModelProperty value when
     * present. The walk stops at the first failing field, and any reflection error gives (false,
     * message).
     */
    public static Tuple2<Boolean, String> isGBK(Class cls, Object buyer) {
        try {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(buyer);
                ApiModelProperty name = field.getAnnotation(ApiModelProperty.class);
                Tuple2<Boolean, String> tuple2 = checkGBK(value, name == null ? field.getName() : name.value());
                if (!tuple2._1) {
                    return tuple2;
                }
            }
        } catch (Exception e) {
            logger.error("反射校验GBK异常", e);
            return new Tuple2<>(false, "反射校验GBK异常");
        }
        return new Tuple2<>(true, "");
    }

    public static Tuple2<Boolean, String> checkGBK(Object value, String name) {
        if (Objects.isNull(value)) {
            return new Tuple2<>(true, "");
        }
        String values = String.valueOf(value);
        if (StringUtils.isEmpty(values)) {
            return new Tuple2<>(true, "");
        }
        // split("") yields each UTF-16 char on its own. A fresh encoder is made per char because
        // CharsetEncoder instances keep state between calls.
        for (String v : values.split("")) {
            if (!Charset.forName("GBK").newEncoder().canEncode(v)) {
                return new Tuple2<>(false, name + "中有非法字符：" + v);
            }
        }
        return new Tuple2<>(true, "");
    }
}
