/*
 * Turns generic search filters into calls on the Example Criteria objects for sales bills and
 * sales bill items, building each method name from the field name and the operator and invoking it
 * by reflection. Maps built once at class load from each entity's declared fields supply the field
 * type, which selects the method overload and the conversion of raw filter values to Long,
 * Integer, BigDecimal, Date or String. Item filters skip unknown fields and log any failure per
 * filter, while the bill method first maps a search operator to an invoice Operator name and lets
 * exceptions reach the caller. A separate helper builds a comma-joined ORDER BY clause from sort
 * entries.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.enums.SqlOperator;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.seller.invoice.client.model.open.Operator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlCustomConditionUtil {

    private static final Logger log = LoggerFactory.getLogger(SqlCustomConditionUtil.class);

    /**
     * Only fields declared directly on the entity class are included, so an inherited field counts
     * as unknown and its filter is skipped.
     */
    private static final Map<String, Class<?>> ORD_SALESBIL_ITEM_CLASS = Arrays
        .stream(OrdSalesbillItemEntity.class.getDeclaredFields())
        .collect(Collectors.toMap(Field::getName, Field::getType));

    /**
     * The runtime class of a fresh Criteria instance is used so getMethod can find public methods
     * it declares or inherits.
     */
    private static final Class<? extends OrdSalesbillItemExample.Criteria> ORD_SALESBILL_ITEM_CRITERIA_CLASS = new OrdSalesbillItemExample().createCriteria().getClass();
    private static final Map<String, Class<?>> ORD_SALESBIL_CLASS = Arrays
            .stream(OrdSalesbillEntity.class.getDeclaredFields())
            .collect(Collectors.toMap(Field::getName, Field::getType));
    private static final Class<? extends OrdSalesbillExample.Criteria> ORD_SALESBILL_CRITERIA_CLASS = new OrdSalesbillExample().createCriteria().getClass();


    /**
     * sales items 条件对应数据库
     */
    public static void setOrdSalesbillItemCriteriaValue(OrdSalesbillItemExample.Criteria criteria, List<SqlSearchFilter> searchFilterList) {
        // Each filter has its own try block, so one bad filter is logged and the remaining filters
        // are still applied to the same criteria.
        searchFilterList.forEach(filter -> {
            try {
                String fieldName = filter.getFieldName();
                SqlOperator operator = filter.getOperator();
                Class<?> fieldClass = ORD_SALESBIL_ITEM_CLASS.get(fieldName);
                if (Objects.isNull(fieldClass)) {
                    return;
                }
                // For example, field "status" gives "andStatus" followed by the operator's value
                // string, which must match a Criteria method name exactly.
                String methodName = "and" +
                        replaceFirstCharacterToUpper(fieldName) + filter.getOperator().getValue();
                switch (operator) {
                    case IS_NULL:
                    case NOT_NULL:
                        // 一些特殊的算子，不需要参数
                        Method method = ORD_SALESBILL_ITEM_CRITERIA_CLASS.getMethod(methodName);
                        method.invoke(criteria);
                        break;
                    case EQ:
                    case NOT_EQ:
                    case GT:
                    case GE:
                    case LT:
                    case LE:
                        // The lookup uses the exact field type as the parameter type, so the
                        // converted argument must be of that same class.
                        Method method1 = ORD_SALESBILL_ITEM_CRITERIA_CLASS.getMethod(methodName, fieldClass);
                        // The single-value overload of convertValueToClass passes one converted
                        // value, never a list.
                        method1.invoke(criteria, convertValueToClass(fieldClass, filter.getValue()));
                        break;
                    case IN:
                    case NOT_IN:
                        // List operators look up the overload that takes a List and pass every
                        // converted value.
                        Method method2 = ORD_SALESBILL_ITEM_CRITERIA_CLASS.getMethod(methodName, List.class);
                        List<Object> values = convertValueToClass(fieldClass, filter.getValueList());
                        method2.invoke(criteria, values);
                        break;
                    case BETWEEN:
                    case NOT_BETWEEN:
                        // The first two converted values are the lower and upper bounds; any extra
                        // values are ignored, and fewer than two raise an exception that the catch
                        // below logs.
                        Method method3 = ORD_SALESBILL_ITEM_CRITERIA_CLASS.getMethod(methodName, fieldClass, fieldClass);
                        List<Object> timeValues = convertValueToClass(fieldClass, filter.getValueList());
                        method3.invoke(criteria, timeValues.get(0), timeValues.get(1));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                log.error("setOrdSalesbillItemCriteriaValue error:{}", e.getMessage(), e);
            }
        });
    }

    /**
     * 首字母大写
     */
    private static String replaceFirstCharacterToUpper(String str) {
        // Subtracting 32 maps a lowercase ASCII letter to its uppercase form, e.g. 'a' (97) to 'A'
        // (65); the first character is assumed to be a lowercase ASCII letter, and an empty string
        // throws ArrayIndexOutOfBoundsException.
        char[] cs = str.toCharArray();
        // 数据-32为大写
        cs[0] -= 32;
        return String.valueOf(cs);
    }

    /**
     * Entries whose names fail isColumnName are dropped; sort "0" gives ascending, and any other
     * value, null included, gives descending. An empty list yields an empty string.
     */
    public static String joinOrderByClause(List<SearchSort> sortList) {
        return sortList.stream().filter(r -> isColumnName(r.getFieldName())).map(r ->
                SqlUtils.camel2Underline(r.getFieldName()) + ("0".equals(r.getSort()) ? " asc" : " desc")
                ).collect(Collectors.joining(","));
    }

    /**
     * 排序字段只允许字母、数字、下划线和点
     */
    private static boolean isColumnName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        // Every character must be an ASCII letter, a digit, '_' or '.', so spaces, quotes and
        // commas reject the name.
        for (char c : name.toCharArray()) {
            boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '_' || c == '.';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    /**
     * value list转换为对应字段类型
     */
    private static List<Object> convertValueToClass(Class<?> clazz, List<?> valueList) {
        // Each element goes through String.valueOf before parsing, so a null element becomes
        // "null" and fails numeric parsing, and any type not listed falls through to String.
        if (Long.class == clazz) {
            return valueList.stream().map(r -> Long.parseLong(String.valueOf(r))).collect(Collectors.toList());
        } else if (Integer.class == clazz) {
            return valueList.stream().map(r -> Integer.parseInt(String.valueOf(r))).collect(Collectors.toList());
        } else if (BigDecimal.class == clazz) {
            return valueList.stream().map(r -> new BigDecimal(String.valueOf(r))).collect(Collectors.toList());
        } else if (Date.class == clazz){
            // Date values are read as numeric timestamps, converted by DateTools to a
            // LocalDateTime, then placed in the JVM's default time zone to get an instant.
            return valueList.stream().map(r -> Date.from(DateTools.timestampToLocalDateTime(Long.parseLong(String.valueOf(r))).atZone(ZoneId.systemDefault()).toInstant())).collect(Collectors.toList());
        }
        return valueList.stream().map(String::valueOf).collect(Collectors.toList());
    }


    /**
     * Same conversion rules as the list overload, applied to one value.
     */
    private static Object convertValueToClass(Class<?> clazz, Object value) {
        if (Long.class == clazz) {
            return Long.parseLong(String.valueOf(value));
        } else if (Integer.class == clazz) {
            return Integer.parseInt(String.valueOf(value));
        } else if (BigDecimal.class == clazz) {
            return new BigDecimal(String.valueOf(value));
        } else if (Date.class == clazz){
            return Date.from(DateTools.timestampToLocalDateTime(Long.parseLong(String.valueOf(value))).atZone(ZoneId.systemDefault()).toInstant());
        }
        return String.valueOf(value);
    }

    public static void setOrdSalesbillCriteriaValue(SearchFilter searchFilter, OrdSalesbillExample.Criteria criteria) throws Exception {
        String field = searchFilter.getFieldName();
        com.calnelor.seller.invoice.client.model.open.Operator operator = Operator.getEnumByName(convertSearchFilterOperator(searchFilter.getFieldQueryType()));
        Class<?> fieldClass = ORD_SALESBIL_CLASS.get(field);
        String methodName = "and" +
                replaceFirstCharacterToUpper(field) + operator.getValue();
        // searchFilter.getValue() resolves to the list overload, so every operator receives a list
        // and single-value operators use only its first element.
        List<Object> values = convertValueToClass(fieldClass, searchFilter.getValue());
        switch (operator){
            case eq:
            case ne:
            case gt:
            case ge:
            case lt:
            case le:
                Method method1 = ORD_SALESBILL_CRITERIA_CLASS.getMethod(methodName, fieldClass);
                method1.invoke(criteria, values.get(0));
                break;
            case like:
                Method method = ORD_SALESBILL_CRITERIA_CLASS.getMethod(methodName, fieldClass);
                // The first value is wrapped in '%' on both sides to match it anywhere in the
                // column; the method is looked up by the field type but given a String, so this
                // fits String fields.
                method.invoke(criteria, "%" + values.get(0) + "%");
                break;
            case in:
            case not_in:
                Method method2 = ORD_SALESBILL_CRITERIA_CLASS.getMethod(methodName, List.class);
                method2.invoke(criteria, values);
                break;
            // A range uses the first two values as its two bounds.
            case range:
                Method method3 = ORD_SALESBILL_CRITERIA_CLASS.getMethod(methodName, fieldClass, fieldClass);
                method3.invoke(criteria, values.get(0),values.get(1));
                break;
            default:
                break;
        }
    }

    /**
     * Several UI-style operators collapse onto one name: radio becomes "eq", and both tree and
     * checkbox become "in".
     */
    private static String convertSearchFilterOperator(com.calnelor.phoenix.esutils.enums.Operator operator) {
        switch (operator) {
            case eq:
            case radio:
                return "eq";
            case not_in:
                return "not_in";
            case range:
                return "range";
            case like:
                return "like";
            case tree:
            case checkbox:
                return "in";
            // Any other operator maps to null, which is then passed to Operator.getEnumByName.
            default:
                return null;
        }
    }
}
