/*
 * Exposes the open-platform Alipay API by passing each endpoint's arguments to the injected
 * Tibtc1102Service and returning its MsAlipayResponse unchanged. For notifications, the service
 * writes the reply itself. The controller holds no state apart from that service reference.
 */
package com.calnelor.phoenix.platform.controller.alipayopen;

import com.calnelor.phoenix.platform.client.annotation.MSApiV1Platform;
import com.calnelor.phoenix.platform.client.api.AlipayApi;
import com.calnelor.phoenix.platform.client.model.MsAlipayResponse;
import com.calnelor.phoenix.platform.client.model.MsMessageContentRequest;
import com.calnelor.phoenix.platform.controller.IopBaseController;
import com.calnelor.phoenix.platform.service.alipayopen.Tibtc1102Service;

import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 支付宝开放平台
 */
@MSApiV1Platform
public class IopAlipayController extends IopBaseController implements AlipayApi {

    @Autowired
    private Tibtc1102Service tibtc1102Service;

    @Override
    public MsAlipayResponse getToken(@ApiParam(value = "", required = true) String app_id,
                                     String app_auth_code,
                                     String group_flag) {
        return tibtc1102Service.getToken(app_id, app_auth_code, group_flag);
    }

    /**
     * Nothing is returned here, because the service reads the raw servlet request and writes its
     * reply straight to the response object passed in.
     */
    @Override
    public void receiveNotify(HttpServletRequest request, HttpServletResponse response) {
        tibtc1102Service.receiveNotify(request, response);
    }

    @Override
    public MsAlipayResponse getUserInfo(String app_id) {
        return tibtc1102Service.getUserInfo(app_id);
    }

    /**
     * The service takes the scene id first and the group flag second, which is the reverse of this
     * method's parameter order, so keep the two in step if either signature changes.
     */
    @Override
    public MsAlipayResponse shortlinkCreate(String groupFlag,
                                     String sceneId) {
        return tibtc1102Service.shortlinkCreate(sceneId, groupFlag);
    }


    @Override
    public MsAlipayResponse messageContentSend(@RequestBody MsMessageContentRequest param) {
        return tibtc1102Service.messageContentSend(param);
    }

    @Override
    public MsAlipayResponse messageSingleSend(String messageSingle,
                                              String groupFlag) {
        return tibtc1102Service.messageSingleSend(messageSingle, groupFlag);
    }

}
