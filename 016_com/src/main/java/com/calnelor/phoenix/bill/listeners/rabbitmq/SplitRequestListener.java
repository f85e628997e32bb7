/*
 * Records each split request from the queue as a SPLIT event-log row keyed by the sales-bill
 * number. The body, a JSON list of split requests, is stored as received, while the tenant and
 * bill number are taken from the first request only. The newest existing SPLIT row for that bill
 * is updated in place, and a new row with a generated id is inserted only when none exists. Errors
 * are logged and not rethrown.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.BillEventLogDao;
import com.calnelor.phoenix.bill.repository.model.BillEventLogExample;
import com.calnelor.phoenix.bill.repository.model.BillEventLogWithBLOBs;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class SplitRequestListener {


    private static final Logger logger = LoggerFactory.getLogger(SplitRequestListener.class);

    @Autowired
    UpdateBillService updateBillService;

    @Autowired
    private BillEventLogDao billEventLogDao;

    @Autowired
    IDGenerator idGenerator;

    @RabbitListener(queuesToDeclare = @Queue(value = "bizorder.split.request"),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        try {
            String body = new String(message.getBody());
            Map<String, Object> headers = message.getMessageProperties().getHeaders();
            logger.info("SplitRequestListener header:{} ,body:{}", JsonUtils.writeObjectToFastJson(headers),body);
            List<SplitPreInvoiceRequest> list  = JsonUtils.writeFastJsonToListObject(body, SplitPreInvoiceRequest.class);
            if(!CollectionUtils.isEmpty(list)){
                Object source = headers.get("source");
                SplitPreInvoiceRequest splitPreInvoiceRequest = list.get(0);
                BillEventLogWithBLOBs entity = new BillEventLogWithBLOBs();
                // The source header picks the column: a body from phoenix-bill goes to content,
                // while any other source or a missing header goes to newContent. This lets one row
                // hold both versions.
                if("phoenix-bill".equals(source)){
                    entity.setContent(body);
                }else{
                    entity.setNewContent(body);
                }
                entity.setTenantId(splitPreInvoiceRequest.getBillInfo().getSellerTenantId());
                entity.setAction("SPLIT");
                entity.setBusinessNo(splitPreInvoiceRequest.getBillInfo().getSalesbillNo());
                entity.setCreateTime(new Date());
                BillEventLogExample billEventLogExample = new BillEventLogExample();
                billEventLogExample.createCriteria().andActionEqualTo("SPLIT")
                        .andBusinessNoEqualTo(splitPreInvoiceRequest.getBillInfo().getSalesbillNo());
                // Sorting by id descending means that, when several SPLIT rows exist for the same
                // bill, the row picked is the newest.
                billEventLogExample.setOrderByClause("id desc");
                BillEventLogWithBLOBs bloBs = billEventLogDao.selectOneByExample(billEventLogExample);
                if(bloBs != null){
                    entity.setId(bloBs.getId());
                    // The selective update writes only the fields set on entity. For example, a
                    // phoenix-bill message followed by one from another source keeps content from
                    // the first and adds newContent from the second on the same row.
                    billEventLogDao.updateByPrimaryKeySelective(entity);
                }else{
                    entity.setId(idGenerator.nextId());
                    billEventLogDao.insert(entity);
                }
            }
        } catch (Exception e) {
            logger.error("UPDATE_BILL_PROCESS_REMARK {}", e);
        }
    }
}
