/*
 * Adapts the web layer's custom-filter query and save requests to the seller-config client's
 * request types and relays them through the injected client. The query path copies the user,
 * function point and sub-point list into a client request. It then flattens each returned item to
 * its filter list and marks the response OK or Fail depending on whether the client returned a
 * result list. The save path copies the same fields plus groups and returns the client's response
 * as it is.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.config.app.model.QueryCustomFiltersRequest;
import com.calnelor.phoenix.config.app.model.QueryCustomFiltersResponse;
import com.calnelor.phoenix.config.app.model.SaveCustomFiltersRequest;
import com.calnelor.phoenix.config.web.client.SellerConfigCustomFiltersClient;
import com.calnelor.phoenix.config.web.service.CustomFiltersService;
import com.calnelor.seller.config.client.model.CustomFilter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义查询实现
 */
@Service
public class CustomFiltersServiceImpl implements CustomFiltersService {
  private static final Logger logger = LoggerFactory.getLogger(CustomFiltersServiceImpl.class);

  @Autowired
  private SellerConfigCustomFiltersClient customFiltersClient;

  /**
   * 查询自定义查询
   */
  @Override
  public QueryCustomFiltersResponse queryCustomFilters(UserInfo userInfo, QueryCustomFiltersRequest queryCustomFiltersRequest) {
    // The client request type has the same simple name as the web model, so it is written fully
    // qualified.
    com.calnelor.seller.config.client.model.QueryCustomFiltersRequest req = new com.calnelor.seller.config.client.model.QueryCustomFiltersRequest();
    req.setUserInfo(userInfo);
    req.setFunctionPoint(queryCustomFiltersRequest.getFunctionPoint());
    req.setSubPointList(queryCustomFiltersRequest.getSubPointList());
    com.calnelor.seller.config.client.model.QueryCustomFiltersResponse response = customFiltersClient.queryCustomFilters(req);
    QueryCustomFiltersResponse res = new QueryCustomFiltersResponse();

    // The outer list keeps the client's item order, with one inner filter list per returned item.
    final List<List<CustomFilter>> resultList = Lists.newArrayList();
    // Only a null result counts as failure; an empty result list still gives OK with an empty
    // outer list.
    if (response.getResult() != null) {
      response.getResult().forEach(item -> resultList.add(item.getFilterList()));
      res.setResult(resultList);
      res.setCode(Response.OK);
    } else {
      res.setCode(Response.Fail);
      res.setMessage("未查询到自定义查询配置");
    }
    return res;
  }


  /**
   * 保存自定义查询配置
   */
  @Override
  public Response saveCustomFilters(UserInfo userInfo, SaveCustomFiltersRequest saveCustomFiltersRequest) {
    com.calnelor.seller.config.client.model.SaveCustomFiltersRequest req = new com.calnelor.seller.config.client.model.SaveCustomFiltersRequest();
    req.setUserInfo(userInfo);
    req.setFunctionPoint(saveCustomFiltersRequest.getFunctionPoint());
    req.setSubPointList(saveCustomFiltersRequest.getSubPointList());
    req.setGroups(saveCustomFiltersRequest.getGroups());
    // The client's Response is returned unwrapped, so its code and message reach the caller
    // unchanged.
    return customFiltersClient.saveCustomFilters(req);
  }
}
