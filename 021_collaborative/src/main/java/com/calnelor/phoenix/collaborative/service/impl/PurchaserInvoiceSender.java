/*
 * Forwards invoice cooperation events to the purchaser side over RabbitMQ and records each attempt
 * in the cooperation log. At startup the bean registers itself with CooperationService. Make-out
 * and draw-out callbacks both go through sendToPurchaser. That method copies the sales bills,
 * invoice details and invoice header into a PurchaserCooperationInfo, gives it a new message id,
 * serializes it with DSL-JSON and publishes it. Success and failure both write a log row, and
 * exceptions are never rethrown to the caller.
 */
package com.calnelor.phoenix.collaborative.service.impl;

import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.constants.enums.InvoiceOrigin;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.dto.InvoiceInfo;
import com.calnelor.phoenix.collaborative.dto.PurchaserCooperationInfo;
import com.calnelor.phoenix.collaborative.service.CooperationService;
import com.calnelor.phoenix.collaborative.service.InvoiceCooperationLogService;
import com.calnelor.phoenix.collaborative.service.InvoiceMessageSender;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.phoenix.sqs.dsljson.DslJsonUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 发票同步给购销方
 **/
@Service
public class PurchaserInvoiceSender implements InvoiceMessageSender {

    private static Logger logger = LoggerFactory.getLogger(PurchaserInvoiceSender.class);

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private CooperationService cooperationService;

    @Autowired
    private InvoiceCooperationLogService cooperationLogService;

    @PostConstruct
    public void init(){
        // This runs in the @PostConstruct hook, after injection, because cooperationService is
        // only set by then.
        cooperationService.registerDrawOutCooperation( this,0 );
    }

    @Override
    public void receiveMakeOutInvoice( CooperationInfo cooperationInfo, Map<String, String > props) {
        // Both callbacks send the same message shape, so a purchaser cannot tell make-out from
        // draw-out by the payload.
        sendToPurchaser( cooperationInfo,props );
    }

    @Override
    public void receiveDrawOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {
        sendToPurchaser( cooperationInfo,props );
    }

    private void sendToPurchaser( CooperationInfo cooperationInfo, Map<String, String> props ) {
        PurchaserCooperationInfo purchaserCooperationInfo = new PurchaserCooperationInfo();
        try {
            purchaserCooperationInfo.setSalesBills( cooperationInfo.getSalesBills() );
            purchaserCooperationInfo.setInvoiceDetails( cooperationInfo.getInvoiceDetails() );
            // Each call draws a fresh id, so sending the same CooperationInfo twice yields two
            // messages with different msgIds.
            purchaserCooperationInfo.setMsgId( idGenerator.nextId() );
            InvoiceInfo invoiceInfo = new InvoiceInfo();
            try{
                BeanUtils.copyProperties( cooperationInfo.getInvoiceMain(),invoiceInfo );
            }catch( Exception e ){
                // If the header copy fails, sending still goes on with whatever fields were copied
                // before the failure, and redStatus is forced to 0.
                invoiceInfo.setRedStatus( 0 );
            }
            purchaserCooperationInfo.setInvoiceMain( invoiceInfo );
            // The request source is derived from the copied invoice's origin field. After a failed
            // copy, that is whatever the fresh InvoiceInfo holds.
            purchaserCooperationInfo.setReqFrom( InvoiceOrigin.of(invoiceInfo.getInvoiceOrigin()).requestFrom());

            String msg = DslJsonUtil.serialize( purchaserCooperationInfo );
            // The queue name literal is used as the routing name on the topic exchange and again
            // as the target in both log rows below.
            rabbitmqService.sendByTopicExchange("pim.req.sellerDirect.queue", msg);
            cooperationLogService.insertCooperationLog( purchaserCooperationInfo, CooperationType.PURCHASER_COOPERATION, props, "pim.req.sellerDirect.queue", "发送成功" );
        }catch( Exception e ){
            logger.error( "send to rabbit fail.{}",cooperationInfo,e );
            // purchaserCooperationInfo may be only partly filled here, because the log stores
            // whatever fields were set before the exception, with the exception message as its
            // result text.
            cooperationLogService.insertCooperationLog( purchaserCooperationInfo,CooperationType.PURCHASER_COOPERATION, props, "pim.req.sellerDirect.queue", e.getMessage() );
        }
    }


}
