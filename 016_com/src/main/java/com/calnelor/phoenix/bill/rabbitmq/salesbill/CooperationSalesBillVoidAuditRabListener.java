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
   * @param message
   * @return 处理成功返回true，失败返回false
   */
  @RabbitListener(queuesToDeclare = @Queue(Queues.ANT_SALESBILL_AUDIT_INVALID_TO_PHX) ,
      errorHandler = "mqErrorHandler")
  public boolean handleMsg(Message message) {
    String messageBody = new String(message.getBody());
    // Logs only a fixed label, never the body.
    logger.info("CooperationSalesBillVoidAuditListener-messageBody");
    // Parsing is outside the try, so a malformed body throws to mqErrorHandler instead of
    // returning false.
    CooperInvalidBillAuditVo cooperInvalidBillAuditVo = JsonUtils
        .writeFastJsonToObject(messageBody,
            CooperInvalidBillAuditVo.class);
    // Service failures are caught and reported only through the boolean result; mqErrorHandler
    // does not see them.
    try {
      cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
      return true;
    }  catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
