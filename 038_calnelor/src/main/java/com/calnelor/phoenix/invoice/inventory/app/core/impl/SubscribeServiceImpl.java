/*
 * Implements SubscribeService by forwarding each call unchanged to the Feign SubscribeClient.
 * Every operation therefore becomes an HTTP call to the phoenix-invoice-inventory service, and its
 * Response is returned as received.
 */
package com.calnelor.phoenix.invoice.inventory.app.core.impl;

import com.calnelor.phoenix.invoice.inventory.app.client.SubscribeClient;
import com.calnelor.phoenix.invoice.inventory.app.core.service.SubscribeService;
import com.calnelor.phoenix.invoice.inventory.client.model.AddSubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.SubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.UnSubscrileModel;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubscribeServiceImpl implements SubscribeService {

  /**
   * A proxy that Feign builds from SubscribeClient. Nothing here catches errors, so remote
   * failures reach the caller as whatever the proxy throws.
   */
  @Autowired
  SubscribeClient subscribeClient;

  @Override
  public Response addSubscribe(AddSubscrileModel addSubscrileModel) {
    return subscribeClient.addSubscribe(addSubscrileModel);
  }

  @Override
  public Response subscribeevert(UnSubscrileModel unSubscrileModel) {
    return subscribeClient.subscribeevert(unSubscrileModel);
  }

  @Override
  public Response subscribeList(SubscrileModel subscrileModel) {
    return subscribeClient.subscribeList(subscrileModel);
  }
}
