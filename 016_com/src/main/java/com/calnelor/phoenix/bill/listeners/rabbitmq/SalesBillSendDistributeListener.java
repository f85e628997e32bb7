/*
 * Holds two separate entry points for sales-bill distribution. The listener reads
 * phoenix-bill-send-distribute messages with five consumers, parses each body into a Map and hands
 * it, with the headers, to cooperationServiceImpl.distribute. getBillDataMapByIds loads the bill
 * main records and items for the given sales bill ids and returns them under the successMains and
 * successItems keys.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.CooperationServiceImpl;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesBillSendDistributeListener {

    private static final Logger log = LoggerFactory.getLogger(SalesBillSendDistributeListener.class);

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    CooperationServiceImpl cooperationServiceImpl;

    /**
     * Key names under which getBillDataMapByIds returns its two result lists.
     */
    private static final  String successMains_key="successMains";
    private static final  String successItems_key="successItems";

    @RabbitListener(queuesToDeclare = @Queue("phoenix-bill-send-distribute"), concurrency = "5", errorHandler = "mqErrorHandler")
    public void handleSendDistributeMsg(Message message) {
        String messageBody = new String(message.getBody());
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        Map map;
        try {
            // A body that fails to parse is logged, and the method returns without throwing, so
            // neither distribute nor mqErrorHandler is invoked.
            map =  JsonUtils.writeFastJsonToObject(messageBody, Map.class);
        } catch (Exception e) {
            log.error("业务单下发反馈失败 {}",e.getMessage(),e);
            return;
        }
        log.info("务单下发反馈map {} header {}", JsonUtils.writeObjectToFastJson(map),JsonUtils.writeObjectToFastJson(headers));
        // Headers are passed through unchanged, together with the parsed body.
        cooperationServiceImpl.distribute(headers, map);

    }

    @ReceiptAdapter
    public HashMap<String, Object> getBillDataMapByIds(List<Long> successSalesBillIds) {
        // Passes null as the second filter argument, so the lookup depends only on the id list.
        List<OrdSalesbillEntity> successMains = bizOrderDataService.selectBySalesbillIdList(successSalesBillIds, null);
        // The (Long) cast selects the selectByBizIdList overload whose second parameter is a Long.
        List<OrdSalesbillItemEntity> successItems = bizOrderItemDataService.selectByBizIdList(successSalesBillIds, (Long)null);
        HashMap<String, Object> hashMap = Maps.newHashMap();
        hashMap.put(successMains_key,successMains);
        hashMap.put(successItems_key,successItems);
        return hashMap;
    }

}
