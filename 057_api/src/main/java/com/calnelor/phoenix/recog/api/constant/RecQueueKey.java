package com.calnelor.phoenix.recog.api.constant;

/**
 * 队列名称定义
 */
public class RecQueueKey {

    /**
     * 发送识别消息
     */
    public static final String REQ_RECOGNIZE_QUEUE = "pim.req.recognize.queue";

    /**
     * 识别回调消息
     */
    public static final String RESP_RECOGNIZE_QUEUE = "pim.resp.recognize.queue";

    /**
     * 校验请求队列Key
     */
    public static final String VERIFY_REQ = "phoenix.recog.recog.verifyReq.queue";

    /**
     * 批次完成队列Key
     */
    public static final String COMPLETE_BATCH = "phoenix.recog.recog.completeBatch.queue";

    /**
     * 提交处理队列Key
     */
    public static final String DO_SUBMIT = "phoenix.recog.recog.doSubmit.queue";

    /**
     * 查验结果处理
     */
    public static final String VRY_RECOG = "vry.resp.recg.queue";


}
