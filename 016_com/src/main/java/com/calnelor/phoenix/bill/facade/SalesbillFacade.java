/*
 * Takes a Spring AMQP Message for a sales-bill upload and reports the outcome as a boolean.
 */
package com.calnelor.phoenix.bill.facade;

import org.springframework.amqp.core.Message;

public interface SalesbillFacade {

  boolean salesbillUpload(Message message);
}
