/*
 * Exposes the completion-status query from BizorderCompletionApi as a Spring REST endpoint. The
 * JSON body, a map from string keys to lists of strings, goes unchanged to the injected
 * CompletionQueryService, and that service's OpenApiResponse is returned as is. The controller
 * itself does no validation or conversion.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.api.BizorderCompletionApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.services.openv2.CompletionQueryService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class CompletionQueryController implements BizorderCompletionApi {

  /**
   * Set by Spring field injection after construction, so the controller only works inside a wired
   * application context.
   */
  @Autowired
  CompletionQueryService completionQueryService;


  /**
  * 批量查询资料完整性状态.
  * 批量查询资料完整性状态
  *
  */
  @Override
  public OpenApiResponse completionQuery(@RequestBody Map<String, List<String>>  completionQueryRequest){
    return completionQueryService.completionQuery(completionQueryRequest);
  }

  
  
}
