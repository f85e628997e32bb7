package com.calnelor.phoenix.tools.function;

/**
 * <p>
 * 执行监听器
 * </p>
 *
 */
public interface ExecuteListener<R> {

    /**
     * 是否再次向上层抛出异常
     *
     * @return false:不再抛出 默认true
     */
    default boolean isThrow() {
        // Default is to rethrow; override to return false to suppress the exception instead.
        return true;
    }

    /**
     * 异常处理
     *
     * @param e 异常
     * @param r 参数
     */
    void exception(Exception e, R r);

    /**
     * 当正常返回后，异常时，错误处理完后之后回执行
     */
    default void last(R r) {
    }
}
