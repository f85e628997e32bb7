/*
 * Accepts an upload message for tax codes, takes the current user from UserInfoHolder, and hands
 * both to GoodsUploadService. When no user is available it returns a failure Response instead of
 * calling the service.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.UploadApi;
import com.calnelor.phoenix.taxcode.client.model.UploadMessage;
import com.calnelor.phoenix.taxcode.core.service.GoodsUploadService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 税编上传接口实现
 */
@RestController
@MsTaxcodeApiV1
public class MsTaxCodeUploadController implements UploadApi {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private GoodsUploadService goodsUploadService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public Response uploadTaxCode(@ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage uploadMessage) {

        // The user is resolved before the service call because the service takes it as an
        // argument.
        UserInfo userInfo = userInfoHolder.get();
        if (userInfo == null) {
            // In this branch userInfo is always null, so the message always ends with the text
            // null inside the brackets.
            return Response.from(Response.Fail,"未获取到用户信息，当前用户信息为【" + userInfo + "】");
        }
        return goodsUploadService.uploadTaxCode(uploadMessage,userInfo);
    }
}
