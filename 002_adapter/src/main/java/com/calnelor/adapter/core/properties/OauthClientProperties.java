/*
 * Holds the gateway login settings bound from the receipt.auth prefix: gw-url, expire-hours, and
 * the nested params.client-id and params.secret. RestTokenComponent reads them to build its cache
 * and its login request.
 */
package com.calnelor.adapter.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * gw-auth client 配置
 */
@Component
@ConfigurationProperties(prefix = "receipt.auth")
public class OauthClientProperties {

  /**
   *  网关地址
   */
  private String gwUrl;

  /**
   * 失效期 h
   */
  private long expireHours;

  private Params params;

  public void setGwUrl(final String gwUrl) {
    this.gwUrl = gwUrl;
  }

  public void setExpireHours(final long expireHours) {
    this.expireHours = expireHours;
  }

  public void setParams(final Params params) {
    this.params = params;
  }

  public String getGwUrl() {
    return gwUrl;
  }

  /**
   * Stays 0 when expire-hours is unset, since the field is a primitive long; RestTokenComponent
   * then uses 8 hours.
   */
  public long getExpireHours() {
    return expireHours;
  }

  public Params getParams() {
    return params;
  }

  /**
   * Client credentials sent as the clientId and secret of the login payload; the client id also
   * keys the token cache.
   */
  public static class Params{
    private String clientId;
    private String secret;
    public String getClientId() {
      return clientId;
    }

    public void setClientId(String clientId) {
      this.clientId = clientId;
    }

    public String getSecret() {
      return secret;
    }

    public void setSecret(String secret) {
      this.secret = secret;
    }
  }
}
