/*
 * Accepts a terminal upload message and hands it, together with the current user, to
 * BillUploadService. Two checks come first: a user must be present, and the terminal code and
 * terminal name must not both be filled. A failed check returns a Fail response without calling
 * the service.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.client.api.BillUploadApi;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.core.service.BillUploadService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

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

    /**
     * 终端上传抛消息
     *
     * @param uploadMessage 上传信息
     * @return 处理结果
     */
    public Response uploadBill(@ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage uploadMessage) {
        // The user comes from the request-scoped holder and is passed on to the service.
        UserInfo userInfo = userInfoHolder.get();
        if (userInfo == null) {
            // Here userInfo is always null, so the message always ends with "【null】".
            return Response.from(Response.Fail, "未获取到用户信息，当前用户信息为【" + userInfo + "】");
        }
        // Both fields filled is rejected. Either one alone, or neither, passes, with emptiness
        // judged by CommonTools.isEmpty.
        if (!CommonTools.isEmpty(uploadMessage.getTerminalCode()) && !CommonTools.isEmpty(uploadMessage.getTerminalName())) {
            return Response.from(Response.Fail, "终端号码和终端代码只能填写一个");
        }
        // The service result is returned unchanged.
        return billUploadService.uploadBill(uploadMessage, userInfo);
    }
}
