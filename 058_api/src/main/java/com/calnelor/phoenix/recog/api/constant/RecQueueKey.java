/*
 * Names of the message queues in the recognition flow. They carry outgoing recognition requests,
 * recognition results read back, manual verification requests and results, matching, batch
 * completion, per-file generation and submission. The names use three prefixes: pim, vry and
 * phoenix.recog.recog. A producer and its consumer must use the same constant, or their messages
 * never meet.
 */
package com.calnelor.phoenix.recog.api.constant;

public class RecQueueKey {
    // phoenix发送识别请求
    public static final String REQ_RECOGNIZE_QUEUE = "pim.req.recognize.queue";

    // pim Web服务器读取识别结果
    public static final String RESP_RECOGNIZE_QUEUE = "pim.resp.recognize.queue";
    
    // pim 人工校验结果
    public static final String VERIFY_RESULT = "vry.recog.verifyResult.queue";
    
    // 识别请求队列
    public static final String RECOG_REQ = "phoenix.recog.recog.recogReq.queue";
    
    // 人工校验请求
    public static final String VERIFY_REQ = "phoenix.recog.recog.verifyReq.queue";
    
    // 匹配请求
    public static final String MATCH_REQ = "phoenix.recog.recog.matchReq.queue";
    
    //批处理完成
    public static final String COMPLETE_BATCH = "phoenix.recog.recog.completeBatch.queue";

    //按文件生成
    public static final String GENERATE_BY_FILE = "phoenix.recog.recog.generateByFile.queue";
    
    // 认证提交请求
    public static final String DO_SUBMIT = "phoenix.recog.recog.doSubmit.queue";
    
    // 识别响应队列
    public static final String VRY_RECOG = "vry.resp.recg.queue";
}
