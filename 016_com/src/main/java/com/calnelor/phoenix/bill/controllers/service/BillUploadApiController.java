/*
 * Receives bill upload messages, checks them, and hands valid ones with the current user to
 * BillUploadService. The checks run in a fixed order and the first failure returns a failure
 * Response without calling the service. There must be a user, and terminal code and terminal name
 * must not both be filled. The message list must not be empty, every message needs a bill header,
 * and when status is "1" every message also needs detail lines. A separate pre-refresh endpoint
 * sends the message to PreCacheManger with none of these checks.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.google.api.client.util.Objects;
import com.calnelor.phoenix.bill.client.api.BillUploadApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.component.TraceData;
import com.calnelor.phoenix.bill.component.disruptor.ArgType;
import com.calnelor.phoenix.bill.services.BillUploadService;
import com.calnelor.phoenix.bill.services.impl.upload.PreCacheManger;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillUploadApiController implements BillUploadApi {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BillUploadService billUploadService;

    @Autowired
    PreCacheManger preCacheManger;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    @TraceData(
            args = {ArgType.JSON_OBJ}
    )
    public Response uploadBill(@ApiParam(value = "抛消息的头信息") @RequestBody(required = true) UploadMessage uploadMessage) {
        UserInfo userInfo = userInfoHolder.get();
        if (userInfo == null) {
            // userInfo is always null on this path, so the message text always ends with null
            // between the brackets.
            return Response.from(Response.Fail, "未获取到用户信息，当前用户信息为【" + userInfo + "】");
        }
        // Fails only when both fields are non-blank; giving one of them, or neither, passes.
        if (!StringUtils.isBlank(uploadMessage.getTerminalCode()) && !StringUtils.isBlank(uploadMessage.getTerminalName())) {
            return Response.from(Response.Fail, "终端号码和终端代码只能填写一个");
        }
        List<Message> message = uploadMessage.getMessage();
        if (CollectionUtils.isEmpty(message)){
            return Response.from(Response.Fail, "业务单信息必须填写");
        }
        // Stops at the first invalid message, so a batch with several faults reports only the
        // earliest one.
        for (Message m : message) {
            if (m.getSalesBillMain() == null) {
                return Response.from(Response.Fail, "业务单头信息必须填写");
            } else if(Objects.equal("1", uploadMessage.getStatus() ) && CollectionUtils.isEmpty(m.getSalesBillDetails())) {
                return Response.from(Response.Fail, "业务单明细必须填写");
            } else {
                continue;
            }
        }
        return billUploadService.uploadBill(uploadMessage, userInfo);
    }

    @Override
    public Response uploadBillPreRefresh(@RequestBody UploadMessage uploadMessage) {
       // Nothing is validated or checked for a user here before the message reaches the pre-cache.
       return preCacheManger.preCache(uploadMessage);
    }

}
