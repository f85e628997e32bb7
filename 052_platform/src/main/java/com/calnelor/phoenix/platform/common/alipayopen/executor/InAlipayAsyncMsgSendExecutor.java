/*
 * Answers an event in two parts. It returns a basic acknowledgement for the sender immediately,
 * and in the background it sends a single image-text message to the same user through the
 * open-platform client. Background sends run one at a time on a shared single-thread executor, so
 * a slow call delays later sends but never blocks the caller. Outcomes are only printed to
 * standard output.
 */
package com.calnelor.phoenix.platform.common.alipayopen.executor;

import com.alipay.api.AlipayClient;
import com.alipay.api.request.AlipayOpenPublicMessageCustomSendRequest;
import com.alipay.api.response.AlipayOpenPublicMessageCustomSendResponse;
import com.calnelor.phoenix.platform.common.alipay.factory.AlipayAPIClientFactory;
import com.calnelor.phoenix.platform.common.alipayopen.ActionExecutor;
import com.calnelor.phoenix.platform.common.alipayopen.util.AlipayMsgBuildUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.json.JSONObject;

public class InAlipayAsyncMsgSendExecutor implements ActionExecutor {

    /**
     * Static, so all instances share this executor, and queued tasks run in the order they were
     * submitted.
     */
    private static ExecutorService executors = Executors.newSingleThreadExecutor();

    private JSONObject bizContent;

    public InAlipayAsyncMsgSendExecutor(JSONObject bizContent) {
        this.bizContent = bizContent;
    }

    public InAlipayAsyncMsgSendExecutor() {
    }

    @Override
    public String execute() {

        // Kept in a final local so the anonymous task can capture it after execute has returned.
        final String fromUserId = bizContent.getString("FromUserId");

        // 同步应答消息
        final String syncResponseMsg = AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);

        // 异步发送图文消息
        executors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestMsg = AlipayMsgBuildUtil.buildSingleImgTextMsg(fromUserId);
                    AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();
                    AlipayOpenPublicMessageCustomSendRequest request = new AlipayOpenPublicMessageCustomSendRequest();
                    request.setBizContent(requestMsg);
                    AlipayOpenPublicMessageCustomSendResponse response = alipayClient.execute(request);

                    // Success requires a non-null response whose isSuccess is true; the response
                    // body is printed in that case.
                    if(null != response && response.isSuccess()){
                        System.out.println("异步发送成功，结果为：" + response.getBody());
                    } else {
                        System.out.println("异步发送失败 code=" + response.getCode() + "msg：" + response.getMsg());
                    }
                } catch (Exception e) {
                    System.out.println("异步发送失败");
                }
            }
        });
        // Returned before the background send finishes, so the send result never changes this
        // reply.
        return syncResponseMsg;
    }
}
