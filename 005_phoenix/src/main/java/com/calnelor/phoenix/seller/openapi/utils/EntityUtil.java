package com.calnelor.phoenix.seller.openapi.utils;

import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.invoice.client.model.RequestField;

import java.util.List;

/**
 * Query conditions of the seller invoice service.
 */
public class EntityUtil {

    /**
     * One condition: the field, whether it is virtual ("0" not), its type (e.g. "s" text), the
     * operator and the values.
     */
    public static RequestField buildRequestField(String fieldName, String virtual, String filedType, Operator operator,
                                                 List<String> values) {
        RequestField field = new RequestField();
        field.setFieldName(fieldName);
        field.setVirtual(virtual);
        field.setFiledType(filedType);
        field.setFieldQueryType(operator.name());
        field.setValue(values);
        return field;
    }
}
