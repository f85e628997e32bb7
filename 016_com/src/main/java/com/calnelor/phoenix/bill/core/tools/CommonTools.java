/*
 * Copies bean properties between objects through Commons BeanUtils, and passes emptiness,
 * formatting and truncation checks through to the utils CommonTools. A shared BeanUtilsBean, set
 * up once when the class loads, serves plain copies, while null-ignoring copies build their own
 * bean on each call. Copy failures from reflection are printed and not rethrown, so the
 * destination may be left partly filled.
 */
package com.calnelor.phoenix.bill.core.tools;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimeConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;

public class CommonTools {

  /**
   * Shared by every copyProperties call; the static block below registers its converters once,
   * before any copy can run.
   */
  private final static BeanUtilsBean BEAN_UTILS_BEAN = new BeanUtilsBean();

  static {
    // A converter built with a null default returns null instead of throwing when a source value
    // is null or cannot be converted, so such properties reach the destination as null.
    BEAN_UTILS_BEAN.getConvertUtils()
        .register(new BigDecimalConverter(null), BigDecimal.class);
    BEAN_UTILS_BEAN.getConvertUtils()
        .register(new DateConverter(null), Date.class);
    BEAN_UTILS_BEAN.getConvertUtils()
        .register(new SqlTimestampConverter(null), Timestamp.class);
    BEAN_UTILS_BEAN.getConvertUtils()
        .register(new SqlDateConverter(null), java.sql.Date.class);
    BEAN_UTILS_BEAN.getConvertUtils()
        .register(new SqlTimeConverter(null), Time.class);
  }

  /**
   * copy属性.
   */
  public static void copyProperties(Object src, Object dest) {
    try {
      // BeanUtils takes the destination first, so the arguments are swapped here; callers of this
      // method pass the source first.
      BEAN_UTILS_BEAN.copyProperties(dest, src);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
  }

  /**
   * CopyProperties but ignore null.
   *
   * @param src source
   * @param dest dest
   */
  public static void copyPropertiesIgnoreNull(Object src, Object dest) {

    // A new instance on each call, separate from the shared BEAN_UTILS_BEAN and its registered
    // converters.
    NullAwareBeanUtilsBean beanUtilsBean = new NullAwareBeanUtilsBean();

    try {
      beanUtilsBean.copyProperties(dest, src);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

  }


  /*
   * The emptiness, format and truncation helpers of core.utils.CommonTools, for the callers of
   * this class.
   */

  public static boolean isEmpty(String value) {
    return com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(value);
  }

  public static boolean isEmpty(Collection<?> value) {
    return com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(value);
  }

  public static boolean isEmpty(Map<?, ?> value) {
    return com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(value);
  }

  public static boolean isEmpty(Object value) {
    return com.calnelor.phoenix.bill.core.utils.CommonTools.isEmpty(value);
  }

  public static String format(String pattern, Object... args) {
    return com.calnelor.phoenix.bill.core.utils.CommonTools.format(pattern, args);
  }

  public static String truncateString(String value, int maxLength) {
    return com.calnelor.phoenix.bill.core.utils.CommonTools.truncateString(value, maxLength);
  }
}
