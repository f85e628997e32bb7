/*
 * Static helpers for blank checks, property copying between beans, page checks and turning
 * camel-case names into column names. copyProperties relies on one shared BeanUtilsBean whose
 * converters the static block sets up first.
 */
package com.calnelor.phoenix.match.common.utils;

import com.calnelor.phoenix.match.client.model.MsPage;
import com.calnelor.phoenix.match.common.enums.ErrorCodeEnum;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;

public class CommonTools {

    private final static BeanUtilsBean BEAN_UTILS_BEAN = new BeanUtilsBean();

    static {
        // A null default makes a null or unconvertible BigDecimal or Date copy as null rather than
        // throw.
        BEAN_UTILS_BEAN.getConvertUtils().register(new BigDecimalConverter(null), BigDecimal.class);
        BEAN_UTILS_BEAN.getConvertUtils().register(new DateConverter(null), Date.class);
    }

    public static boolean isEmpty(String value) {
        // A string of only whitespace counts as empty too.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * copy属性.
     */
    public static void copyProperties(Object src, Object dest) {
        try {
            // BeanUtils takes the destination first, so the arguments are swapped here; properties
            // are matched by name and converted.
            BEAN_UTILS_BEAN.copyProperties(dest, src);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 分页参数校验，通过时返回null
     */
    public static String checkPage(MsPage page) {
        // The null checks run before the < 1 tests so unboxing never meets null; pageNo 0 fails,
        // while pageNo 1 with pageSize 10 passes.
        if (page.getPageNo() == null || page.getPageSize() == null || page.getPageNo() < 1 || page.getPageSize() < 1) {
            return ErrorCodeEnum.VERIFY_PAGE_ERR.getName();
        }
        return null;
    }

    /**
     * 驼峰字段名转数据库列名，如 createTime -> create_time
     */
    public static String cameName(String name) {
        // Puts an underscore before each capital letter, then lower-cases all; a leading capital
        // gives a leading underscore, e.g. Id becomes _id.
        return name.replaceAll("([A-Z])", "_$1").toLowerCase();
    }
}
