// Stand-in for DingTalk's open API (oapi, an outside host): access tokens and free-login codes, written from 052_platform's caller.
package platformgateways;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An app gets an access token with its appkey and appsecret (valid 7200 s); a free-login code, issued for a
 * signed-in user, is exchanged once, within 5 minutes, for that user's id.
 */
public class DingTalkOapi {

    private static final long TOKEN_MILLIS = 7200_000L;
    private static final long CODE_MILLIS = 300_000L;

    private final Map<String, String> apps;
    /** access_token -> expiry. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** code -> [userid, expiry]. */
    private final Map<String, Object[]> codes = new ConcurrentHashMap<>();

    public DingTalkOapi(Map<String, String> apps) {
        this.apps = apps;
    }

    public String issueAuthCode(String userId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new Object[]{userId, System.currentTimeMillis() + CODE_MILLIS});
        return code;
    }

    public JSONObject getToken(Map<String, String> params) {
        String secret = apps.get(params.get("appkey"));
        if (secret == null || !secret.equals(params.get("appsecret"))) {
            return answer(40089, "不合法的appkey或appsecret");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + TOKEN_MILLIS);
        JSONObject answer = answer(0, "ok");
        answer.put("access_token", token);
        answer.put("expires_in", TOKEN_MILLIS / 1000);
        return answer;
    }

    public JSONObject getUserInfo(Map<String, String> params) {
        Long expiry = params.get("access_token") == null ? null : tokens.get(params.get("access_token"));
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return answer(40014, "不合法的access_token");
        }
        Object[] code = params.get("code") == null ? null : codes.remove(params.get("code"));
        if (code == null || (Long) code[1] < System.currentTimeMillis()) {
            return answer(40078, "不存在的临时授权码");
        }
        JSONObject answer = answer(0, "ok");
        answer.put("userid", code[0]);
        answer.put("sys_level", 0);
        answer.put("is_sys", false);
        return answer;
    }

    private static JSONObject answer(int errcode, String errmsg) {
        JSONObject answer = new JSONObject(true);
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }
}
