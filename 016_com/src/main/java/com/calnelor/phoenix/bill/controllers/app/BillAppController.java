/*
 * Serves seller-side bill endpoints: copying a bill, tracking logistics, splitting a whole bill,
 * and converting non-invoicing bills into invoicing ones. The first three hand the request to
 * BillService, and splitting also passes the current user from userInfoHolder. The conversion
 * endpoint does its own checks first. It rejects an unsupported mode or direction and builds an AR
 * search model with the user's authority added. It then fetches one page of up to 1000 bills
 * through BillQueryService, keeps only untouched normal bills, and gives their id-to-number map to
 * BillService for the transfer.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
public class BillAppController {

  private static final Logger logger = LoggerFactory.getLogger(BillAppController.class);

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;
  @Autowired
  private BillService billService;
  @Autowired
  private AppUtilComponent appUtilComponent;
  @Autowired
  private BillQueryService billQueryService;

  /**
   * Upper bound on the total that the conversion request declares. It equals MAX_PAGE_SIZE, so the
   * single page fetch can hold every allowed bill.
   */
  private static final  int MAX_TRANSFER_BILL_NUMBER = 1000;
  /**
   * The conversion endpoint only ever asks for this first page.
   */
  private final static int START_INDEX  = 1;
  private final static int MAX_PAGE_SIZE  = 1000;


  @ApiOperation(value = "复制业务单", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "Bill" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "response", response = Response.class)
  })
  @PostMapping(value = "/seller/copy",
      produces = {  "application/json" })
  public Response copy(@RequestBody CopySalesBillRequest copySalesBillRequest) {
    // The success reply is returned whenever copy returns normally; an exception from the service
    // skips it.
    billService.copy(copySalesBillRequest);
    return Response.from(Response.OK,"复制成功");
  }

  @ApiOperation(value = "业务单物流轨迹查询", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "Bill" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "response", response = Response.class)
  })
  @PostMapping(value = "/logistics/track",
      produces = { "application/json" })
  public Response queryLogistics(@RequestBody LogisticsTrackRequest logisticsTrackRequest) {
    return Response.ok("操作成功",billService.queryLogistics(logisticsTrackRequest));
  }

  @ApiOperation(value = "单据整单拆分", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "Bill" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/splitBillAR",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response splitBillAR(@RequestBody SplitBillRequest splitBillRequest) {
    UserInfo userInfo = userInfoHolder.get();
    // The service builds the whole Response, so its code and message reach the client unchanged.
    return billService.splitBillAR(splitBillRequest,userInfo);
  }

  @ApiOperation(value = "开票单据和不开票单据互转", notes = "", response = Response.class,
          authorizations = @Authorization(value = "x-access-token"),
          tags={ "Bill" })
  @ApiResponses(value = {
          @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/seller/transferUsingOrNotUsingBill",
          produces = { "application/json" },
          method = RequestMethod.POST)
  public Response transferUsingOrNotUsingBill(@RequestBody BillRequest billRequest) {
    logger.info("transferUsingOrNotUsingBill billRequest {} ", JsonUtils.writeObjectToFastJson(billRequest));
    // 未指定模式时按明细模式(2)处理
    int model = billRequest.getMode() == null ? 2 : billRequest.getMode().intValue();
    // Example: isAllSelected true with mode null gives model 2 and is rejected, while the same
    // selection with mode 1 goes on. getIsAllSelected is unboxed here, so a null value throws
    // NullPointerException.
    if((billRequest.getIsAllSelected() && 2 == model)){
      return Response.failed("业务单转换操作不支持明细模式下全选操作.");
    }

    String billForInvoice = billRequest.getConditions().getBillForInvoice();
    // billForInvoice holds the source status as a numeric string; a non-numeric value throws
    // NumberFormatException before any query runs.
    UsingStatus fromUsingStatus = UsingStatus.fromValue(Integer.parseInt(billForInvoice));
    // 暂时只支持 不开票单据转成开票单据
    if(fromUsingStatus == UsingStatus.USING){
      return Response.failed("不支持开票单据转成不开票单据操作.");
    }

    BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, "AR");
    appUtilComponent.buildModelAuthority(billSearchModel);
    if(Objects.isNull(billSearchModel)){
      return Response.failed("待转换的业务单据不能为空.");
    }
    // Splits the filter groups into main and item conditions on the model, after authority is
    // added and before getBillList reads it.
    AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

    Integer total = billRequest.getTotal();
    // Compares the request's own total, not a fetched count: a total of 1000 passes and 1001 is
    // rejected.
    if(total > MAX_TRANSFER_BILL_NUMBER ){
      return Response.failed(String.format("一次转换单据不能超过%s条.", MAX_TRANSFER_BILL_NUMBER));
    }

    // 查询出所有需要转换的单据信息
    logger.info("transferUsingOrNotUsingBill billSearchModel {} ", JsonUtils.writeObjectToFastJson(billSearchModel));
    billSearchModel.setPageNo(START_INDEX);
    billSearchModel.setPageSize(MAX_PAGE_SIZE);
    BillResponse billResponse = billQueryService.getBillList(billSearchModel);
    // A failed query ends the call with the query's own message.
    if(billResponse.getCode().intValue() == Response.Fail.intValue()){
      return Response.failed(billResponse.getMessage());
    }
    ResPageList<OrdSalesbillVO> voResPageList = billResponse.getResult();
    // Filled by the filter below. A bill qualifies only if its amount without tax is nonzero, its
    // already-made and abandoned/frozen amounts are zero, and its status string equals the NORMAL
    // value. compareTo ignores scale, so 0.00 counts as zero. Example: amount 100, made 0, frozen
    // 0, NORMAL is kept, but made 20 drops it. A repeated id keeps the last number put.
    Map<Long, String> salesbillId2NoMap = Maps.newHashMap();
    // 收集满足全部筛选条件的单据 id 与单号
    voResPageList.getList().stream().filter(bill -> bill.getAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0 &&
                    bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0  &&
                    bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0           &&
                    bill.getStatus().equals(String.valueOf(SalesBillStatus.NORMAL.value()))).forEach(bill -> {
                                String s = salesbillId2NoMap.put(bill.getSalesbillId(), bill.getSalesbillNo());
                    });
    // 保存 sales_bill_id
    List<Long> ids = voResPageList.getList().stream().map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList());

    // The emptiness check uses the filtered map, while the logged ids are every fetched bill, so
    // the log shows which bills all failed the filter.
    if(CollectionUtils.isEmpty(salesbillId2NoMap)){
      logger.info("单据互转不符合条件Ids {}", JsonUtils.writeObjectToFastJson(ids));
      return Response.failed("当前需要切换的单据信息为空.");
    }

    // ids still holds bills the filter dropped; only the map's entries are transferred.
    logger.info("一次转换单据ids {}", JsonUtils.writeObjectToFastJson(ids));
    // 处理 开票单据 和 不开票单据 互转操作
    return billService.transferBillToUsingStatusBy(salesbillId2NoMap);
  }


}
