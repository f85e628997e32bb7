/*
 * Consumes RabbitMQ messages whose JSON body lists the ids of sales bills that succeeded and
 * failed, loads the matching upload main and item records through the query DAO, turns each group
 * into a feedback remark, and sends it with the incoming headers. Success ids are sent with
 * Response.OK and fail ids with -1. Each list is handled only when present and non-empty, and
 * success always goes before fail.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;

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

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SalesBillQueryDao salesBillQueryDao;

    @Autowired
    private DataDistributeUtils dataDistributeUtils;

    @SuppressWarnings("unchecked")
    @RabbitListener(queuesToDeclare = @Queue("phoenix.bill.send.distribute"), concurrency = "30")
    public void handleSendDistributeMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // The body is decoded with the platform default charset.
        String data = new String(message.getBody());
        logger.info("=========headers-{}================distributeMessgeBody{}=====================", headers, data);
        Map map = Maps.newHashMap();

        // If the body is not valid JSON, the error is logged and the method returns normally, so
        // the message is dropped rather than thrown back to the container.
        try {
            map = JsonUtils.writeFastJsonToObject(data, Map.class);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return;
        }

        if (map.get("successSalesBillIds") != null) {
            List<Long> successSalesBillIds = (List<Long>) map.get("successSalesBillIds");
            if (!CommonTools.isEmpty(successSalesBillIds)) {
                List<UploadBillMain> successMains = salesBillQueryDao.getSuccessUploadMain(successSalesBillIds);
                List<UploadBillItems> successItems = salesBillQueryDao.getSuccessUploadItems(successSalesBillIds);
                String remark = dataDistributeUtils.getSuccessFeedBack(successMains, successItems);
                // The original message headers are passed through unchanged to the outgoing
                // message.
                dataDistributeUtils.sendBillMessage(remark, headers, Response.OK);
            }
        }

        if (map.get("failSalesBillIds") != null) {
            List<Long> failSalesBillIds = (List<Long>) map.get("failSalesBillIds");
            if (!CommonTools.isEmpty(failSalesBillIds)) {
                // Failed bills are read as the extended models, which getFeedBack takes instead of
                // the plain success models.
                List<UploadBillMainExt> failUploadMainExt = salesBillQueryDao.getFailUploadMainExt(failSalesBillIds);
                List<UploadBillItemsExt> failUploadItemsExt = salesBillQueryDao.getFailUploadItemsExt(failSalesBillIds);
                String remark = dataDistributeUtils.getFeedBack(failUploadMainExt, failUploadItemsExt);
                dataDistributeUtils.sendBillMessage(remark.toString(), headers, -1);
            }
        }

    }
}
