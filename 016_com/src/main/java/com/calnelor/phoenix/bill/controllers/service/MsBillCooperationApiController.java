/*
 * Answers simple sales-bill lookups for cooperating services, and each endpoint delegates to
 * CooperationService. Only the main-bill lookup can be rerouted. It logs the current user from
 * UserInfoHolder, and when AdapterToBizorderProperties reports the adapter open for that user, it
 * returns QueryAdapter's answer instead. The item, batch-number and by-bill item endpoints always
 * go to CooperationService, whatever the adapter setting.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.BillCooperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillCooperationApiController implements BillCooperationApi {


  private static final Logger log = LoggerFactory.getLogger(MsBillCooperationApiController.class);

  @Autowired private CooperationService cooperationService;

  @Autowired private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired QueryAdapter queryAdapter;

  @Autowired
  AdapterToBizorderProperties adapterToBizorderProperties;

  /**
   * The annotation's adapterName matches the QueryAdapter method this endpoint calls when the
   * adapter switch is on for the user.
   */
  @Override
  @ReceiptAdapter(adapterName = "querySimpleInfoOfSalesBill")
  public SimpleBillMainResponse querySimpleInfoOfSalesBill(
      @ApiParam(value = "单据id", required = true) @RequestBody List<Long> salesBillIdList) {
    // The user is serialized with fastjson on every call, before the adapter check, so the log
    // line appears on both paths.
    log.info("querySimpleBillMain-user:{}", JsonUtils.writeObjectToFastJson(
        userInfoHolder.get()));

    // userInfoHolder.get() is read again here instead of being reused from the log line. Because
    // the decision is per user, two users can get the same ids answered from different sources.
    if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
      return  queryAdapter.querySimpleInfoOfSalesBill(salesBillIdList);
    }

    return cooperationService.querySimpleBillMain(salesBillIdList);
  }

  @Override
  public SimpleBillItemResponse querySimpleInfoOfSalesBillItem(
      @ApiParam(value = "单据明细id", required = true) @RequestBody List<Long> itemIdList) {
    return cooperationService.querySimpleBillItem(itemIdList);
  }

  @Override
  public SimpleBillItemResponse querySimpleInfoOfSalesBillAndBatchNo(
      @ApiParam(value = "单据id", required = true) @RequestBody Map<String,Object> passMap) {
    return cooperationService.querySimpleInfoOfSalesBillAndBatchNo(passMap);
  }

  @Override
  public SimpleBillItemResponse queryBillItemsByBillId(
      @ApiParam(value = "单据id", required = true) @RequestBody List<Long> salesBillIdList) {
    return cooperationService.queryBillItemsByBillId(salesBillIdList);
  }
}
