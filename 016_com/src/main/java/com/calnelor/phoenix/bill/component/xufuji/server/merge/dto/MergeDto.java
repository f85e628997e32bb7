/*
 * Base type for post-merge data, exposing its payload through getBody.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.dto;

/**
 * 合并后数据
 */
public abstract class MergeDto<T> {

    public abstract T getBody();

}
