/*
 * Builds a grouping key for a bill header and item pair from a configured list of fields. Each
 * field is read by reflection from the item, from the header, or from the item first and then the
 * header. When the class declares no field of that name, the value is looked up in its extendJson
 * map. The values are encoded and concatenated into a condition string, which is returned with the
 * header and item in a RuleConditionDto.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.component;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.RuleConditionDto;
import com.calnelor.receipt.dto.config.CombinationField;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class FieldCombinationHandler {

    private static final Logger log = LoggerFactory.getLogger(FieldCombinationHandler.class);

    private static final Map<String, Field> REFLECT_FIELD_MAP = new HashMap<>();

    /**
     * 应用组合条件
     * @param main
     * @param item
     * @param combinationFields
     * @return
     */
    public RuleConditionDto applyCombinationCondition(OrdSalesbillEntity main, OrdSalesbillItemEntity item, List<CombinationField> combinationFields) {
        // The condition is the matching values, each length-prefixed, joined with no separator.
        // Rows with the same condition string are meant to group together.
        String condition;
        // A null or empty field list gives an empty condition, so every such pair yields the same
        // condition.
        if (CollectionUtils.isEmpty(combinationFields)) {
            condition = "";
        } else {
            // Each field is looked up on the item or the header according to its type. Values that
            // resolve to null keep their position through a null marker.
            condition = combinationFields.stream().map(x -> {
                CombinationField.FieldType fieldType = x.getType();
                // A field with no type is logged and rejected before any lookup.
                if (fieldType == null) {
                    log.info("组合/合并条件的字段[{}]类型不能为空", x.getField());
                    throw new IllegalArgumentReceiptException("组合/合并条件的字段[" + x.getField() + "]类型不能为空");
                }
                String fieldName = x.getField();
                Object o = null;
                // ITEM_PRIORITY falls to default and leaves o null because it is handled
                // separately below.
                switch (fieldType) {
                    case ITEM:
                        o = item;
                        break;
                    case MAIN:
                        o = main;
                        break;
                    default:
                        break;
                }
                //明细优先的先在明细找，找不到再从主表找
                if (fieldType == CombinationField.FieldType.ITEM_PRIORITY) {
                    String value = resolveFieldValue(item, fieldName);
                    // Only the header is null-checked before the fallback. The item is read first
                    // unconditionally.
                    if (value == null && main != null) {
                        value = resolveFieldValue(main, fieldName);
                    }
                    return value;
                }
                return resolveFieldValue(o, fieldName);
            }).map(FieldCombinationHandler::encodeConditionPart).collect(Collectors.joining());
        }
        return new RuleConditionDto(main, item, condition);
    }

    /**
     * The length prefix keeps values apart without a separator. For example, ["ab","c"] gives
     * "2:ab1:c" while ["a","bc"] gives "1:a2:bc". A null value becomes "-", so ["A1", null, "x"]
     * gives "2:A1-1:x".
     */
    private static String encodeConditionPart(String value) {
        return value == null ? "-" : value.length() + ":" + value;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses. If neither
     * the named field nor extendJson exists there, field stays null and the method returns null.
     */
    private static String resolveFieldValue(Object o, String fieldName) {
        Class clz = o.getClass();
        Field field = null;
        boolean extendField = false;
        try {
            field = clz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            //可能是扩展字段
            try {
                //获取扩展字段
                field = clz.getDeclaredField("extendJson");
                extendField = true;
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            }
        }
        String value = null;
        try {
            if (field != null) {
                // setAccessible is needed to read private entity fields through reflection.
                field.setAccessible(true);
                //扩展字段的value需要根据字段名获取
                if (extendField) {
                    Map extendValue = (Map) field.get(o);
                    // The extension map is looked up by the requested field name. A missing key or
                    // null entry returns null, which encodes as "-".
                    value = Optional.ofNullable(extendValue.get(fieldName)).map(Objects::toString).orElse(null);
                } else {
                    // Non-null values are turned into the key through toString, so the key depends
                    // on each value type's toString form.
                    value = Optional.ofNullable(field.get(o)).map(Objects::toString).orElse(null);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }
}
