/*
 * Accepts a bill upload message, checks that there is a current user and that the terminal fields
 * are not both set, and only then hands the message and the user to BillUploadService. Either
 * failed check returns a Fail response straight away without calling the service.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillUploadApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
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
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillUploadApiController implements BillUploadApi{

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BillUploadService billUploadService;

    /**
     * Gives the user tied to the current request; uploadBill reads it at the start of each call
     * rather than storing it.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    @Override
    public Response uploadBill(@ApiParam("抛消息的头信息") @RequestBody UploadMessage uploadMessage) {

        UserInfo userInfo = userInfoHolder.get();
        if (userInfo == null) {
            // userInfo is always null on this branch, so the message always ends with the text
            // null inside the brackets.
            return Response.from(Response.Fail,"未获取到用户信息，当前用户信息为【"+userInfo+"】");
        }

        // Rejects only when both terminal code and terminal name are non-empty: code "A" with name
        // "B" fails, while either one alone, or neither, passes on to the service.
        if(! CommonTools.isEmpty(uploadMessage.getTerminalCode()) && !CommonTools.isEmpty(uploadMessage.getTerminalName())){
            return Response.from(Response.Fail,"终端号码和终端代码只能填写一个");
        }

        return billUploadService.uploadBill(uploadMessage, userInfo);

    }

}
