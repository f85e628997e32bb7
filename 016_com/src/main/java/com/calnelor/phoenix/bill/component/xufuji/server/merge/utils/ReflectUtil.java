/*
 * Reads a merge comparison field by name from a bill or bill line through reflection, returning
 * null when it cannot be read.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.utils;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.receipt.dto.config.CombinationField;

import java.lang.reflect.Field;
import java.util.Optional;

/**
 * 反射工具
 * 比较项都是主或者行的直接属性
 */
public class ReflectUtil {
    /**
     * 获取主表的某个字段属性
     */
    public static Object getMainField(OrdSalesbillEntity main, CombinationField combField){
        CombinationField.FieldType fieldGroup = combField.getType();
        // Java asserts run only with -ea, so a wrong field type usually goes unchecked.
        assert fieldGroup.equals(CombinationField.FieldType.MAIN);

        String fieldName = combField.getField();
        try {
            // getDeclaredField sees only fields declared on the runtime class, not inherited ones.
            // A missing name prints a stack trace and returns null, which callers cannot tell
            // apart from a null value. The Optional wrapper returns the value unchanged.
            Field field = main.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return Optional.ofNullable(field.get(main)).orElse(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取行表的某个属性
     */
    public static Object getItemField(OrdSalesbillItemEntity item, CombinationField combField){
        // Same lookup as getMainField, but for line items, with the assert expecting the ITEM
        // type.
        CombinationField.FieldType fieldGroup = combField.getType();
        assert fieldGroup.equals(CombinationField.FieldType.ITEM);

        String fieldName = combField.getField();
        try {
            Field field = item.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return Optional.ofNullable(field.get(item)).orElse(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }


    }
}
