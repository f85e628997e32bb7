package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.rabbitmq.Queues;
import com.calnelor.phoenix.bill.utils.JsonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * 属地协同销售单 不通过审核 申请作废
 *
 */
@Component
public class CooperationSalesBillVoidAuditRabListener {

  /**
   * Listener for requests to void cooperation bills that failed audit.
   */
  private static final Logger logger = LoggerFactory
      .getLogger(CooperationSalesBillVoidAuditRabListener.class);

  @Autowired
  private CooperationService cooperationService;

  /**
   * 协同销售单 不通过审核 申请作废
   * Nothing is returned: the senders ask for no reply, so a result would have nowhere to go.
   * @param message
   */
  @RabbitListener(queuesToDeclare = @Queue(Queues.ANT_SALESBILL_AUDIT_INVALID_TO_PHX) ,
      errorHandler = "mqErrorHandler")
  public void handleMsg(Message message) {
    String messageBody = new String(message.getBody());
    // Logs only a fixed label, never the body.
    logger.info("CooperationSalesBillVoidAuditListener-messageBody");
    // Parsing is outside the try, so a malformed body throws to mqErrorHandler instead of
    // returning false.
    CooperInvalidBillAuditVo cooperInvalidBillAuditVo = JsonUtils
        .writeFastJsonToObject(messageBody,
            CooperInvalidBillAuditVo.class);
    // Service failures are caught and only printed; mqErrorHandler does not see them.
    try {
      cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
    }  catch (Exception e) {
      e.printStackTrace();
    }
  }
}
