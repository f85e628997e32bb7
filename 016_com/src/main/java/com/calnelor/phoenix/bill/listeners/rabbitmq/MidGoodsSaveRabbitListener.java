/*
 * Consumes messages from the mid_goods_tax_save queue, where each body is a JSON sales bill item
 * and the headers may carry groupId and priceMethod. The header values and the parsed item go to
 * UpdateGoodsInfoAfterBill.saveAndUpdateGoods, which does the goods and tax work.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.impl.update.UpdateGoodsInfoAfterBill;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MidGoodsSaveRabbitListener {

    private static final Logger log = LoggerFactory.getLogger(MidGoodsSaveRabbitListener.class);

    @Autowired
    private UpdateGoodsInfoAfterBill updateGoodsInfoAfterBill;



    /**
     * queuesToDeclare makes the container declare this queue if it does not yet exist, so no
     * separate binding or exchange is needed. Errors thrown from handleMsg go to the bean named
     * mqErrorHandler.
     */
    @RabbitListener(queuesToDeclare = @Queue(value = Queues.MID_GOODS_TAX_SAVE ), errorHandler = "mqErrorHandler")
    public void handleMsg(final Message message) {
        log.info("商品和税转:{}", JsonUtils.writeObjectToFastJson(message));
        // Every failure is caught, logged and rethrown, so mqErrorHandler sees it.
        try{
            Map<String, Object> headers = message.getMessageProperties().getHeaders();
            // The body bytes are decoded with the platform default charset, because no charset is
            // given.
            String body = new String(message.getBody());
            String groupId = null;
            String priceMethod = null;
            // A missing header leaves the value null; any present header object is turned into
            // text with toString.
            if(headers.get("groupId")!=null){
                groupId=headers.get("groupId").toString();
            }

            if(headers.get("priceMethod")!=null){
                priceMethod= headers.get("priceMethod").toString();
            }

            // The body must be a JSON object that maps onto OrdSalesbillItemEntity, or the parse
            // fails and is handled by the catch block.
            OrdSalesbillItemEntity ordSalesbillItemEntity= JsonUtils.writeFastJsonToObject(body,OrdSalesbillItemEntity.class);
            // Without a groupId header, Long.valueOf(null) throws NumberFormatException, which
            // ends up in the catch block below and is rethrown.
            updateGoodsInfoAfterBill.saveAndUpdateGoods(ordSalesbillItemEntity,priceMethod,Long.valueOf(groupId));
        }catch (Exception e){
            log.error("商品和税转异常",e);
            throw new RuntimeException("商品和税转异常", e);
        }

    }
}
