/*
 * Holds base addresses for bizorder, its engine and its settings service, read from Spring
 * properties with local fallbacks, plus two fixed request paths; after construction it fills the
 * shared lookup tables in CommonConvertMapping.
 */
package com.calnelor.phoenix.bill.services.adapter.common;

import javax.annotation.PostConstruct;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Getter
@Setter
@Data
@Component
public class BizorderProperties {

  @Value("${bizorder.server.url:http://localhost:8081}")
  public String bizorderUrl;

  @Value("${bizorder.engine.server.url:http://localhost:6062}")
  public String bizorderEngineUrl;

  /**
   * 请求bizorder-settings的地址.
   */
  @Value("${settings.server.url:http://localhost:8081}")
  public String bizorderSettingsUrl;

  public String UPLOAD_URI = "/api/v1/bizorder/upload";
  public String INVALID_BIZORDER_URI = "/api/v1/bizorder/invalid-adapter";

  /**
   * Runs after injection, so code reading CommonConvertMapping's maps before this bean exists
   * finds them empty.
   */
  @PostConstruct
  void init() {
    CommonConvertMapping.init();
  }
}
