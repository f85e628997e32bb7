/*
 * A BeanUtilsBean whose copyProperty never overwrites a destination property with null. Failed
 * conversions to BigDecimal and the date and time types give null instead of an error.
 */
package com.calnelor.phoenix.bill.core.tools;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimeConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;

public class NullAwareBeanUtilsBean extends BeanUtilsBean{

  @Override
  public void copyProperty(Object dest, String name, Object value)
      throws IllegalAccessException, InvocationTargetException {

    // Converters built with a null default return null when conversion fails. They are registered
    // again on this bean's ConvertUtils on every property copy.
    getConvertUtils().register(new BigDecimalConverter(null), BigDecimal.class);
    getConvertUtils().register(new DateConverter(null), Date.class);
    getConvertUtils().register(new SqlTimestampConverter(null), Timestamp.class);
    getConvertUtils().register(new SqlDateConverter(null), java.sql.Date.class);
    getConvertUtils().register(new SqlTimeConverter(null), Time.class);

    // A null source value leaves the destination property as it was.
    if (value == null) {
      return;
    }

    super.copyProperty(dest, name, value);
  }
}
