/*
 * Binds one listener method to its bean and calls it reflectively with a message, returning the
 * method's result.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.ResponseMessage;

import java.lang.reflect.Method;

import lombok.SneakyThrows;

public class MessageConsumeExecution {

  private final Method method;
  private final Object target;

  public MessageConsumeExecution(Method method, Object target) {
    this.method = method;
    this.target = target;
  }

  /**
   * Checked reflection exceptions propagate undeclared.
   */
  @SneakyThrows
  public Object execute(ResponseMessage responseMessage) {
    return method.invoke(target, responseMessage);
  }
}
