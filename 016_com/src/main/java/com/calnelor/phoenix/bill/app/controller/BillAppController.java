/*
 * Exposes the BillApi operations by handing each request straight to BillService: copying bills,
 * looking up logistics and splitting AR bills. Only the split path reads the current user from
 * userInfoHolder and passes it along.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillApi;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillAppController implements BillApi {
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;
  @Autowired
  private BillService billService;

  /**
   * 单据复制记录接口.
   */
  @Override
  public Response copy(@RequestBody CopySalesBillRequest copySalesBillRequest) {
    // The service call's outcome is not inspected, so success is reported whenever the call
    // returns without throwing.
    billService.copy(copySalesBillRequest);
    return Response.from(Response.OK, "复制成功");
  }

  /**
   * 物流单号，手机号查询.
   * @param logisticsTrackRequest 请求对象
   */
  @Override
  public Response queryLogistics(@RequestBody LogisticsTrackRequest logisticsTrackRequest){
    // Wraps whatever the logistics lookup returns as the result of an OK response.
    return Response.ok("操作成功", billService.queryLogistics(logisticsTrackRequest));
  }

  /**
   * 单据拆票AR.
   * @param splitBillRequest 单据拆分请求参数
   * @return 响应
   */
  public Response splitBillAR(@RequestBody SplitBillRequest splitBillRequest) {
    // The user is read from the holder on each request; the service builds and returns the whole
    // Response itself.
    UserInfo userInfo = userInfoHolder.get();
    return billService.splitBillAR(splitBillRequest, userInfo);
  }
}
