/*
 * Applies process-remark updates to bills from queue messages. An optional userInfo header holding
 * JSON sets the user context. The body is parsed as a list of BillUpdateProcessModel and passed in
 * one call to updateBillService, and the context is cleared afterwards if one is available. Errors
 * are logged with their message and not rethrown.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.models.BillUpdateProcessModel;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class UpdateBillProcessRemarkListener {

    private static final Logger log = LoggerFactory.getLogger(UpdateBillProcessRemarkListener.class);

    private final UpdateBillService updateBillService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    @RabbitListener(queuesToDeclare = @Queue(value = "update_bill_process_remark"),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        try {
            // Null properties, null headers or a missing userInfo header all give null here, which
            // the blank check below skips; otherwise the header value is turned into its string
            // form.
            String userInfoJson = Optional.ofNullable(message.getMessageProperties())
                    .map(MessageProperties::getHeaders)
                    .map(r -> r.get("userInfo")).map(String::valueOf).orElse(null);

            if (StringUtils.isNotBlank(userInfoJson)) {
                UserInfo userInfo = JsonUtils.fromJson(userInfoJson, UserInfo.class);
                userInfoHolder.put(userInfo);
            }

            String body = new String(message.getBody());

            log.info("UPDATE_BILL_PROCESS_REMARK {}", body);

            List<BillUpdateProcessModel> list  = com.calnelor.phoenix.bill.core.utils.JsonUtils.writeFastJsonToListObject(body, BillUpdateProcessModel.class);

            updateBillService.updateBillProcessRemark(list);
        } catch (Exception e) {
            log.error("UPDATE_BILL_PROCESS_REMARK {}", e.getMessage(), e);
        } finally {
            // Availability is checked before clearing because no context is set when the userInfo
            // header was absent.
            if (userInfoHolder.available()) {
                userInfoHolder.clearContext();
            }
        }
    }
}
