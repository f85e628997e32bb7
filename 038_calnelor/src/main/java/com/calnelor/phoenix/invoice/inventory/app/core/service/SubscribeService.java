/*
 * Defines the addSubscribe, subscribeevert and subscribeList operations that the controller calls.
 * Each takes a request model and returns the framework Response, and SubscribeServiceImpl supplies
 * them through the remote client.
 */
package com.calnelor.phoenix.invoice.inventory.app.core.service;

import com.calnelor.phoenix.invoice.inventory.client.model.AddSubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.SubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.UnSubscrileModel;
import com.calnelor.xplatframework.model.Response;

public interface SubscribeService {


  Response addSubscribe(AddSubscrileModel addSubscrileModel);


  Response subscribeevert(UnSubscrileModel unSubscrileModel);


  Response subscribeList(SubscrileModel subscrileModel);
}
