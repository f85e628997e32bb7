/*
 * Issues an MQTT token for a device. It combines the current user from UserInfoHolder with the
 * device id and a fixed expiry, and returns whatever Response MessageManager builds.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.models.MqttTokenDTO;
import com.calnelor.phoenix.bill.mqtt.manager.MessageManager;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.base.BaseAppController;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixBillApiV1
public class MessageController extends BaseAppController {

    @Autowired
    private MessageManager messageManager;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    @GetMapping(value = "/mqtt_token")
    public Response<MqttTokenDTO> getMqttToken(@RequestParam("deviceId") String deviceId) {
        UserInfo userInfo = userInfoHolder.get();
        // The expiry is thirty days from the server's local clock at request time, with no time
        // zone attached; a request made at 09:00 gets an expiry of 09:00 thirty days later.
        LocalDateTime expireTime = LocalDateTime.now().plusDays(30);
        Response<MqttTokenDTO> response = messageManager.getMqttToken(userInfo, deviceId, expireTime);
        return response;
    }

}
