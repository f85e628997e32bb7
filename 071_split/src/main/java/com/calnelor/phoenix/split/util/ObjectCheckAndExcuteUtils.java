package com.calnelor.phoenix.split.util;

import java.util.function.Function;

/**
 * 对象校验工具类
 */
public class ObjectCheckAndExcuteUtils {
    /**
     * 对象检查执行方法
     * @param targe 检查对象
     * @param checkFunction 判断规则,参数 targe,返回 true 时执行 function
     * @param function 执行函数
     * @param exception 检查未通过时抛出的异常
     * @param <T> 返回类型
     * @param <O> 验证参数类型
     * @return 执行结果
     */
    public static <T, O> T docheckAndExcute(O targe,Function<O, Boolean> checkFunction,Function<O,T> function,Exception exception) throws Exception {
        if(null == checkFunction ){
            throw new RuntimeException("StringCheckUtils docheckAndExcute 中参数 checkFunction 不能为空");
        }

        T result = null;

        // A failed check throws the given exception; with no exception, null is returned.
        if(!checkFunction.apply(targe)){
            if(null == exception) return result;

            throw exception;
        }

        // A passed check with no function also yields null.
        if(null != function){
            result = function.apply(targe);
        }


        return result;
    }

    /**
     *
     * @param targe 检查对象
     * @param checkFunction 判断规则,参数 targe,返回 true 时执行 function
     * @param function 执行函数
     * @param <T> 返回类型
     * @param <O> 验证参数类型
     * @return 执行结果
     */
    public static <T, O> T docheckAndExcute(O targe,Function<O, Boolean> checkFunction,Function<O,T> function) {
        if(null == checkFunction ){
            throw new RuntimeException("StringCheckUtils docheckAndExcute 中参数 checkFunction 不能为空");
        }

        T result = null;

        // If checkFunction returns a null Boolean, unboxing throws NullPointerException.
        if(!checkFunction.apply(targe)){
            return result;
        }

        if(null != function){
            result = function.apply(targe);
        }

        return result;
    }

    public static <T, O> T docheckAndExcute(O targe,Function<O, Boolean> checkFunction,Function<O,T> function,Function<O,T> defaultFunction) {
        if(null == checkFunction ){
            throw new RuntimeException("StringCheckUtils docheckAndExcute 中参数 checkFunction 不能为空");
        }

        T result = null;

        // Once the check passes, defaultFunction is never called, even when function is null.
        if(checkFunction.apply(targe)){
            if(null != function){
                result = function.apply(targe);
            }

            return result;
        }

        if(null != defaultFunction){
            /* 检查未通过时,使用默认的 function */
            result = defaultFunction.apply(targe);
        }
        return result;
    }

    /**
     * Every argument is ignored; this overload has no effect.
     */
    public static void docheckAndExcute(Boolean isPolicy,Object target,Object arg1,Object arg2){
        // 不做任何处理
    }
}
