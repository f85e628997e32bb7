/*
 * Forwards invoice events to SQS queues. Each callback copies the incoming properties into a fresh
 * map, adds an event type and a fixed status message, and hands off to sendToSQSQueue with its own
 * queue name. That helper copies the map again, adds a fixed code and four fields read from the
 * invoice main entity, writes a cooperation log entry, then serializes the whole CooperationInfo
 * and sends it. The bean registers itself with CooperationService once its dependencies are
 * injected.
 */
package com.calnelor.phoenix.collaborative.service.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceEntity;
import com.calnelor.phoenix.collaborative.service.CooperationService;
import com.calnelor.phoenix.collaborative.service.InvoiceCooperationLogService;
import com.calnelor.phoenix.collaborative.service.InvoiceMessageReceiver;
import com.calnelor.phoenix.collaborative.util.DslJsonUtil;
import com.calnelor.phoenix.sqs.SQSSender;

import java.util.Map;

import javax.annotation.PostConstruct;

import net.wicp.tams.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerBusinessInvoiceReceiver implements InvoiceMessageReceiver {

  private static final Logger logger = LoggerFactory.getLogger(CustomerBusinessInvoiceReceiver.class);

  @Autowired
  private CooperationService cooperationService;

  @Autowired
  private InvoiceCooperationLogService cooperationLogService;

  @PostConstruct
  public void init() {
    // Registration is done here rather than in a constructor because the autowired
    // cooperationService is only set after construction.
    cooperationService.registerDrawOutCooperation(this, 0);
  }

  @Override
  public void receiveMakeOutInvoice(CooperationInfo cooperationInfo, final Map<String, String> props) {
    // Copying leaves the caller's map untouched; the puts below overwrite any eventType or message
    // already present in props.
    Map nuProp = Maps.newHashMap();
    nuProp.putAll(props);
    nuProp.put("eventType", "invoice_notify_event");
    nuProp.put("message", "开具成功");

    String queueFullName = "seller-invoice-cooperation";
    sendToSQSQueue(cooperationInfo, queueFullName, nuProp);
  }

  @Override
  public void receiveDrawOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {
    Map nuProp = Maps.newHashMap();
    nuProp.putAll(props);
    nuProp.put("eventType", "invoice_draw_out_cooperation");
    nuProp.put("message", "抽取成功");

    String queueFullName = "invoice-draw-out-cooperation";
    sendToSQSQueue(cooperationInfo, queueFullName, nuProp);
  }

  private void sendToSQSQueue(CooperationInfo cooperationInfo, String queue, final Map<String, String> props) {
    Map nuProps = Maps.newHashMap();
    // A null invoiceMain makes the getters below throw before any log entry or send; null field
    // values are kept as null entries in the HashMap.
    InvSellerInvoiceEntity invoiceMain = cooperationInfo.getInvoiceMain();
    nuProps.putAll(props);
    nuProps.put("code", "1");
    nuProps.put("systemOrign", invoiceMain.getSystemOrig());
    nuProps.put("purcharserGroupId", invoiceMain.getPurchaserGroupId());
    nuProps.put("customerNo", invoiceMain.getCustomerNo());
    nuProps.put("sellerGroupId", invoiceMain.getSellerGroupId());

    // The log entry is written before the send is attempted, so a failed send still leaves a log
    // record, while a failure here stops the send entirely.
    cooperationLogService.insertCooperationLog(cooperationInfo, CooperationType.INVOICE_COOPERATION, nuProps, queue);

    try {
      String msg = DslJsonUtil.serialize(cooperationInfo);
      Result result = SQSSender.sendStrMsg(queue, msg, nuProps, true);
      logger.debug("发送成功:{}", result.isSuc());
    } catch (Exception e) {
      // Serialization and send failures are only logged, so callers never see them.
      logger.error("发送协同发生异常:{},{}", props, cooperationInfo, e);
    }
  }
}
