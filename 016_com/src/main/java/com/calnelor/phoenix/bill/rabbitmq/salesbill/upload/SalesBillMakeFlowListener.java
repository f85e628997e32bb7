/*
 * Consumes messages from phoenix.bill.make and turns each into the interface header rows,
 * interface item rows and sales bill ids that MakeSalesBillTools.makeSalesBillFlow builds sales
 * bills from. The payload is either the message body or, when a largeMqmsgKey header is present,
 * data fetched through SendMsgOssTools by that key. No exception is caught here, so parsing or
 * processing failures reach the listener container and mqErrorHandler.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill.upload;

import com.calnelor.phoenix.bill.core.impl.upload.tools.MakeSalesBillTools;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SalesBillMakeFlowListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private MakeSalesBillTools makeSalesBillTools;

    @Autowired
    SendMsgOssTools sendMsgOssTools;

    @RabbitListener(queuesToDeclare = @Queue("phoenix.bill.make"), concurrency = "5", errorHandler = "mqErrorHandler")
    public void makeSalesBillFlow(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();

        String data = new String(message.getBody());
        Map map = null;
        // A large payload is stored elsewhere and only its key travels in the header; the key is
        // removed before the headers are passed on, so downstream code receives the headers
        // without it.
        if (headers.containsKey("largeMqmsgKey")){
            String key = String.valueOf(headers.get("largeMqmsgKey"));
            String mapData = sendMsgOssTools.getDataFromKey(key);
            map = JsonUtils.writeFastJsonToObject(mapData,Map.class);
            headers.remove("largeMqmsgKey");
        }else {
            map = JsonUtils.writeFastJsonToObject(data, Map.class);
        }
        // Each list is serialised back to JSON from the parsed map and parsed again into typed
        // entities, because parsing into a plain Map leaves nested values as generic JSON
        // structures.
        List<OrdSalesbillInterfaceEntity> interfaceMains = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(map.get("interfaceMains")),
                OrdSalesbillInterfaceEntity.class);
        List<OrdSalesbillInterfaceItemEntity> interfaceItems = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(map.get("interfaceItems")),
                OrdSalesbillInterfaceItemEntity.class);
        List<Long> salesBillIds = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(map.get("salesBillIds")),
                Long.class);
        makeSalesBillTools.makeSalesBillFlow(interfaceMains, interfaceItems,headers, salesBillIds);
    }
}
