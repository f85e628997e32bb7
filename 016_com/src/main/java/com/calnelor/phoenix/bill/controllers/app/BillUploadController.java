/*
 * Implements BillUploadApi for bill uploads. uploadBill requires a current user and rejects a
 * message that fills in both terminal code and terminal name, then passes the message and user to
 * BillUploadService. uploadBillPreRefresh forwards the message with neither check.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.api.BillUploadApi;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.BillUploadService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillUploadController implements BillUploadApi {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BillUploadService billUploadService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public Response uploadBill(@ApiParam("抛消息的头信息") @RequestBody UploadMessage uploadMessage) {
        UserInfo userInfo = userInfoHolder.get();
        // With no user in context the message concatenates null, so it ends in "【null】".
        if (userInfo == null) {
            return Response.from(Response.Fail, "未获取到用户信息，当前用户信息为【" + userInfo + "】");
        }
        // Rejects only when both terminal fields are non-blank. Giving one of them, or neither,
        // passes this check.
        if (!StringUtils.isBlank(uploadMessage.getTerminalCode()) && !StringUtils.isBlank(uploadMessage.getTerminalName())) {
            return Response.from(Response.Fail, "终端号码和终端代码只能填写一个");
        }

        return billUploadService.uploadBill(uploadMessage, userInfo);
    }

    @Override
    public Response uploadBillPreRefresh(UploadMessage uploadMessage) {
        // No user is read and no terminal check is made here, so the service receives the message
        // as it arrived.
        return billUploadService.uploadBillPreRefresh(uploadMessage);
    }
}
