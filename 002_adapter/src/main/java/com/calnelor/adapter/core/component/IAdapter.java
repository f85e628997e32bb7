package com.calnelor.adapter.core.component;

/**
 * ADAPTER 抽象接口
 * @param <T> 包括请求类型或发票
 * @param <R> response
 */
public interface IAdapter<T, R> {

  /**
   * 执行回调方法
   * @param oeminv 回调发票
   */
  public R process(T oeminv);

  /**
   * adapter标识 ， 供注册到adaptorRegistry
   */
  public String adapterName();

}
