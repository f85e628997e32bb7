/*
 * Serves the subscription endpoints declared by SubscribeApi as a REST controller. Each handler
 * passes its request body unchanged to SubscribeService and returns that service's Response as it
 * is. The request mappings come from SubscribeApi, because this class declares none of its own.
 */
package com.calnelor.phoenix.invoice.inventory.app.controller;

import com.calnelor.phoenix.invoice.inventory.client.api.SubscribeApi;
import com.calnelor.phoenix.invoice.inventory.app.core.service.SubscribeService;
import com.calnelor.phoenix.invoice.inventory.client.client.MsInvoiceInventoryApi;
import com.calnelor.phoenix.invoice.inventory.client.model.AddSubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.SubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.UnSubscrileModel;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsInvoiceInventoryApi
public class SubscribeController implements SubscribeApi {

  /**
   * Field-injected; the implementation shown holds only a client proxy, so one controller instance
   * serves all requests.
   */
  @Autowired
  SubscribeService subscribeService;

  @Override
  public Response addSubscribe(@RequestBody AddSubscrileModel addSubscrileModel) {
    // @RequestBody binds the JSON body to the model, and nothing is checked before the model is
    // passed on.
    return subscribeService.addSubscribe(addSubscrileModel);
  }

  @Override
  public Response subscribeevert(@RequestBody UnSubscrileModel unSubscrileModel) {
    return subscribeService.subscribeevert(unSubscrileModel);
  }

  @Override
  public Response subscribeList(@RequestBody SubscrileModel subscrileModel) {
    return subscribeService.subscribeList(subscrileModel);
  }
}
