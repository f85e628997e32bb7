/*
 * Hook around listener calls; the default implementation just runs the execution.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.ResponseMessage;

public interface MessageConsumeInterceptor {

  default Object intercept(ResponseMessage responseMessage, MessageConsumeExecution execution) {
    return execution.execute(responseMessage);
  }
}
