package com.calnelor.phoenix.tools.event;

/**
 * 自定义领域事件
 */
public interface BaseCustomEvent {

}
