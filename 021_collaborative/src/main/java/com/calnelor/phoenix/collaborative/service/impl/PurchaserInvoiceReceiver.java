/*
 * Relays both made-out and drawn-out invoice events to a single RabbitMQ destination.
 * sendToPurchaser builds a PurchaserCooperationInfo from the cooperation info's sales bills and
 * details, a generated message id, and an InvoiceInfo copied from the invoice main entity. It then
 * derives the request origin from the invoice origin, records a cooperation log entry and
 * publishes the serialized message. Like CustomerBusinessInvoiceReceiver, it registers itself with
 * CooperationService after injection.
 */
package com.calnelor.phoenix.collaborative.service.impl;

import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.constants.enums.InvoiceOrigin;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.dto.InvoiceInfo;
import com.calnelor.phoenix.collaborative.dto.PurchaserCooperationInfo;
import com.calnelor.phoenix.collaborative.service.CooperationService;
import com.calnelor.phoenix.collaborative.service.InvoiceCooperationLogService;
import com.calnelor.phoenix.collaborative.service.InvoiceMessageReceiver;
import com.calnelor.phoenix.collaborative.util.BeanUtils;
import com.calnelor.phoenix.collaborative.util.DslJsonUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PurchaserInvoiceReceiver implements InvoiceMessageReceiver {

  private static Logger logger = LoggerFactory.getLogger(PurchaserInvoiceReceiver.class);

  @Autowired
  private IDGenerator idGenerator;
  @Autowired
  private RabbitmqService rabbitmqService;
  @Autowired
  private CooperationService cooperationService;
  @Autowired
  private InvoiceCooperationLogService cooperationLogService;

  @PostConstruct
  public void init() {
    cooperationService.registerDrawOutCooperation(this, 0);
  }

  @Override
  public void receiveMakeOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {
    sendToPurchaser(cooperationInfo, props);
  }

  @Override
  public void receiveDrawOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {
    // Both events take the same path, and props go only to the log, so the published message does
    // not record which callback fired.
    sendToPurchaser(cooperationInfo, props);
  }

  private void sendToPurchaser(CooperationInfo cooperationInfo, Map<String, String> props) {
    try {
      final PurchaserCooperationInfo purchaserCooperationInfo = new PurchaserCooperationInfo();
      purchaserCooperationInfo.setSalesBills(cooperationInfo.getSalesBills());
      purchaserCooperationInfo.setInvoiceDetails(cooperationInfo.getInvoiceDetails());
      // Each call gets a freshly generated id, so repeated sends of the same invoice carry
      // different msgIds.
      purchaserCooperationInfo.setMsgId(idGenerator.nextId());
      final InvoiceInfo invoiceInfo = new InvoiceInfo();
      // A failure in the copy itself also lands in this catch, so the message is still built and
      // sent with redStatus 0.
      try {
        BeanUtils.copyProperties(cooperationInfo.getInvoiceMain(), invoiceInfo);
        invoiceInfo.setRedStatus(Integer.valueOf(cooperationInfo.getInvoiceMain().getRedFlag()));
      } catch (Exception e) {
        // unparsable red flag falls back to 0
        invoiceInfo.setRedStatus(0);
      }
      purchaserCooperationInfo.setInvoiceMain(invoiceInfo);
      // Any exception from InvoiceOrigin.of is caught by the outer handler, and then nothing is
      // logged to the cooperation log or published.
      purchaserCooperationInfo.setReqFrom(InvoiceOrigin.of(invoiceInfo.getInvoiceOrigin()).requestFrom());
      String msg = DslJsonUtil.serialize(purchaserCooperationInfo);
      // The entry is written before publishing, so a log entry can exist for a message whose
      // publish then failed.
      cooperationLogService.insertCooperationLog(purchaserCooperationInfo, CooperationType.PURCHASER_COOPERATION, props, "pim.req.sellerDirect.queue");
      rabbitmqService.sendByTopicExchange("pim.req.sellerDirect.queue", msg);
    } catch (Exception e) {
      // Every failure in building, logging or publishing ends here; nothing propagates to the
      // caller.
      logger.error("send to rabbit fail.{}", cooperationInfo, e);
    }
  }
}
