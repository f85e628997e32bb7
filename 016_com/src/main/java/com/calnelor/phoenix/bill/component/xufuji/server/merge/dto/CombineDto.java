/*
 * Base type for pre-merge data, exposing its payload through getBody.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.dto;

/**
 * 合并前数据
 */
public abstract class CombineDto<T> {

    public abstract T getBody();

}
