/*
 * Sends JSON integration requests over HTTP and maps the response body to a given type. ifExistRed
 * chooses the cloud or local host from the isCloud setting. doPost adds fixed headers and the
 * serial number, passes the header map to HttpUtils.pack along with the configured action and
 * authentication values, and posts. An IOException is logged and rethrown as TipsException with
 * its message.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.exceptions.TipsException;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class IntegrationHelper {

  private final static Logger log = LoggerFactory.getLogger(IntegrationHelper.class);

  @Value("${crc.integration.action.notification.exist:''}")
  private String isRednotificationBillAction;

  @Value("${crc.integration.authentication:''}")
  public String authentication;

  @Value("${crc.integration.host.http:''}")
  public  String host;

  @Value("${crc.integration.cloudHost.http:''}")
  public  String cloudHost;

  /**
   * Defaults to true when the property is absent, so cloudHost is used unless the property is set
   * to false.
   */
  @Value("${phoneix.app.isCloud:true}")
  private boolean isCloud;

  /**
   * Posts the request to the cloud or the local integration host, depending on configuration.
   */
  public <T> T ifExistRed(String serialNo, String reqBody, Class<T> t) {
    String hostUrl = isCloud ? cloudHost : host;
    return doPost(serialNo, reqBody, t, hostUrl);
  }

  public <T> T doPost(String serialNo, String reqBody, Class<T> t, String hostUrl) {
    Map<String, String> requestHeaderMap = Maps.newHashMap();
    requestHeaderMap.put("rpcType", "http");
    // accept-encoding is sent as an empty value alongside rpcType=http and the caller's serialNo.
    requestHeaderMap.put("accept-encoding", "");
    requestHeaderMap.put("serialNo", serialNo);
    HttpUtils.pack(requestHeaderMap, isRednotificationBillAction, authentication, "post");
    log.info("集成post请求:{}", reqBody);
    try {
      String post =
          HttpUtils.doPostJson(
              hostUrl,
              reqBody,
              requestHeaderMap);
      // The raw response string is converted to the caller's class by JsonUtils, so the result
      // type is whatever t names.
      T t1 = JsonUtils.writeFastJsonToObject(post, t);
      return t1;
    } catch (IOException e) {
      log.error("发送集成请求失败", e);
      throw new TipsException(e.getMessage());
    }
  }
}
