/*
 * Declares callbacks for made-out and drawn-out invoices; each default body does nothing, so
 * implementers override only the events they handle.
 */
package com.calnelor.phoenix.collaborative.service;

import com.calnelor.phoenix.collaborative.dto.CooperationInfo;

import java.util.Map;

public interface InvoiceMessageReceiver {

  default void receiveMakeOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props){

  }

  default void receiveDrawOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props){

  }

}
