package com.calnelor.purconfig.client.util;

import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 校验影像采集自定义字段(业务标签)的值
 */
public final class CheckCustomFieldUtil {

    private static final String TEXT = "text";
    private static final String DATE = "date";
    private static final String SELECT = "select";
    private static final String MULTISELECT = "multiselect";
    private static final String SEPARATOR = ",";

    /**
     * 日期以毫秒时间戳传入
     */
    private static final Pattern TIME_STAMP = Pattern.compile("^\\d{13}$");

    private CheckCustomFieldUtil() {
    }

    /**
     * The i-th value, comma separated, belongs to the i-th configured field; a missing value counts
     * as empty. No config, or enableExt "0", checks nothing; so does a field with no type or with
     * require "0". Otherwise text and date must not be empty, a date is a millisecond time stamp,
     * and select and multiselect values must be among the field's comma separated options. The
     * first field that fails throws IllegalArgumentException naming it.
     */
    public static void checkRecogCustomField(List<String> values, RecogCustomFieldBean customFieldBean) {
        if (customFieldBean == null || "0".equals(customFieldBean.getEnableExt())
                || customFieldBean.getCustomFieldList() == null) {
            return;
        }
        List<RecogCustomFieldBean.CustomFieldInfo> fields = customFieldBean.getCustomFieldList();
        for (int i = 0; i < fields.size(); i++) {
            RecogCustomFieldBean.CustomFieldInfo field = fields.get(i);
            String type = field.getType();
            if (isBlank(type) || "0".equals(field.getRequire())) {
                continue;
            }
            List<String> items = split(values != null && i < values.size() ? values.get(i) : null);
            if ((TEXT.equals(type) || DATE.equals(type)) && items.isEmpty()) {
                throw new IllegalArgumentException("自定义字段【" + field.getName() + "】不能为空");
            }
            if (DATE.equals(type)) {
                for (String item : items) {
                    if (!TIME_STAMP.matcher(item).matches()) {
                        throw new IllegalArgumentException("自定义字段【" + field.getName() + "】日期格式错误：" + item);
                    }
                }
            }
            if (SELECT.equals(type) || MULTISELECT.equals(type)) {
                if (isBlank(field.getValue())) {
                    throw new IllegalArgumentException("自定义字段【" + field.getName() + "】未配置可选值");
                }
                List<String> options = Arrays.asList(field.getValue().split(SEPARATOR));
                for (String item : items) {
                    if (!options.contains(item)) {
                        throw new IllegalArgumentException("自定义字段【" + field.getName() + "】的值不在可选范围内：" + item);
                    }
                }
            }
        }
    }

    private static List<String> split(String value) {
        if (isBlank(value)) {
            return Collections.emptyList();
        }
        List<String> items = new ArrayList<>();
        for (String item : value.split(SEPARATOR)) {
            if (!item.isEmpty()) {
                items.add(item);
            }
        }
        return items;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
