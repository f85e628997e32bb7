/*
 * Applies an invoice-issued message to its sales bills and then broadcasts cooperation events.
 * handleMsg sets the user context from the headers, parses the body as a list of NoticeBillMsg and
 * passes it to billInvoiceService. Next it sends an invoice cooperation event for the flagged
 * invoices, then a bill-update event for every distinct sales bill in the details. If the
 * writeback throws, no cooperation message is sent. Every failure is rethrown so mqErrorHandler
 * sees it, and the context is cleared in all cases.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发票开票后消息同步到业务单
 */
@Component
public class InvoiceCompleteListener {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceCompleteListener.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private CooperationServiceKt cooperationServiceKt;

    @Autowired
    private CoordinationService coordinationService;

    @RabbitListener(queuesToDeclare = @Queue("bill.invoice.makeOut"), concurrency = "5", errorHandler="mqErrorHandler")
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        logger.info("开票:{}", JsonUtils.writeObjectToFastJson(headers));
        try {
            // The user context is set only when the header carries sellerGroupId. The cast
            // requires a Long, whereas userId accepts any value whose text parses as a long.
            Object sellerGroupId = headers.get("sellerGroupId");
            if(Optional.ofNullable(sellerGroupId).isPresent()){
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId((Long)sellerGroupId);
                if(headers.get("userId") != null){
                    userInfo.setUserId(Long.valueOf(headers.get("userId").toString()));
                }
                userInfoHolder.put(userInfo);
            }
            // The body is decoded with the platform default charset.
            String body = new String(message.getBody());
            logger.info("开票数据:{}",body);
            List<NoticeBillMsg> noticeBillMsg = JsonUtils.writeFastJsonToListObject(body, NoticeBillMsg.class);
            billInvoiceService.invoiceComplete(noticeBillMsg, headers);

            // 获取到需要协同的 单据信息，发送单据协同消息
            List<Long> invoiceIds = noticeBillMsg.stream().filter(r -> r.getCooperationFlag() == 1).map(NoticeBillMsg::getInvoiceId).collect(Collectors.toList());
            logger.info("开票回写业务单完成,下发发票信息到消息总线: invoiceIds {}",JsonUtils.writeObjectToFastJson(invoiceIds));

            Map<String, Object> props = Maps.newHashMap();
            props.put("invoice_event_type","invoice_make_out");

            cooperationServiceKt.sendInvoicesCooperation(invoiceIds,props);

            // 回写完成之后 发送业务单更新协同消息
            List<Long> billIds = Lists.newArrayList();
            for (NoticeBillMsg billMsg : noticeBillMsg){
                // Duplicates are removed within each message and again across all of them. For
                // example, bill ids [7, 7, 9] and [9] end as [7, 9].
                List<Long> longList = billMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());
                billIds.addAll(longList);
            }
            List<Long> distinct_billIds = billIds.stream().distinct().collect(Collectors.toList());
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("successSalesBillIds", distinct_billIds);
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", BillEventType.BILL_UPDATE_BY_INVOICE_ISSUE.name());
            cooperationServiceKt.sendBillCooperation(map,head);

        } catch (Exception e) {
            logger.error("处理开票数据失败",e);
            // Rethrowing after logging hands the failure to mqErrorHandler instead of finishing
            // the message as handled.
            throw new IllegalStateException("处理开票数据失败", e);
        } finally {
            // Cleared so the next message on this thread does not inherit this group or user.
            userInfoHolder.clearContext();
        }
    }

}
