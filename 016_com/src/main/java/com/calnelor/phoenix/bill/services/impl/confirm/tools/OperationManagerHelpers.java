/*
 * Turns front-end filter requests into calls on a query-criteria object through reflection.
 * setDefaultTimeSpan drops null filters and appends a 90-day createTime range when no filter names
 * createTime; that range reaches the criteria only if it runs before setCriteria on the same
 * request. setCriteria walks each filter, turns snake_case names into camelCase and picks
 * equality, "In" or "Between" handling from the query type. Each handler builds a name such as
 * "andStatusEqualTo", finds that method, loads its first parameter's class and passes string
 * values through getClassTypeValue before invoking it.
 */
package com.calnelor.phoenix.bill.services.impl.confirm.tools;

import com.google.common.collect.Lists;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.maintenance.model.RequestField;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;

/**
 * 处理筛选条件的辅助类
 */
public class OperationManagerHelpers {
    public static final int PAGESIZE = 20;
    public static final int PAGENO = 1;
    /**
     * Number of days the default createTime range reaches back from now.
     */
    private static final int PERIOD = 90;

    /**
     * 下划线转驼峰
     */
    public static String lineToHump(String str) {
        // Lowercasing first means "CREATE_TIME" becomes "create_time" and then "createTime"; any
        // capitals in the input are lost.
        str = str.toLowerCase();
        Matcher matcher = linePattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        // Each "_x" match is replaced by the uppercase letter alone, dropping the underscore;
        // appendTail then copies whatever follows the last match.
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Static, so it is initialised when the class loads, before lineToHump can run.
     */
    public static Pattern linePattern = Pattern.compile("_(\\w)");

    /**
     * Requires a non-null filter list, and every non-null filter must have a non-null field name
     * or the createTime check throws; the request ends up holding a new list.
     */
    public void setDefaultTimeSpan(final FiltersConditionRequest filtersConditionRequest) {
        final List<RequestField> filters = filtersConditionRequest.getFilters();
        final List<RequestField> filtersResults = new ArrayList<>(filters.size());
        for (final RequestField filed : filters) {
            if (null != filed) {
                filtersResults.add(filed);
            }
        }
        // The match on "createTime" is exact and case-sensitive, so a filter named "create_time"
        // still gets the default range added.
        if(CollectionUtils.isEmpty(filtersResults) || !filtersResults.stream().anyMatch(filter -> filter.getFieldName().equals("createTime"))) {
            setCreateTimeParams(filtersResults);
        }
        filtersConditionRequest.setFilters(filtersResults);
    }


    /**
     *     无创建时间条件时，默认查询最近90天内数据
     */
    private void setCreateTimeParams(List<RequestField> filters) {
        final RequestField createTime = new RequestField();
        createTime.setFieldName("createTime");
        // The default filter uses the Range query type, so setCriteria later routes it to the
        // "Between" method.
        createTime.setVirtual("0");
        createTime.setFieldQueryType(FieldQueryType.Range.value);
        // Despite the names, preTimeStamp is now and curTimeStamp is 90 days back; the list is [90
        // days ago, now], lower bound first, and setBetweenValue passes values in list order.
        String preTimeStamp = getSimpleDate();
        final String curTimeStamp = getPreThreeMonthSimpleDate();
        final ArrayList<String> timeSpan = Lists.newArrayList(curTimeStamp, preTimeStamp);
        createTime.setValue(timeSpan);
        filters.add(createTime);
    }

    /**
     * 获取gmt+8时区的当前时间毫秒数
     */
    public static String getSimpleDate() {
        // The wall-clock time is read in the JVM default zone and then treated as UTC+8, so the
        // millis equal the current instant only when the default zone is UTC+8.
        Long second = LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli();
        return second.toString();
    }

    /**
     * 获取gmt+8时区的90天前时间毫秒数
     */
    public static String getPreThreeMonthSimpleDate() {
        // minusDays works on the local date-time, so the result is 90 calendar days earlier, at
        // the same clock time.
        Long second = LocalDateTime.now().minusDays(PERIOD).toInstant(ZoneOffset.of("+8")).toEpochMilli();
        return second.toString();
    }

    private enum FieldType {
        Text("s", "文本"),
        Number("n", "数值"),
        Date("d", "日期"),
        Time("t", "时间"),
        Like("l", "联想");

        private String value;
        private String description;

        FieldType(final String value, final String description) {
            this.value = value;
            this.description = description;
        }

        public Boolean equal(final FieldType o) {
            return o.value.equals(value);
        }
    }

    /**
     * Suffixes appended to the property name to form criteria method names, e.g. "andStatusIn" or
     * "andCreateTimeBetween".
     */
    private static class OperationString {
        public static final String IN = "In";
        public static final String EQUALTO = "EqualTo";
        public static final String BETWEEN = "Between";
    }

    /**
     * The first value of each constant is the string clients send as fieldQueryType; setCriteria
     * matches it through equalValue.
     */
    private enum FieldQueryType {
        Accutal("eq", "精确"),
        Like("like", "模糊"),
        Range("range", "范围"),
        Checkbox("checkbox", "枚举复选"),
        Radio("radio", "枚举单选");

        private String value;
        private String description;

        FieldQueryType(final String value, final String description) {
            this.value = value;
            this.description = description;
        }

        public Boolean equal(final FieldQueryType o) {
            return o.value.equals(value);
        }

        /**
         * Compares this constant's value to the argument, so a null query type matches nothing and
         * setCriteria skips that filter.
         */
        public Boolean equalValue(final String value) {
            return this.value.equals(value);
        }
    }

    /**
     * 使用反射给模型赋值范围查询类型
     */
    public static void setBetweenValue(Object obj, Class<?> clazz, String methodName, Class<?> typeClass, List<String> value) {
        // The method is looked up with typeClass repeated once per value, so two values find e.g.
        // andCreateTimeBetween(Long, Long). Any exception is printed and swallowed, leaving obj
        // unchanged.
        try {
            Class[] classLength = new Class[value.size()];
            for (int i = 0; i < value.size(); i++) {
                classLength[i] = typeClass;
            }
            Object[] paramsValue = value.stream().map(val -> getClassTypeValue(typeClass, val)).toArray();
            Method method = clazz.getDeclaredMethod(methodName, classLength);
            method.invoke(obj, paramsValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 使用反射给模型赋值
     */
    @SuppressWarnings("all")
    public static void setValue(Object obj, Class<?> clazz, String methodName, Class<?> typeClass, Object value) {
        // getDeclaredMethod only sees methods declared on clazz itself, not inherited ones; lookup
        // or conversion failures are printed and swallowed.
        try {
            Method method = clazz.getDeclaredMethod(methodName, new Class[]{typeClass});
            method.invoke(obj, getClassTypeValue(typeClass, value));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses value.toString() into the target type, e.g. Long with "1700000000000" gives
     * Long.valueOf of that text. A null value gives "" for String, true for Boolean, zero for
     * BigDecimal and the current time for Date. Other types such as List are cast as-is, and a
     * mismatch throws ClassCastException.
     */
    private static Object getClassTypeValue(Class<?> typeClass, Object value) {
        if (typeClass == int.class || Integer.class.isAssignableFrom(typeClass)) {
            return null == value ? 0 : Integer.valueOf(value.toString());
        } else if (typeClass == short.class || Short.class.isAssignableFrom(typeClass)) {
            if (null == value) {
                return 0;
            }
            return Short.valueOf(value.toString());
        } else if (typeClass == byte.class || Byte.class.isAssignableFrom(typeClass)) {
            if (null == value) {
                return 0;
            }
            return Byte.valueOf(value.toString());
        } else if (typeClass == double.class || Double.class.isAssignableFrom(typeClass)) {
            if (null == value) {
                return 0;
            }
            return Double.valueOf(value.toString());
        } else if (typeClass == long.class || Long.class.isAssignableFrom(typeClass)) {
            if (null == value) {
                return 0;
            }
            return Long.valueOf(value.toString());
        } else if (typeClass == String.class) {
            return null == value ? "" : value.toString();
        } else if (typeClass == boolean.class || Boolean.class.isAssignableFrom(typeClass)) {
            return null == value ? true : Boolean.valueOf(value.toString());
        } else if (typeClass == BigDecimal.class) {
            return null == value ? new BigDecimal(0) : new BigDecimal(value + "");
        } else if (typeClass == Date.class) {
            // A Date value must be an epoch-millis string, e.g. "0" gives the start of 1970 UTC.
            return null == value ? new Date() : new Date(Long.parseLong(value.toString()));
        } else {
            return typeClass.cast(value);
        }
    }

    /**
     * "status" becomes "Status"; an empty string throws because charAt(0) has no character.
     */
    public static String toUpperCaseFirstOne(String s) {
        if (Character.isUpperCase(s.charAt(0))) {
            return s;
        } else {
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
    }

    /**
     * 根据字段名组合条件
     */
    private class AssembleCondition {
        /**
         * camelCase property name; methname and paramType stay null until invoke runs.
         */
        private String propertiesName;
        private StringBuffer methname;
        private Type[] paramType;
        private String linkWord;

        public String getLinkWord() {
            return linkWord;
        }

        public void setLinkWord(String linkWord) {
            this.linkWord = linkWord;
        }

        public AssembleCondition(String propertiesName, String linkWord) {
            this.propertiesName = propertiesName;
            this.linkWord = linkWord;
        }

        public StringBuffer getMethname() {
            return methname;
        }

        public Type[] getParamType() {
            return paramType;
        }

        /**
         * 按属性名和连接词查找条件方法，并记录方法名及参数类型
         */
        public <T> AssembleCondition invoke(Class<T> t) {
            // With property "createTime" and link word "Between" this builds
            // "andCreateTimeBetween".
            this.methname = new StringBuffer();
            methname.append("and").append(toUpperCaseFirstOne(propertiesName));
            methname.append(linkWord);
            // Picks the overload with the fewest parameters; if no method has that name the result
            // is null, and the next line throws NullPointerException.
            Method method = BeanUtils.findMethodWithMinimalParameters(t, methname.toString());

            this.paramType = method.getGenericParameterTypes();
            return this;

        }
    }

    /**
     * 管理界面：给model赋值条件时设置当前model的状态
     * 根据前端的信息，动态的设置model的查询参数
     * @param filtersConditionRequest 前端传入的筛选条件
     * @param t 待设置查询条件的对象
     * @param <T> 查询条件的类型
     */
    public <T> void setCriteria(FiltersConditionRequest filtersConditionRequest, T t) throws Exception {
        // Null entries are skipped, but a null filter list or a null field name throws.
        final List<RequestField> filters = filtersConditionRequest.getFilters();
        //管理界面：给model赋值条件时设置当前model的状态
        for (final RequestField field : filters) {
            if(null == field) {
                continue;
            }
            String methodName = field.getFieldName();
            // Only names containing "_" are converted; "createTime" is kept as is, since
            // lineToHump would lowercase it to "createtime".
            String camelMethdName = methodName.indexOf("_") > -1 ? lineToHump(methodName) : methodName;
            final List<String> value = field.getValue();
            final String type = field.getFieldQueryType();
            // Exact, fuzzy and radio filters all map to an EqualTo method with the first value
            // only; unknown types are ignored.
            if(FieldQueryType.Accutal.equalValue(type) || FieldQueryType.Like.equalValue(type) || FieldQueryType.Radio.equalValue(type)) {
                setSingleCondition(t, value, camelMethdName );
            } else if(FieldQueryType.Checkbox.equalValue(type)) {// 判断是否为复选框
                setMulitiCondition(t, value, camelMethdName);
            } else if(FieldQueryType.Range.equalValue(type)) {
                setBetweenCondition(t, value, camelMethdName);
            }
        }
    }

    /**
     * 复选框条件
     */
    private <T> void setMulitiCondition(T t, List<String> value, String propertiesName) throws ClassNotFoundException {
        final AssembleCondition assembleCondition = new AssembleCondition(propertiesName, OperationString.IN).invoke(t.getClass());
        final StringBuffer methname = assembleCondition.getMethname();
        final Type[] paramType = assembleCondition.getParamType();

        // A generic name like "java.util.List<java.lang.Long>" is stripped to "java.util.List" so
        // it can be loaded; the whole string list is then passed through the cast branch.
        setValue(t, t.getClass(), methname.toString(), Thread.currentThread().getContextClassLoader().loadClass(paramType[0].getTypeName().replaceAll("<.*>", "")), value);
    }

    /**
     * 文本框条件
     */
    private <T> void setSingleCondition(T t, List<String> value, String propertiesName) throws ClassNotFoundException {
        final AssembleCondition assembleCondition = new AssembleCondition(propertiesName, OperationString.EQUALTO).invoke(t.getClass());
        final StringBuffer methname = assembleCondition.getMethname();
        final Type[] paramType = assembleCondition.getParamType();

        // An empty value list throws here, outside setValue's catch; the parameter type must be a
        // loadable class name, so a primitive such as "long" fails with ClassNotFoundException.
        setValue(t, t.getClass(), methname.toString(), Thread.currentThread().getContextClassLoader().loadClass(paramType[0].getTypeName()), value.get(0));
    }

    /**
     * 范围条件
     */
    private <T> void setBetweenCondition(T t, List<String> value, String propertiesName) throws ClassNotFoundException {
        final AssembleCondition assembleCondition = new AssembleCondition(propertiesName, OperationString.BETWEEN).invoke(t.getClass());
        final StringBuffer methname = assembleCondition.getMethname();
        final Type[] paramType = assembleCondition.getParamType();

        // The first parameter's type is used for every value, so the value list must have as many
        // entries as the Between method has parameters.
        setBetweenValue(t, t.getClass(), methname.toString(),
                Thread.currentThread().getContextClassLoader().loadClass(paramType[0].getTypeName()), value);
    }
}
