package com.calnelor.phoenix.tools.retrench;

/**
 * 监听器.
 *
 * @param <R> 执行结果数据类型
 */
public interface ExecuteListener<R> {

  /**
   * 捕获执行异常时的后续操作，比如：打印标准化日志等.
   *
   * @param e 抛出的异常类型
   * @param d 执行结果数据类型
   */
  void exception(Exception e, R d);

  /**
   * 捕执行完成后最后的后续操作，比如：关闭连接等.
   *
   * @param d 执行结果数据类型
   */
  default void last(R d) {

  }

  /**
   * 异常是否往外抛.
   *
   * @return boolean
   */
  default boolean isThrow() {
    // Defaults to true; override to return false when the caught exception should not propagate.
    return true;
  }
}
