package com.calnelor.phoenix.bill.component.xufuji.server.entities;

import com.calnelor.receipt.vo.BillItemExt;
import com.calnelor.receipt.vo.BillMainExt;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

/**
 * The field names the bill and item keep in their extension map: "billMainExt" and "billItemExt"
 * name the fields of BillMainExt and BillItemExt.
 */
public class EntityClass {

    public static final ConcurrentMap<String, List<String>> fieldMap = new ConcurrentHashMap<>();

    static {
        fieldMap.put("billMainExt", fieldNames(BillMainExt.class));
        fieldMap.put("billItemExt", fieldNames(BillItemExt.class));
    }

    private static List<String> fieldNames(Class<?> clazz) {
        return Arrays.stream(clazz.getDeclaredFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers()))
                .map(Field::getName)
                .collect(Collectors.toList());
    }
}
