/*
 * Spring component that calls the tax verification service at the configured taxApi address
 * through RestTemplate, using JSON bodies. Two credential pairs, a common one and a VIP one, each
 * obtain an access token. getCommonToken and getFastToken cache their token in Redis under
 * separate keys, while getTaxToken and getTaxToken01 request both, in parallel or in turn.
 * Verification is two calls: sendTaxVerify posts the elements built by setFourEle to the upload
 * endpoint, and getTaxVerify asks for a result by task id. Both take the token as a parameter
 * rather than reading Redis. Failures are logged through the logger and LogService and surface as
 * null or an empty string, never as thrown exceptions.
 */
package com.calnelor.phoenix.verify.common.tools;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.verify.common.constant.InvoiceType;
import com.calnelor.phoenix.verify.common.constant.VerifyStatus;
import com.calnelor.phoenix.verify.common.constant.VryConstant;
import com.calnelor.phoenix.verify.service.LogService;

import java.math.BigDecimal;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class TaxTools {
    private static final Logger logger = LoggerFactory.getLogger(TaxTools.class);
    /**
     * Values come from the taxApi.* properties. The plain pair serves getCommonToken and the vip
     * pair serves getFastToken. taxAddress is the base URL that every endpoint path is appended
     * to.
     */
    @Value("${taxApi.corpId}")
    private String corpId;
    @Value("${taxApi.corpSecret}")
    private String corpSecret;
    @Value("${taxApi.corpIdvip}")
    private String corpIdVIP;
    @Value("${taxApi.corpSecretvip}")
    private String corpSecretVIP;
    @Value("${taxApi.taxAddress}")
    private String taxAddress;

    /**
     * restTemplate performs every HTTP call, redisUtil holds the cached tokens, and logService
     * records failures with the method name and exception text.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private LogService logService;

    public HttpHeaders getHttpHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        return headers;
    }

    /**
     * Builds the upload body. It always holds code, number and issue date, then either the amount
     * (for the SPECIAL_INVOICE or VEHICLE_INVOICE codes) or the check code, never both. A fixed
     * customerNo is added last. The type therefore decides which field is sent, following the same
     * split as InvoiceUtils.checkVerifyInvoice.
     */
    public JSONObject setFourEle(String invoiceType,String invoiceCode, String invoiceNo, String paperDrewDate,
                                 BigDecimal amountWithoutTax, String checkCode){
        JSONObject postData = new JSONObject();
        postData.put("invoiceCode", invoiceCode);
        postData.put("invoiceNo", invoiceNo);
        postData.put("paperDrewDate", paperDrewDate);
        if (
                InvoiceType.SPECIAL_INVOICE.code().equals(invoiceType) ||
                        InvoiceType.VEHICLE_INVOICE.code().equals(invoiceType)) {
            //专票，机动车
            postData.put("amount", amountWithoutTax.toString());
        } else {
            postData.put("checkCode", checkCode);
        }
        postData.put("customerNo", "4.0");
        return postData;
    }

    /**
     * The token travels as the access_token query parameter. Any exception, including an HTTP
     * error status that RestTemplate's default handler throws, is logged with the URL minus the
     * token and the post body. The finally block then returns response, which is still null, so
     * callers must treat null as failure.
     */
    public JSONObject sendTaxVerify(String invoiceType,String invoiceCode, String invoiceNo, String paperDrewDate,
                                    BigDecimal amountWithoutTax, String checkCode, String token) {
        JSONObject response = null;
        String url ="";
        JSONObject postData = null;
        try {
            url = taxAddress + "/verify/invoice/upload?access_token=" + token;
            postData = setFourEle(invoiceType,invoiceCode, invoiceNo, paperDrewDate, amountWithoutTax, checkCode);
            HttpHeaders headers = getHttpHeaders();
            HttpEntity entity = new HttpEntity(postData, headers);
            response = restTemplate.postForEntity(url, entity, JSONObject.class).getBody();
        } catch (Exception e) {
            logger.error("发送查验异常sendTaxVerify{}", e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "sendTaxVerify",
                    "url:" + taxAddress + "/verify/invoice/upload" + "_postData:" + postData,
                    "异常:税件接口ok？401token过期", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } finally {
            return response;
        }
    }

    /**
     * Posts an empty JSON object to the result endpoint with task id and token in the query
     * string. Like sendTaxVerify, it returns null when the call fails.
     */
    public JSONObject getTaxVerify(String taskid, String token) {
        JSONObject response = null;
        try {
            String url = taxAddress + "/verify/invoice/result?taskId=" + taskid + "&access_token=" + token;
            response = restTemplate.postForEntity(url, new JSONObject(), JSONObject.class).getBody();
        } catch (Exception e) {
            logger.error("获取税件查验结果异常{}", e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "getTaxVerify",
                    "taskid:" + taskid + "_token:" + taskid, "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } finally {
            return response;
        }
    }

    /**
     * Requests a token with the common credentials. Success means the response's code field is
     * "1": the result field is then cached under VRY_TAX_COMMON_TOKEN with
     * VryConstant.VRY_TAX_TOKEN_EXPIRE and returned. Every other outcome, including a null body, a
     * missing code field or an exception, ends in the log calls and returns an empty string, so
     * callers test for emptiness rather than null.
     */
    public String getCommonToken() {
        try {
            String url = taxAddress + "/security/access-token?corp_id=" + corpId + "&corp_secret=" + corpSecret;
            JSONObject jsonCommonToken = restTemplate.postForEntity(url, new JSONObject(), JSONObject.class).getBody();
            if (null != jsonCommonToken && jsonCommonToken.getString("code").equals("1")) {
                redisUtil.set("VRY_TAX_COMMON_TOKEN", jsonCommonToken.getString("result"), VryConstant.VRY_TAX_TOKEN_EXPIRE);
                return jsonCommonToken.getString("result");
            }
            logger.info("getCommonToken获取token失败");
            // The logged URL stops after corp_id, so corp_secret is not written to the log.
            logService.log("rpc", VerifyStatus.FAIL.code(), "getCommonToken",
                    taxAddress + "/security/access-token?corp_id=" + corpId, "getCommonToken获取token失败", jsonCommonToken.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } catch (Exception e) {
            logger.error("getCommonToken获取token异常[{}]", e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "getCommonToken",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        }
        return "";
    }

    /**
     * Same flow as getCommonToken, using the VIP credentials and caching under VRY_TAX_FAST_TOKEN.
     */
    public String getFastToken() {
        try {
            String url = taxAddress + "/security/access-token?corp_id=" + corpIdVIP + "&corp_secret=" + corpSecretVIP;
            JSONObject jsonFastToken = restTemplate.postForEntity(url, new JSONObject(), JSONObject.class).getBody();
            if (null != jsonFastToken && jsonFastToken.getString("code").equals("1")) {
                redisUtil.set("VRY_TAX_FAST_TOKEN", jsonFastToken.getString("result"), VryConstant.VRY_TAX_TOKEN_EXPIRE);
                return jsonFastToken.getString("result");
            }
            logger.info("getFastToken获取token失败");
            logService.log("rpc", VerifyStatus.FAIL.code(), "getFastToken",
                    taxAddress + "/security/access-token?corp_id=" + corpIdVIP, "getFastToken获取token失败", jsonFastToken.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } catch (Exception e) {
            logger.error("getFastToken获取token异常[{}]", e.toString());
            logService.log("rpc", VerifyStatus.FAIL.code(), "getFastToken",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        }
        return "";
    }
    /**
     * Requests both tokens one after the other and only logs whether both codes were "1". Unlike
     * getCommonToken and getFastToken, it writes nothing to Redis and returns nothing.
     */
    public void getTaxTokenByRedisDao() {
        logger.info("===getTaxTokenByRedisDao start");
        Long starttime = System.currentTimeMillis();
        try {
            String url = taxAddress + "/security/access-token?corp_id=" + corpId + "&corp_secret=" + corpSecret;
            JSONObject jsonCommonToken = restTemplate.postForEntity(url, new JSONObject(), JSONObject.class).getBody();
            url = taxAddress + "/security/access-token?corp_id=" + corpIdVIP + "&corp_secret=" + corpSecretVIP;
            JSONObject jsonFastToken = restTemplate.postForEntity(url, new JSONObject(), JSONObject.class).getBody();
            // A null body or a missing code field throws here, so it is logged by the catch as an
            // exception rather than as a failed response.
            if (jsonCommonToken.getString("code").equals("1") && jsonFastToken.getString("code").equals("1")) {
                logService.log("rpc", VerifyStatus.SUCCESS.code(), "getTaxTokenByRedisDao",
                        "", "刷新token成功", "",
                        VryConstant.SYS_ID, "查验系统");
            } else {
                logger.info("===getTaxToken获取token失败");
                logService.log("token", VerifyStatus.FAIL.code(), "getTaxTokenByRedisDao",
                        "", "", "getTaxToken获取token失败",
                        VryConstant.SYS_ID, "查验系统");
            }
        } catch (Exception e) {
            logger.error("===getTaxTokenByRedisDao获取token异常[{}]", e.toString());
            logService.log("token", VerifyStatus.FAIL.code(), "getTaxTokenByRedisDao",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } finally {
            // Runs in finally, so the elapsed time is logged whether or not the requests threw.
            logger.info("===getTaxTokenByRedisDao end,耗时：{}ms",
                    System.currentTimeMillis() - starttime);
            return;
        }
    }
    /**
     * Fetches both tokens in parallel. Each request runs in its own FutureTask on a new thread,
     * and get() blocks until that task finishes, so the log call waits for both. Each result is a
     * token or an empty string. getCommonToken and getFastToken catch their own exceptions, so the
     * ExecutionException branch only sees errors that escape those methods.
     */
    public void getTaxToken() {
        try {
            Long starttime =System.currentTimeMillis();
            //创建两个任务分别获取
            Callable<String> getcommon = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    String common = getCommonToken();
                    return common;
                }
            };
            Callable<String> getfast = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    String fast = getFastToken();
                    return fast;
                }
            };
            //创建两个FutureTask分别来获取这两个任务
            FutureTask<String> commontoken = new FutureTask<>(getcommon);
            FutureTask<String> fasttoken = new FutureTask<>(getfast);
            //创建两个线程分别启动两个FutureTask
            new Thread(commontoken).start();
            new Thread(fasttoken).start();
            // get() is called twice per task. Once a task has finished, the second call returns
            // the same stored result without repeating the request.
            logger.info("===futuretask刷新查验税件token成功，耗时：{}ms,commontoken：{}，fasttoken：{}",
                    System.currentTimeMillis() - starttime,
                    commontoken.get() != null && !commontoken.get().isEmpty(),
                    fasttoken.get() != null && !fasttoken.get().isEmpty());
        } catch (InterruptedException e) {
            //1.常规异常
            e.printStackTrace();
            logger.error("===getTaxToken获取token异常[{}]", e.toString());
            logService.log("token", VerifyStatus.FAIL.code(), "getTaxToken",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } catch (ExecutionException e) {
            //2.常规异常
            e.printStackTrace();
            logger.error("===getTaxToken获取token异常[{}]", e.toString());
            logService.log("token", VerifyStatus.FAIL.code(), "getTaxToken",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        } catch (Exception e) {
            logger.error("===getTaxToken获取token异常[{}]", e.toString());
            logService.log("token", VerifyStatus.FAIL.code(), "getTaxToken",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        }
    }
    /**
     * Sequential variant of getTaxToken: it calls getCommonToken and then getFastToken on the
     * calling thread, so the logged time covers both requests. Each flag is logged as false when
     * that token came back empty, and Redis caching still happens inside the two calls.
     */
    public void getTaxToken01() {
        Long starttime = System.currentTimeMillis();
        try {
            String commonToken = getCommonToken();
            String fastToken = getFastToken();
            logger.info("===刷新查验税件token成功，耗时：{}ms,commontoken：{}，fasttoken：{}",
                    System.currentTimeMillis() - starttime,
                    null != commonToken && !commonToken.isEmpty(),
                    null != fastToken && !fastToken.isEmpty());
        } catch (Exception e) {
            logger.error("===getTaxToken获取token异常[{}]", e.toString());
            logService.log("token", VerifyStatus.FAIL.code(), "getTaxToken",
                    "", "异常", e.toString(),
                    VryConstant.SYS_ID, "查验系统");
        }
    }

}
