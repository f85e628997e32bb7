/*
 * Converts a filter request of field names, query types and string values into calls on a
 * generated criteria object, found and invoked by reflection. setCriteria walks the filters, turns
 * snake_case names into camelCase, and picks single, multi or range handling from the query type.
 * AssembleCondition then builds a method name such as andStatusEqualTo and reads its parameter
 * types. setValue or setBetweenValue converts the strings to those types and invokes the method.
 * setDefaultTimeSpan is meant to run first: it drops null filters and adds a 90-day createTime
 * range when no createTime filter is present.
 */
package com.calnelor.phoenix.bill.core.impl.confirm.tools;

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

public class OperationManagerHelpers{

    public static final int PAGESIZE = 20;
    public static final int PAGENO = 1;
    /**
     * Number of days subtracted from now to get the start of the default createTime window.
     */
    private static final int  PERIOD= 90;

    //匹配字段中的下划线部分
    public static Pattern linePattern = Pattern.compile("_(\\w)");
    /**
     * 将下划线转驼峰命名
     * @param str
     * @return
     */
    public static String lineToHump(String str) {
        // Lower-casing first makes the result independent of input case: "ORDER_NO" becomes
        // "order_no", then each "_x" match is replaced by the upper-cased captured letter, giving
        // "orderNo".
        str = str.toLowerCase();
        Matcher matcher = linePattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 去掉空的过滤条件；没有 createTime 条件时补上默认的时间范围
     * @param filtersConditionRequest
     */
    public void setDefaultTimeSpan(FiltersConditionRequest filtersConditionRequest) {
        // Copies only non-null entries into a new list, so an all-null or empty list ends up empty
        // and still receives the default time range.
        List<RequestField> filters = filtersConditionRequest.getFilters();
        List<RequestField> filtersResults = new ArrayList<>(filters.size());
        for(RequestField filed:filters) {
            if(null==filed) continue;
            filtersResults.add(filed);
        }
        //检查参数中是否有CreateTime
        if(CollectionUtils.isEmpty(filtersResults)||!filtersResults.stream().anyMatch(filter->filter.getFieldName().equals("createTime")))
        //参数没有设置时间过滤期间
        setCreateTimeParams(filtersResults);
        // The request is given the filtered copy, so later processing such as setCriteria never
        // sees the null entries.
        filtersConditionRequest.setFilters(filtersResults);
    }
    /**
     * Adds a range filter on createTime whose value is two epoch-millisecond strings, start first
     * and end second.
     */
    private void setCreateTimeParams(List<RequestField> filters) {
        RequestField createTime=new RequestField();
        createTime.setFieldName("createTime");
        createTime.setVirtual("0");
        createTime.setFieldQueryType("range");
        String preTimeStamp = getSimpleDate();
        String curTimeStamp = getPreThreeMonthSimpleDate();
        // Despite the variable names, curTimeStamp holds the start (90 days ago) and preTimeStamp
        // the end (now), so the list is ordered [start, end].
        ArrayList<String> timeSpan = Lists.newArrayList(curTimeStamp,preTimeStamp);
        createTime.setValue(timeSpan);
        filters.add(createTime);
    }
    public static String getSimpleDate() {
        // The local wall-clock time is read as if it were UTC+8 before conversion to epoch
        // milliseconds, so the result is only the true current instant when the JVM zone is +8.
        Long second = LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli();
        return second.toString();
    }
    public static String getPreThreeMonthSimpleDate() {
        Long second = LocalDateTime.now().minusDays(PERIOD).toInstant(ZoneOffset.of("+8")).toEpochMilli();
        return second.toString();
    }

    /**
     * One-letter codes for field data types; equal compares two constants by their code.
     */
    private enum FieldType{
        Text("s", "文本"),
        Number("n", "数值"),
        Date("d", "日期"),
        Time("t", "时间"),
        Like("l", "联想");

        private String value;
        private String description;

        FieldType(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public Boolean equal(FieldType o){
            return o.value.equals(this.value);
        }
    }
    private static class OperationString{
        public static final String IN = "In";
        public static final String EQUALTO = "EqualTo";
        public static final String BETWEEN = "Between";
    }
    /**
     * The string values here ("eq", "like", "range", "checkbox", "radio") are what setCriteria
     * matches against each filter's fieldQueryType through equalValue.
     */
    private enum FieldQueryType{
        Accutal("eq", "精确"),
        Like("like", "模糊"),
        Range("range", "范围"),
        Checkbox("checkbox", "枚举复选"),
        Radio("radio", "枚举单选");

        private String value;
        private String description;

        FieldQueryType(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public Boolean equal(FieldQueryType o){
            return o.value.equals(this.value);
        }
        public Boolean equalValue(String value){
            return this.value.equals(value);
        }
    }

    /**
     * Invokes a method that takes one parameter of typeClass per list element. For example, a
     * two-element list with Date.class calls methodName(Date, Date). Any exception is printed and
     * not rethrown.
     */
    public static void setBetweenValue(Object obj, Class<?> clazz, String methodName, Class<?> typeClass,List<String> value){
        try {
            // The parameter-type array must be exactly as long as the value list for
            // getDeclaredMethod to find a matching overload.
            Class[] classLength= new Class[value.size()];
            for(int i=0;i<value.size();i++){
                classLength[i]=typeClass;
            }
            Object[] paramsValue=value.stream().map((val) -> getClassTypeValue(typeClass, val)).toArray(Object[]::new);

            Method method = clazz.getDeclaredMethod(methodName, classLength);
            method.invoke(obj, paramsValue);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up a one-argument method declared on clazz, converts value to typeClass and invokes
     * it. Failures are printed and not rethrown, so the caller continues.
     */
    public static void setValue(Object obj, Class<?> clazz, String methodName, Class<?> typeClass, Object value){
        try {
            Method method = clazz.getDeclaredMethod(methodName, typeClass);
            method.invoke(obj, getClassTypeValue(typeClass,value));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the value's toString for the boxed and primitive number types and Boolean. On null it
     * returns a default instead: zero for numbers, "" for String, true for boolean, a zero
     * BigDecimal, or the current time for Date.
     */
    private  static Object getClassTypeValue(Class<?> typeClass, Object value){
        if(typeClass == int.class || Integer.class.isAssignableFrom(typeClass)){
            if(null==value) return 0;
            return Integer.valueOf(value.toString());
        }
        if(typeClass == short.class || Short.class.isAssignableFrom(typeClass)){
            if(null==value) return 0;
            return Short.valueOf(value.toString());
        }
        if(typeClass == byte.class || Byte.class.isAssignableFrom(typeClass)){
            if(null==value) return 0;
            return Byte.valueOf(value.toString());
        }
        if(typeClass == double.class || Double.class.isAssignableFrom(typeClass)){
            if(null==value) return 0;
            return Double.valueOf(value.toString());
        }
        if(typeClass == long.class || Long.class.isAssignableFrom(typeClass)){
            if(null==value) return 0;
            return Long.valueOf(value.toString());
        }
        if(typeClass == String.class){
            if(null==value) return "";
            return value.toString();
        }
        if(typeClass == boolean.class || Boolean.class.isAssignableFrom(typeClass)){
            if(null==value) return true;
            return Boolean.valueOf(value.toString());
        }
        if(typeClass == BigDecimal.class){
            if(null==value) return new BigDecimal(0);
            return new BigDecimal(value+"");
        }
        if(typeClass == Date.class) {
            if (null == value) return new Date();
            // Date values are expected as epoch-millisecond strings, matching what
            // setCreateTimeParams produces.
            return new Date(Long.parseLong(value.toString()));
        }
        // Types not listed above, such as the List passed for checkbox filters, are passed through
        // a plain cast.
        return typeClass.cast(value);
    }

    /**
     * s must be non-empty because charAt(0) is read unconditionally; "status" becomes "Status".
     */
    public static String toUpperCaseFirstOne(String s){
        if(Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Holds the name and parameter types of one criteria method. invoke must be called before
     * getMethname or getParamType, which are null until then.
     */
    private class AssembleCondition {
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

        public AssembleCondition(String propertiesName,String linkWord) {
            this.propertiesName = propertiesName;
            this.linkWord=linkWord;
        }

        public StringBuffer getMethname() {
            return methname;
        }

        public Type[] getParamType() {
            return paramType;
        }

        /**
         * Builds "and" + capitalised property + link word. For example, property "createTime" with
         * "Between" gives "andCreateTimeBetween", and the class t must declare a method with that
         * name.
         */
        public <T> AssembleCondition invoke(Class<T> t) {
            this.methname = new StringBuffer();
            this.methname.append("and").append(toUpperCaseFirstOne(propertiesName));
            methname.append(linkWord);
            Method method = BeanUtils.findMethodWithMinimalParameters(t, methname.toString());
            this.paramType = method.getGenericParameterTypes();
            return this;
        }
    }

    /**
     * Each non-null filter becomes one method call on t. Query types other than the five known
     * ones are silently skipped.
     */
    public <T> void setCriteria(FiltersConditionRequest filtersConditionRequest, T t) throws Exception{
        List<RequestField> filters = filtersConditionRequest.getFilters();
        for(RequestField field:filters){
            if(null==field) continue;
            String methodName=field.getFieldName();
            // Only names containing an underscore are converted, so names that are already
            // camelCase keep their inner capitals.
            String camelMethdName=methodName.indexOf("_")>-1?lineToHump(methodName):methodName;
            List<String> value = field.getValue();
            String type = field.getFieldQueryType();
            if(FieldQueryType.Accutal.equalValue(type)||FieldQueryType.Like.equalValue(type)||FieldQueryType.Radio.equalValue(type)){//单个参数值
                setSingleCondition(t,value, camelMethdName);
            } else if(FieldQueryType.Checkbox.equalValue(type)){//参数为多个值
                setMulitiCondition(t,value, camelMethdName);
            } else if(FieldQueryType.Range.equalValue(type)){//between
                setBetweenCondition(t,value, camelMethdName);
            }
        }
    }

    private <T> void setMulitiCondition(T t,List<String> value, String propertiesName) throws ClassNotFoundException {
        AssembleCondition assembleCondition = new AssembleCondition(propertiesName, OperationString.IN).invoke(t.getClass());
        StringBuffer methname = assembleCondition.getMethname();
        Type[] paramType = assembleCondition.getParamType();
        // The generic type name such as "java.util.List<java.lang.String>" is cut at "<" so the
        // raw class can be loaded by name.
        setValue(t, t.getClass(), methname.toString(), Thread.currentThread().getContextClassLoader().loadClass(paramType[0].getTypeName().split("<")[0]),value);
    }

    //字符串单值
    private <T> void setSingleCondition(T t,List<String> value, String propertiesName) throws ClassNotFoundException {
        // Only the first value is used, so the filter's value list must hold at least one element.
        AssembleCondition assembleCondition = new AssembleCondition(propertiesName, OperationString.EQUALTO).invoke(t.getClass());
        StringBuffer methname = assembleCondition.getMethname();
        Type[] paramType = assembleCondition.getParamType();
        setValue(t, t.getClass(), methname.toString(), Thread.currentThread().getContextClassLoader().loadClass(paramType[0].getTypeName()) , value.get(0));
    }

    private <T> void setBetweenCondition(T t,List<String> value,String propertiesName) throws ClassNotFoundException {
        AssembleCondition assembleCondition = new AssembleCondition(propertiesName, OperationString.BETWEEN).invoke(t.getClass());
        StringBuffer methname = assembleCondition.getMethname();
        Type[] paramType = assembleCondition.getParamType();
        // The whole value list is passed, so a range filter needs as many values as the Between
        // method has parameters, usually two.
        setBetweenValue(t, t.getClass(), methname.toString(), Thread.currentThread().getContextClassLoader().loadClass(paramType[0].getTypeName()) , value);
    }
}
