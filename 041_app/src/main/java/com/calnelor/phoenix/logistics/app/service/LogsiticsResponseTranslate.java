/*
 * Bridges service responses and organization lookups for the logistics app. getResponse copies the
 * code, message and result from a MsLogisticsResponse into the framework Response. getOrgIdList
 * asks OrgClient for the organizations of a group, optionally narrowed by user and org type, and
 * returns their org struct IDs. It fetches 100 rows first; when the total is larger, it repeats
 * the query once with the row size set to the total. A failed lookup, or one with no result, gives
 * an empty list.
 */
package com.calnelor.phoenix.logistics.app.service;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.logistics.app.client.OrgClient;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LogsiticsResponseTranslate {
  private static final Logger logger = LoggerFactory.getLogger(LogsiticsResponseTranslate.class);

  private static final String LOGISTICS_APP_NAME = "phoenix-logistics-app";

  @Autowired
  private OrgClient orgClient;

  /**
   * 从MsLogisticsResponse向app的Response转换
   * @param clientResponse
   * @return
   */
  public Response getResponse(MsLogisticsResponse clientResponse) {
    // Throws NullPointerException when clientResponse is null, since its getters are called
    // directly.
    Response response = new Response();
    response.setCode(clientResponse.getCode());
    response.setMessage(clientResponse.getMessage());
    response.setResult(clientResponse.getResult());
    return response;
  }

  /**
   * 可查询组织ID列表
   * @param groupId
   * @param sysUserId
   * @param orgType
   * @return
   */
  public List<Long> getOrgIdList(Long groupId, Long sysUserId, Integer orgType) {
    List<Long> orgIdList = Lists.newArrayList();

    GetOrgListRequest clientRequest = new GetOrgListRequest();
    // Each request carries this app's name and a new value from CommonTools.getUUID as its request
    // ID.
    clientRequest.setAppid(LogsiticsResponseTranslate.LOGISTICS_APP_NAME);
    clientRequest.setRid(CommonTools.getUUID());
    clientRequest.setGroupID(groupId);
    // The type and user filters are set only when given, so a null leaves that filter off the
    // request.
    if (orgType != null) {
      clientRequest.setSingleOrgType(orgType);
    }
    if (sysUserId != null) {
      clientRequest.setUserID(sysUserId);
    }
    clientRequest.setPage(0);
    // Page 0 with 100 rows; a total above 100 triggers the second call below.
    clientRequest.setRow(100);
    logger.info("getOrgIdList: input param: "+clientRequest.toString());

    GetOrgListResponse clientResponse = orgClient.getOrgList(clientRequest);
    logger.info("getOrgIdList: return value: "+JsonUtils.writeObjectToJson(clientResponse));

    if (clientResponse.getCode() == ErrorCodeEnum.SUCCESS.code() && clientResponse.getResult() != null) {
      if (clientResponse.getTotal() > 100) {
        // Re-queries from page 0 with the row size equal to the total, so one page holds
        // everything; e.g. a total of 250 gives row 250, and that response replaces the first 100
        // rows.
        clientRequest.setRow(clientResponse.getTotal().intValue());
        clientResponse = orgClient.getOrgList(clientRequest);
        if (clientResponse == null || clientResponse.getCode() != ErrorCodeEnum.SUCCESS.code()
            || clientResponse.getResult() == null) {
          // If the larger query fails, the 100 rows already fetched are discarded and an empty
          // list is returned.
          return orgIdList;
        }
      }

      // 如果返回了组织信息
      orgIdList = clientResponse.getResult().stream().map(r ->
          r.getOrgStructId()
      ).collect(Collectors.toList());
    }
    return orgIdList;
  }

}
