/*
 * Turns a BaseLogTracer into text through its own toString; a null tracer throws
 * NullPointerException.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.phoenix.recog.common.BaseLogTracer;

public class LogTracerUtils {
    /**
     * 将调用链转换成字符串
     * @param logTracer
     * @return
     */
    public static String stringifyLogTracer(BaseLogTracer logTracer){
        return logTracer.toString();
    }
}
