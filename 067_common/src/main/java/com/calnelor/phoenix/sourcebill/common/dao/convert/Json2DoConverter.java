/*
 * Converts between a jOOQ JSON column and a Java object of the target type using fastjson2,
 * passing null through unchanged in both directions.
 */
package com.calnelor.phoenix.sourcebill.common.dao.convert;

import org.jooq.JSON;
import org.jooq.impl.AbstractConverter;

public class Json2DoConverter<T extends JSON, U> extends AbstractConverter<T, U> {

    public Json2DoConverter(
            Class<T> fromType,
            Class<U> toType) {
        super(fromType, toType);
    }

    @Override
    public U from(T databaseObject) {
        if (databaseObject == null) {
            return null;
        }
        // Parses the raw JSON text into the target class given at construction.
        return com.alibaba.fastjson2.JSON.parseObject(databaseObject.data(), toType());
    }

    @Override
    public T to(U userObject) {
        if (userObject == null){
            return null;
        }
        JSON json = JSON.json(com.alibaba.fastjson2.JSON.toJSONString(userObject));
        // JSON.json yields a plain jOOQ JSON, so this cast throws ClassCastException unless
        // fromType accepts that instance.
        return fromType().cast(json);
    }

}
