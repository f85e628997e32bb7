/*
 * Abstract base for queue consumers, each taking a raw String message body.
 */
package com.calnelor.phoenix.recog.consumer;

import com.calnelor.xplatframework.service.BaseService;

public abstract class RecConsumer extends BaseService {

  public abstract void consume(String msg);

}
