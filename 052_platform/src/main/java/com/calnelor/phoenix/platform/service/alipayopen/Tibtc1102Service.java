/*
 * Contract for Alipay open-platform calls: getting tokens by auth code or refresh token, fetching
 * user info, creating short links and sending messages. Every call except receiveNotify returns an
 * MsAlipayResponse.
 */
package com.calnelor.phoenix.platform.service.alipayopen;

import com.calnelor.phoenix.platform.client.model.MsAlipayResponse;
import com.calnelor.phoenix.platform.client.model.MsMessageContentRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Tibtc1102Service {

    MsAlipayResponse getToken(String appId, String authCode, String refreshToken);

    /**
     * Works directly on the servlet request and response, so it returns nothing.
     */
    void receiveNotify(HttpServletRequest request, HttpServletResponse response);

    MsAlipayResponse getUserInfo(String authToken);

    MsAlipayResponse shortlinkCreate(String sceneId, String authToken);

    MsAlipayResponse messageContentSend(MsMessageContentRequest request);

    MsAlipayResponse messageSingleSend(String content, String authToken);

}
