/*
 * Posts a map as a JSON body to a URL and returns the response body as a string. Each call builds,
 * uses and closes its own HTTP client, with a 60-second connect and socket timeout. Any failure,
 * or a reply without an entity, yields an empty string after logging, so callers cannot tell an
 * error from an empty reply. The status code is never checked, so a non-2xx reply's body is
 * returned as if it were content.
 */
package com.calnelor.phoenix.platform.common.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IopHttpUtil {
	
	/** 日志 */
    private static Logger logger = LoggerFactory.getLogger(IopHttpUtil.class);

    /** 编码格式 */
    private static final String POST_ENCODE = "UTF-8";

    /**
     * 功能：发送POST请求
     * @param postUrl 链接
     * @param params 请求参数
     * @return 响应内容，无响应实体或出错时返回空串
     */
	public static String sendPost(String postUrl, Map<String,Object> params) {
        // Try-with-resources closes the client, and with it its connections, on every exit path,
        // including each catch branch.
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpPost httpPost = new HttpPost(postUrl);

            // 设置60秒超时
            RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(60 * 1000).setConnectTimeout(60 * 1000).build();
            httpPost.setConfig(requestConfig);

            // 构建消息实体
            String postJson = JSON.toJSONString(params);
            logger.info("IOP-HTTP请求，请求URL[{}],请求参数postJson[{}]", postUrl, postJson);
            // Encodes the JSON as UTF-8 bytes, matching the charset declared in the Content-Type
            // header set below.
            StringEntity s = new StringEntity(postJson,POST_ENCODE);
            httpPost.setEntity(s);

            // 设置header; Content-type: application/json
            httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
            
            // 执行请求操作，并拿到结果（同步阻塞）
            HttpResponse response = httpClient.execute(httpPost);
            // 获取结果实体
            HttpEntity entity = response.getEntity();

            // 响应实体为空时返回空串
            if (entity == null) {
                // A reply with no body returns the same empty string as a failure.
                return "";
            }

            // 转换结果实体为String类型
            String respContent = Tools.convertStreamToString(entity.getContent());
            logger.info("IOP-HTTP回复，回复内容respContent[{}]", respContent);

            return respContent;
        } catch (UnsupportedEncodingException e) {
            logger.error("IOP-HTTP请求不支持的编码异常！", e);
            return "";
        } catch (ClientProtocolException e) {
            logger.error("IOP-HTTP请求客户端协议异常！", e);
            return "";
        } catch (IOException e) {
            logger.error("IOP-HTTP请求IO异常！", e);
            return "";
        } catch (Exception e) {
            logger.error("IOP-HTTP请求异常！", e);
            return "";
        }
    }
}
