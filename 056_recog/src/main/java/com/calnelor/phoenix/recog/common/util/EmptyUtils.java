/*
 * Treats placeholder values as empty as well as null: sequence 0, bizType 99, level 0, or a Date
 * whose millis equal CommonConstant.NULL_DATE.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.common.constant.CommonConstant;

import java.util.Date;

public class EmptyUtils {
    private EmptyUtils() {
    }

    /**
     * 一级序号是否为空
     */
    public static boolean isEmptyBillSeq(Long billSeq){
        return null == billSeq || 0L==billSeq ;
    }

    /**
     * Date是否为空
     */
    public static boolean isEmptyDate(Date date){
        return  date == null ||  date.getTime() == CommonConstant.NULL_DATE;
    }

    /**
     * bizType是否为空
     */
    public static boolean isEmptyBizType(Integer bizType){
        return bizType == null ||  bizType == 99 ;
    }

    /**
     * level是否为空
     */
    public static boolean isEmptyLevel(Integer level){
        return level == null ||  level == 0 ;
    }




}
