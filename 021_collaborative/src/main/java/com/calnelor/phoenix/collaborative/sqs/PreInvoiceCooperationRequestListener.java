/*
 * Handles SQS messages that report pre-invoices whose make-out failed, and relays each failure to
 * the seller cooperation queue. A message body is a JSON list of invoice results, and each pid is
 * the id of an InvSellerPreInvoice row. All rows are loaded in one query and indexed by id. Each
 * entry then gets its own event properties, taken from its row and the message headers, plus a
 * CooperationInfo rebuilt from that pre-invoice's items. The invoice number and code are attached,
 * the whole is sent over SQS, and the send result is logged. Entries fail independently inside the
 * loop; a parse or query failure drops the whole message.
 */
package com.calnelor.phoenix.collaborative.sqs;

import com.google.common.collect.Maps;
import com.calnelor.distribute.client.FeignDataDistributeClient;
import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.repository.dao.InvSellerPreInvoiceDao;
import com.calnelor.phoenix.collaborative.repository.dao.InvSellerPreInvoiceItemDao;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceExample;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceItemEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceItemExample;
import com.calnelor.phoenix.collaborative.service.InvoiceCooperationLogService;
import com.calnelor.phoenix.collaborative.service.SalesBillInfoService;
import com.calnelor.phoenix.sqs.dsljson.DslJsonUtil;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.phoenix.sqs.SQSSender;
import com.calnelor.taxware.microservice.outputinvoice.contract.model.InvoiceInfo;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatdata.base.BaseEntity;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.wicp.tams.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 预制发票失败事件监听器
 */
@SQSListener(queueName = "phoenix-pre-fail-invoice-cooperation-request",attributeAll = true)
public class PreInvoiceCooperationRequestListener extends BaseSQSListener {

    private static final Logger logger = LoggerFactory.getLogger(PreInvoiceCooperationRequestListener.class);

    @Autowired
    private InvSellerPreInvoiceDao invSellerPreInvoiceDao;

    @Autowired
    private FeignDataDistributeClient feignDataDistributeClient;

    @Autowired
    private SalesBillInfoService salesBillInfoService;

    @Autowired
    private InvSellerPreInvoiceItemDao invSellerPreInvoiceItemDao;

    @Autowired
    private InvoiceCooperationLogService invoiceCooperationLogService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody){
        try {
            logger.info("协同请求:{}",messageBody);

            List<InvoiceInfo>  makeOutFail= DslJsonUtil.deserializeList(InvoiceInfo.class,messageBody);
            InvSellerPreInvoiceExample invSellerPreInvoiceExample=new InvSellerPreInvoiceExample();
            // Each pid string goes through Long.valueOf. A non-numeric pid throws before the loop
            // starts, so no entry of that message is sent.
            invSellerPreInvoiceExample.createCriteria().andIdIn(makeOutFail.stream().map(InvoiceInfo::getPid).map(Long::valueOf).collect(Collectors.toList()));
            List<InvSellerPreInvoiceEntity> invSellerPreInvoiceEntityList=invSellerPreInvoiceDao.selectByExample(invSellerPreInvoiceExample);
            // If the message repeats a pid, the IN query returns that row once, but the loop below
            // still sends one message per list entry.
            Map<Long, InvSellerPreInvoiceEntity> id2BeanMap = invSellerPreInvoiceEntityList.stream().collect(
                    Collectors.toMap(BaseEntity::getId, Function.identity()));
            for (InvoiceInfo invoiceInfo:makeOutFail){
                try {
                InvSellerPreInvoiceEntity invSellerPreInvoiceEntity= id2BeanMap.get(Long.valueOf(invoiceInfo.getPid()));
                //发送开票失败信息
                Map<String, String> eventProperties = Maps.newHashMap();
                // The invoice_event_type header must be present, or this throws and this
                // invoice is skipped.
                eventProperties.put("eventType", headers.get("invoice_event_type").toString());
                // Every pid in the message must match a pre-invoice row; a missing row throws here
                // and this invoice is skipped.
                eventProperties.put("systemOrign",invSellerPreInvoiceEntity.getSystemOrig());
                // String.valueOf on a null group id gives the text "null" rather than failing. The
                // same holds for sellerGroupId.
                eventProperties.put("purcharserGroupId", String.valueOf(invSellerPreInvoiceEntity.getPurchaserGroupId()));
                eventProperties.put("customerNo", invSellerPreInvoiceEntity.getCustomerNo());
                eventProperties.put("sellerGroupId", String.valueOf(invSellerPreInvoiceEntity.getSellerGroupId()));
                // A missing status info throws here, and only this entry is skipped.
                eventProperties.put("message", invoiceInfo.getStatusInfo().getProcessRemark());
                eventProperties.put("code", "0");

                CooperationInfo cooperationInfo=buildCooperationInfo(invSellerPreInvoiceEntity.getId());
                // buildCooperationInfo returns null on error or a missing id. In that case an
                // empty CooperationInfo is sent, carrying only the invoice number and code.
                if (Objects.isNull(cooperationInfo)){
                    cooperationInfo=new CooperationInfo();
                }
                // 发票信息
                com.calnelor.phoenix.collaborative.dto.InvoiceInfo invoiceMain = new com.calnelor.phoenix.collaborative.dto.InvoiceInfo();
                // A null invoice number or code becomes an empty string, so the serialized header
                // always carries both fields.
                invoiceMain.setInvoiceNo(invoiceInfo.getInvoiceNo()==null?"":invoiceInfo.getInvoiceNo());
                invoiceMain.setInvoiceCode(invoiceInfo.getInvoiceCode()==null?"":invoiceInfo.getInvoiceCode());

                cooperationInfo.setInvoiceMain(invoiceMain);
                String msg = DslJsonUtil.serialize(cooperationInfo);
                Result result = SQSSender.sendStrMsg("phoenix-seller-invoice-cooperation",  msg, eventProperties, true);
                // The log row takes the fixed success text when the send succeeded, and the
                // sender's message otherwise. A failed send is logged but not retried.
                invoiceCooperationLogService.insertCooperationLog(cooperationInfo, CooperationType.INVOICE_COOPERATION, eventProperties, "phoenix-seller-invoice-cooperation", result.isSuc() ? "发送成功" : result.getMessage());
                logger.debug("发送成功:{}", result.isSuc());
                } catch (Exception ex) {
                    logger.error("处理协同请求失败:{}", invoiceInfo.getPid(), ex);
                }
            }



        } catch (Exception e) {
            logger.error("处理协同请求失败:{}",messageBody,e);
        }
        // True is returned whatever happened above, including when every entry failed.
        return true;
    }

    /**
     * Rebuilds the cooperation payload for one pre-invoice. Sales bills are built from the
     * pre-invoice id, and the relation list from the ids of its item rows. Returns null for a null
     * or zero id, and for any exception, so callers must handle null. For example, a pre-invoice
     * 42 with items 7 and 9 passes [7, 9] to relationList.
     */
    private CooperationInfo buildCooperationInfo(Long preInvoiceId) {
        try{
            if(preInvoiceId==null||preInvoiceId==0){
                logger.warn("请求无预制发票id:{}",preInvoiceId);
                return null;
            }
        CooperationInfo cooperationInfo = new CooperationInfo();

        InvSellerPreInvoiceItemExample example = new InvSellerPreInvoiceItemExample();
        example.createCriteria().andPreInvoiceIdEqualTo(preInvoiceId);
        List<InvSellerPreInvoiceItemEntity> preInvoiceItemList = invSellerPreInvoiceItemDao.selectByExample(example);
        cooperationInfo.setSalesBills(salesBillInfoService.buildSalesBillInfo(preInvoiceId));
        // Sales bills are set first, so they are already on cooperationInfo when it is handed to
        // relationList.
        cooperationInfo.setRelationList(salesBillInfoService.relationList(cooperationInfo, preInvoiceItemList.stream().map(BaseEntity::getId).collect(Collectors.toList())));
        return cooperationInfo;
    }catch(Exception e){
        logger.error("处理协同请求发生异常:{},{}",preInvoiceId,e);
        return null;
    }
    }
}
