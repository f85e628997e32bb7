// Stand-in for Alipay's open API gateway (an outside host): the methods 052_platform calls, written from its callers.
package platformgateways;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks each request's signature with the calling app's public key, does the method's work on its
 * biz_content and answers {"METHOD_response":{...},"sign":"..."} signed with the gateway's key, as the SDK
 * expects. A failed business rule answers code 40004 with a sub_code, which the SDK reports as not successful.
 */
public class AlipayGateway {

    private static final String[] EBPP_REQUIRED = {"user_id", "invoice_code", "invoice_no", "invoice_date",
            "sum_amount", "ex_tax_amount", "tax_amount", "out_invoice_id"};

    private final String gatewayPrivateKey;
    private final Map<String, String> appPublicKeys;
    /** app_auth_code -> [auth_app_id, user_id], each code used once. */
    private final Map<String, String[]> appAuthCodes = new ConcurrentHashMap<>();
    /** app_auth_token -> [auth_app_id, user_id]. */
    private final Map<String, String[]> appAuthTokens = new ConcurrentHashMap<>();

    public AlipayGateway(String gatewayPrivateKey, Map<String, String> appPublicKeys) {
        this.gatewayPrivateKey = gatewayPrivateKey;
        this.appPublicKeys = appPublicKeys;
    }

    /**
     * In this stub the caller mints app_auth_codes directly, while at Alipay a code only comes
     * from a merchant authorizing the app on Alipay's own page.
     */
    public String issueAppAuthCode(String authAppId, String userId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        appAuthCodes.put(code, new String[]{authAppId, userId});
        return code;
    }

    /** Answers one gateway request; host is the gateway's own address, for the short links it makes. */
    public String handle(Map<String, String> params, String host) {
        String method = params.getOrDefault("method", "");
        String charset = params.getOrDefault("charset", "UTF-8");
        String signType = params.getOrDefault("sign_type", "RSA2");
        JSONObject result;
        String appPublicKey = appPublicKeys.get(params.get("app_id"));
        if (appPublicKey == null) {
            result = error("40002", "isv.invalid-app-id", "无效的AppID参数");
        } else if (!signatureValid(params, appPublicKey, charset, signType)) {
            result = error("40002", "isv.invalid-signature", "验签出错");
        } else {
            JSONObject biz = JSON.parseObject(params.getOrDefault("biz_content", "{}"));
            result = work(method, biz == null ? new JSONObject() : biz, params, host);
        }
        String content = result.toJSONString();
        try {
            String sign = AlipaySignature.rsaSign(content, gatewayPrivateKey, charset, signType);
            return "{\"" + method.replace('.', '_') + "_response\":" + content + ",\"sign\":" + JSON.toJSONString(sign) + "}";
        } catch (AlipayApiException e) {
            throw new IllegalStateException("the gateway's private key cannot sign", e);
        }
    }

    private static boolean signatureValid(Map<String, String> params, String publicKey, String charset, String signType) {
        try {
            return AlipaySignature.rsaCheckV2(params, publicKey, charset, signType);
        } catch (AlipayApiException e) {
            return false;
        }
    }

    private JSONObject work(String method, JSONObject biz, Map<String, String> params, String host) {
        String appAuthToken = params.get("app_auth_token");
        if (appAuthToken != null && !appAuthToken.isEmpty() && !appAuthTokens.containsKey(appAuthToken)) {
            return error("20001", "aop.invalid-app-auth-token", "无效的应用授权令牌");
        }
        switch (method) {
            case "alipay.open.auth.token.app":
                return authTokenApp(biz);
            case "alipay.user.info.share":
                return userInfoShare(params.get("auth_token"));
            case "alipay.open.public.shortlink.create":
                return shortlinkCreate(biz, params, host);
            case "alipay.platform.userid.get":
                return useridGet(biz);
            case "alipay.open.public.message.single.send":
                return messageSingleSend(biz);
            case "alipay.open.public.message.custom.send":
                return messageCustomSend(biz);
            case "alipay.ebpp.invoice.info.send":
                return ebppInvoiceInfoSend(biz);
            default:
                return error("40004", "isv.invalid-method", "不存在的方法名：" + method);
        }
    }

    private JSONObject authTokenApp(JSONObject biz) {
        // Only the authorization_code grant works in this stub, and the app_refresh_token it
        // returns is never stored. Alipay also accepts grant_type refresh_token to renew a token.
        if (!"authorization_code".equals(biz.getString("grant_type"))) {
            return error("40004", "isv.grant-type-invalid", "不支持的授权类型：" + biz.getString("grant_type"));
        }
        String[] grant = biz.getString("code") == null ? null : appAuthCodes.remove(biz.getString("code"));
        if (grant == null) {
            return error("40004", "isv.code-invalid", "授权码不存在或已使用");
        }
        String token = "202" + UUID.randomUUID().toString().replace("-", "");
        // Tokens stay valid for as long as this object lives, whatever expires_in says, unlike
        // Alipay's, which expire.
        appAuthTokens.put(token, grant);
        JSONObject result = success();
        result.put("app_auth_token", token);
        result.put("app_refresh_token", "202" + UUID.randomUUID().toString().replace("-", ""));
        result.put("auth_app_id", grant[0]);
        result.put("user_id", grant[1]);
        result.put("expires_in", 31536000);
        result.put("re_expires_in", 32140800);
        return result;
    }

    /**
     * Here auth_token must be one of the app_auth_tokens, and only user_id comes back. Alipay
     * instead takes a user access token from alipay.system.oauth.token and can also return profile
     * fields.
     */
    private JSONObject userInfoShare(String authToken) {
        String[] grant = authToken == null ? null : appAuthTokens.get(authToken);
        if (grant == null) {
            return error("20001", "aop.invalid-auth-token", "无效的访问令牌");
        }
        JSONObject result = success();
        result.put("user_id", grant[1]);
        return result;
    }

    private JSONObject shortlinkCreate(JSONObject biz, Map<String, String> params, String host) {
        String sceneId = biz.getString("scene_id");
        if (isBlank(sceneId)) {
            return error("40004", "isv.invalid-parameter", "scene_id不能为空");
        }
        JSONObject result = success();
        result.put("shortlink", host + "/s/" + digest(params.get("app_id") + "|" + params.get("app_auth_token") + "|" + sceneId).substring(0, 12));
        return result;
    }

    private JSONObject useridGet(JSONObject biz) {
        JSONArray openIds = biz.getJSONArray("open_ids");
        if (openIds == null || openIds.isEmpty()) {
            return error("40004", "isv.invalid-parameter", "open_ids不能为空");
        }
        JSONObject dict = new JSONObject(true);
        for (Object openId : openIds) {
            // A user's Alipay id: 2088 and 12 digits, the same for the same open id.
            String digits = new BigInteger(digest(String.valueOf(openId)), 16).toString();
            dict.put(String.valueOf(openId), "2088" + digits.substring(digits.length() - 12));
        }
        JSONObject result = success();
        result.put("dict", dict.toJSONString());
        return result;
    }

    private JSONObject messageSingleSend(JSONObject biz) {
        JSONObject template = biz.getJSONObject("template");
        if (isBlank(biz.getString("to_user_id")) || template == null || isBlank(template.getString("template_id"))
                || template.getJSONObject("context") == null) {
            return error("40004", "isv.invalid-parameter", "to_user_id、template_id和context不能为空");
        }
        // Only the fields are checked, so no message reaches anyone in this stub, whereas Alipay
        // delivers it to the user.
        return success();
    }

    private JSONObject messageCustomSend(JSONObject biz) {
        if (isBlank(biz.getString("to_user_id")) || isBlank(biz.getString("msg_type"))) {
            return error("40004", "isv.invalid-parameter", "to_user_id和msg_type不能为空");
        }
        if ("image-text".equals(biz.getString("msg_type"))
                && (biz.getJSONArray("articles") == null || biz.getJSONArray("articles").isEmpty())) {
            return error("40004", "isv.invalid-parameter", "图文消息须有文章");
        }
        // As with template messages, nothing is sent here.
        return success();
    }

    private JSONObject ebppInvoiceInfoSend(JSONObject biz) {
        JSONArray invoices = biz.getJSONArray("invoice_info_list");
        if (isBlank(biz.getString("m_short_name")) || isBlank(biz.getString("sub_m_short_name"))
                || invoices == null || invoices.isEmpty()) {
            return error("40004", "isv.invalid-parameter", "m_short_name、sub_m_short_name和invoice_info_list不能为空");
        }
        for (int i = 0; i < invoices.size(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            for (String field : EBPP_REQUIRED) {
                if (isBlank(invoice.getString(field))) {
                    return error("40004", "isv.invalid-parameter", field + "不能为空");
                }
            }
            try {
                BigDecimal sum = new BigDecimal(invoice.getString("sum_amount"));
                BigDecimal exTax = new BigDecimal(invoice.getString("ex_tax_amount"));
                BigDecimal tax = new BigDecimal(invoice.getString("tax_amount"));
                if (sum.compareTo(exTax.add(tax)) != 0) {
                    return error("40004", "INVOICE_AMOUNT_ERROR", "价税合计不等于不含税金额与税额之和");
                }
            } catch (NumberFormatException e) {
                return error("40004", "isv.invalid-parameter", "金额格式错误");
            }
        }
        // The invoices are checked and then dropped. They are neither stored nor passed on to the
        // user as Alipay does.
        return success();
    }

    private static JSONObject success() {
        JSONObject result = new JSONObject(true);
        result.put("code", "10000");
        result.put("msg", "Success");
        return result;
    }

    private static JSONObject error(String code, String subCode, String subMsg) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", "Business Failed");
        result.put("sub_code", subCode);
        result.put("sub_msg", subMsg);
        return result;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String digest(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
