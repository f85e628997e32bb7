/*
 * Handles the detail-comparison call in three steps: it copies bill and invoice ids into a service
 * request, sends that request through MatchClient, and maps the reply onto the app's response
 * type.
 */
package com.calnelor.phoenix.match.app.controller;

import com.calnelor.phoenix.match.app.api.MatchApi;
import com.calnelor.phoenix.match.app.client.MatchClient;
import com.calnelor.phoenix.match.app.config.annotation.ApiV1Match;
import com.calnelor.phoenix.match.app.model.DetailComparedRequest;
import com.calnelor.phoenix.match.app.model.DetailComparedResponse;
import com.calnelor.phoenix.match.client.model.MsDetailComparedRequest;
import com.calnelor.phoenix.match.client.model.MsDetailComparedResponse;
import com.calnelor.purchaser.common.utils.BeanUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Match
public class MatchController implements MatchApi {
  @Autowired
  private MatchClient matchClient;

  @Override
  public DetailComparedResponse detailCompared(@RequestBody DetailComparedRequest request) {
    MsDetailComparedRequest serviceRequest = new MsDetailComparedRequest();
    serviceRequest.setBillIds(request.getBillIds());
    serviceRequest.setInvoiceIds(request.getInvoiceIds());

    // Only the two id lists are forwarded. The remote result is then copied property by property
    // into a fresh DetailComparedResponse by the project's BeanUtils.
    MsDetailComparedResponse serviceResponse = matchClient.detailCompare(serviceRequest);
    DetailComparedResponse response = new DetailComparedResponse();
    BeanUtils.copyProperties(serviceResponse, response);

    return response;
  }
}
