/*
 * Contract for turning a failure message into the unchecked exception that is thrown.
 */
package com.smart.validate.exception;

/**
 * 校验失败时抛出的异常由谁构造。通过ServiceLoader加载
 * （META-INF/services/com.smart.validate.exception.Strategy），取第一个实现。
 */
public interface Strategy {

	RuntimeException getException(String msg);
}
