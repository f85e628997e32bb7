/*
 * Keeps Alipay third-party app authorization tokens in a table keyed by authorized app id and
 * group flag, and uses them to call the Alipay Open API and to answer its gateway callbacks.
 * getToken exchanges an auth code for a token and inserts or updates the row for that app id.
 * getTokenByGroupFlag reads back the token of the status-1 row for a group flag, and the
 * user-info, short-link and message methods pass that token to Alipay. A token therefore has to be
 * stored, and its row must carry status 1, before those calls get a non-empty token. receiveNotify
 * verifies a callback, records follow and scene-entry events, runs the dispatched executor and
 * always tries to write a signed reply.
 */
package com.calnelor.phoenix.platform.service.alipayopen.impl;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.internal.util.AlipaySignature;
import com.alipay.api.request.AlipayOpenPublicMessageCustomSendRequest;
import com.alipay.api.request.AlipayOpenPublicMessageSingleSendRequest;
import com.alipay.api.response.AlipayOpenAuthTokenAppResponse;
import com.alipay.api.response.AlipayOpenPublicMessageCustomSendResponse;
import com.alipay.api.response.AlipayOpenPublicMessageSingleSendResponse;
import com.alipay.api.response.AlipayUserInfoShareResponse;
import com.calnelor.phoenix.platform.client.model.MsAlipayResponse;
import com.calnelor.phoenix.platform.client.model.MsMessageContentRequest;
import com.calnelor.phoenix.platform.common.alipay.factory.AlipayAPIClientFactory;
import com.calnelor.phoenix.platform.common.alipayopen.ActionExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.AlipayOpenConfig;
import com.calnelor.phoenix.platform.common.alipayopen.Dispatcher;
import com.calnelor.phoenix.platform.common.alipayopen.util.AlipayUtil;
import com.calnelor.phoenix.platform.common.enums.LifeNumberEnum;
import com.calnelor.phoenix.platform.common.utils.IopHttpUtil;
import com.calnelor.phoenix.platform.common.utils.MD5Utils;
import com.calnelor.phoenix.platform.common.utils.RequestUtil;
import com.calnelor.phoenix.platform.repository.dao.Tibtc1102Dao;
import com.calnelor.phoenix.platform.repository.model.Tibtc1102Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc1102Example;
import com.calnelor.phoenix.platform.service.alipayopen.Tibtc01Service;
import com.calnelor.phoenix.platform.service.alipayopen.Tibtc1102Service;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @描述 支付宝响应实现
 */
@Service
public class Tibtc1102ServiceImpl implements Tibtc1102Service {

    private static final Logger logger = LoggerFactory.getLogger(Tibtc1102ServiceImpl.class);

    /**
     * Rows are looked up by authorized app id in getToken and by group flag plus status in
     * getTokenByGroupFlag.
     */
    @Autowired
    private Tibtc1102Dao tibtc1102Dao;

    /**
     * Receives the parsed callback JSON for follow events and for enter events that carry a scene
     * id.
     */
    @Autowired
    private Tibtc01Service tibtc01Service;

    /**
     * @描述 获取token
     */
    @Override
    public MsAlipayResponse getToken(String appId, String authCode, String groupFlag) {
        logger.info("++++++++++ 获取token的参数为: app_id: {}", appId);
        // Starts as a failure with code 0, and only becomes a success once Alipay returns a token
        // response.
        MsAlipayResponse msAlipayResponse = new MsAlipayResponse().code(0).message("获取token失败");
        //获取token
        AlipayOpenAuthTokenAppResponse tokenAppResponse = AlipayUtil.getToken(authCode);
        // A null response means the auth code exchange failed, so nothing is stored and the
        // failure response is returned.
        if(null != tokenAppResponse) {
            Tibtc1102Example tibtc1102Example = new Tibtc1102Example();
            tibtc1102Example.or().andAuthAppIdEqualTo(tokenAppResponse.getAuthAppId());
            // Looking up the existing row first makes a repeated authorization of the same app
            // update that row instead of inserting another.
            Tibtc1102Entity tibtc1102 = tibtc1102Dao.selectOneByExample(tibtc1102Example);

            //对token进行保存
            Tibtc1102Entity tibtc1102Entity = new Tibtc1102Entity();
            tibtc1102Entity.setAppAuthToken(tokenAppResponse.getAppAuthToken());
            tibtc1102Entity.setAppRefreshToken(tokenAppResponse.getAppRefreshToken());
            tibtc1102Entity.setAuthAppId(tokenAppResponse.getAuthAppId());
            tibtc1102Entity.setUserId(tokenAppResponse.getUserId());
            tibtc1102Entity.setGroupFlag(groupFlag);
            // Copying the existing id makes the selective update overwrite that row and leave null
            // fields unchanged. Status is never set here, so matching the status-1 filter in
            // getTokenByGroupFlag depends on the value the row already holds.
            if(tibtc1102 != null){
                tibtc1102Entity.setId(tibtc1102.getId());
                tibtc1102Dao.updateByPrimaryKeySelective(tibtc1102Entity);
            }else {
                tibtc1102Dao.insertSelective(tibtc1102Entity);
            }
            msAlipayResponse.code(ErrorCodeEnum.SUCCESS.code()).message("获取token成功").result(tokenAppResponse.getAppAuthToken());
        }
        // Only whether a result was set is logged, not the token itself.
        logger.info("++++++++++ 获取token是否成功: {}", msAlipayResponse.getResult() != null);
        return msAlipayResponse;
    }

    /**
     * 接收支付宝报文，支付宝回调接口
     */
    @Override
    public void receiveNotify(HttpServletRequest request, HttpServletResponse response) {
        ActionExecutor executor;
        // Starts empty so the finally block still signs and writes a reply when verification fails
        // or an earlier step throws.
        String responseMsg = "";

        // The same flattened parameter map is used for signature verification, for dispatch and
        // for reading biz_content.
        Map<String, String> params = RequestUtil.getRequestParams(request);
        String paramsStr = JSON.toJSONString(params);
        logger.info("支付宝第三方服务网关报文--请求串:{}", paramsStr);
        try {
            // 1.验签
            if (!AlipaySignature.rsaCheckV2(params, AlipayOpenConfig.ALIPAY_PUBLIC_KEY, AlipayOpenConfig.SIGN_CHARSET, AlipayOpenConfig.SIGN_TYPE)) {
                // Returning here still runs the finally block, so a signed empty reply is sent.
                logger.error("++++++++++ 验签失败");
                return;
            }

            // 2.确定用调用哪个处理器处理业务
            executor = Dispatcher.getExecutor(params);
            // 3.获取报文
            XMLSerializer xm = new XMLSerializer();
            // biz_content arrives as XML, and XMLSerializer turns its child elements into JSON
            // keys such as EventType, ActionParam, AppId and FromUserId.
            JSONObject rs = (JSONObject)xm.read(params.get("biz_content"));
            String eventType = rs.getString("EventType");

            // Set only for an enter event whose ActionParam.scene holds a non-empty sceneId.
            boolean enterEvent = false;
            String sceneId = "";
            if (eventType.equals("enter")) {
                Object actionParam = rs.get("ActionParam");
                JSONArray array = JSONArray.fromObject(actionParam);
                // The array view is used only to check that ActionParam is not empty before it is
                // read as an object.
                if (array.size() > 0) {
                    net.sf.json.JSONObject json = JSONObject.fromObject(actionParam);
                    JSONObject extendInfo = JSONObject.fromObject(json.get("scene"));
                    sceneId = extendInfo.getString("sceneId");
                    enterEvent = StringUtils.isEmpty(sceneId) ? false : true;
                }

            }
            //新关注和二维码关注保存记录
            if(eventType.equals("follow") || enterEvent){
                //保存到数据库
                tibtc01Service.insert(rs);

                // For a follow event sceneId stays "", its length is 0, and no post is made. Only
                // a 32-character scene id forwards the scene id, the group flag mapped from AppId
                // and the user id to the message-send URL.
                if (32 == sceneId.length()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("sceneId", sceneId);
                    map.put("groupFlag", LifeNumberEnum.getSourceByAppid(rs.getString("AppId")));
                    map.put("userId", rs.getString("FromUserId"));
                    String result = IopHttpUtil.sendPost(AlipayOpenConfig.MESSAGE_CONTENT_SEND_URL, map);
                    logger.info("++++++++++ 针对指定 sceneId 发送图文消息: {}-{}-{}", sceneId, rs.getString("FromUserId"), result);
                }
            }
            // 4.处理业务
            responseMsg = executor.execute();
        } catch (AlipayApiException e) {
            // Both handlers only log, so the finally block still replies.
            logger.error("++++++++++ 验签操作异常: ", e);
        } catch (Exception e2) {
            logger.error("++++++++++ 验签操作异常: ", e2);
        } finally {
            try {
                // The flags leave encryption off and turn signing on, so the reply is signed with
                // the private key while its content stays readable.
                responseMsg = AlipaySignature.encryptAndSign(responseMsg, AlipayOpenConfig.ALIPAY_PUBLIC_KEY, AlipayOpenConfig.PRIVATE_KEY, AlipayOpenConfig.CHARSET, false, true, AlipayOpenConfig.SIGN_TYPE);

                // Reset drops any buffered output and headers so that only the signed XML is
                // written.
                response.reset();
                response.setContentType("text/xml;charset=GBK");
                try {
                    PrintWriter printWriter = response.getWriter();
                    printWriter.print(responseMsg);
                    response.flushBuffer();
                } catch (IOException e) {
                    // A write failure is only printed; the callback gets no body.
                    e.printStackTrace();
                }
            } catch (AlipayApiException e) {
                // If signing fails, nothing at all is written to the response.
                logger.info("++++++++++ 响应结果加签及返回 操作异常:", e);
            }
        }
    }

    /**
     * @描述 获取用户会员详情信息
     */
    @Override
    public MsAlipayResponse getUserInfo(String appId) {
        logger.info("++++++++++ 获取会员信息的参数为: app_id: {}", appId);
        // This message stays when no user info comes back, for example when the token lookup
        // yields "".
        MsAlipayResponse msAlipayResponse = new MsAlipayResponse().code(0).message("该会员暂未授权");

        //获取用户会员信息
        AlipayUserInfoShareResponse userInfo = AlipayUtil.getUserInfo(getTokenByGroupFlag(appId));
        if(null != userInfo) {
            msAlipayResponse.code(ErrorCodeEnum.SUCCESS.code()).message("获取会员信息成功").result(JSON.toJSONString(userInfo));
        }
        return msAlipayResponse;
    }

    /**
     * @描述 创建二维码
     */
    @Override
    public MsAlipayResponse shortlinkCreate(String sceneId, String groupFlag) {
        // Success is returned whatever shortlinkStr holds, including null.
        String shortlinkStr = AlipayUtil.shortlinkCreate(getTokenByGroupFlag(groupFlag), sceneId);
        return new MsAlipayResponse().code(ErrorCodeEnum.SUCCESS.code()).result(shortlinkStr);
    }

    /**
     * @描述 发送客服消息
     */
    @Override
    public MsAlipayResponse messageContentSend(MsMessageContentRequest param) {
        MsAlipayResponse msAlipayResponse = new MsAlipayResponse().code(0).message("单发图文消息失败");
        String groupFlag = param.getGroupFlag();
        // The request's sign must equal the MD5 of the group flag joined with a fixed suffix; on a
        // mismatch the method returns before any Alipay call.
        if(!StringUtils.equals(MD5Utils.getMD5(groupFlag + "&-I\u9312`/9.k\u7f52&"), param.getSign())){
            return msAlipayResponse.message("签名错误");
        }
        // The stored token goes in as the third argument of execute, the app auth token, so the
        // message is sent on behalf of the authorized account.
        AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();
        AlipayOpenPublicMessageCustomSendRequest request = new AlipayOpenPublicMessageCustomSendRequest();

        // The caller's message object is serialized as-is into the request's biz content.
        String content = JSON.toJSONString(param.getMessage());
        logger.info("++++++++++ 单发图文消息: {}", content);
        request.setBizContent(content);
        try {
            AlipayOpenPublicMessageCustomSendResponse response = alipayClient.execute(request, null, getTokenByGroupFlag(groupFlag));
            // Both branches put Alipay's raw body in the result; only a non-null, successful
            // response sets the success code.
            if(null != response && response.isSuccess()) {
                msAlipayResponse.code(ErrorCodeEnum.SUCCESS.code()).message("单发图文成功").result(response.getBody());
            }else {
                msAlipayResponse.result(response.getBody());
            }
        } catch (AlipayApiException e) {
            // On an API exception the default failure, code 0 with no result, is returned.
            logger.error("++++++++++ 单发图文消息操作异常: ", e);
        }
        return msAlipayResponse;
    }

    /**
     * @描述 单发模板消息
     */
    @Override
    public MsAlipayResponse messageSingleSend(String messageSingle, String groupFlag) {
        MsAlipayResponse msAlipayResponse = new MsAlipayResponse().code(0).message("单发模板消息失败");
        //发送模板消息
        AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();
        AlipayOpenPublicMessageSingleSendRequest request = new AlipayOpenPublicMessageSingleSendRequest();
        // messageSingle is passed through unchanged, so the caller must supply the complete
        // biz-content JSON.
        request.setBizContent(messageSingle);

        logger.info("++++++++++ 模板消息: {}-{}", groupFlag, messageSingle);
        AlipayOpenPublicMessageSingleSendResponse response = null;
        try {
            response = alipayClient.execute(request, null, getTokenByGroupFlag(groupFlag));
            if(null != response && response.isSuccess()) {
                // On success the result echoes the sent content rather than Alipay's response
                // body.
                msAlipayResponse.code(ErrorCodeEnum.SUCCESS.code()).message("单发模板消息成功").result(messageSingle);
            }else {
                msAlipayResponse.result(response.getBody());
            }
        } catch (Exception e) {
            logger.error("++++++++++ 单发模板消息操作异常: ", e);
        }
        return msAlipayResponse;
    }

    /**
     * Returns the token of the row matching the group flag with status 1, or "" when there is
     * none, and that "" is then passed to the Alipay calls as the app auth token.
     */
    private String getTokenByGroupFlag(String groupFlag) {
        Tibtc1102Example tibtc1102Example = new Tibtc1102Example();
        tibtc1102Example.or().andGroupFlagEqualTo(groupFlag).andStatusEqualTo(1);
        Tibtc1102Entity tibtc1102 = tibtc1102Dao.selectOneByExample(tibtc1102Example);
        if(null != tibtc1102){
            return tibtc1102.getAppAuthToken();
        }
        return "";
    }
}
