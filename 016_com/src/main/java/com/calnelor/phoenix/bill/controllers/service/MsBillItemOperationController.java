/*
 * Implements BillItemOperationApi by forwarding each request to BillItemOperationService and
 * returning its result unchanged, with no checks or state of its own. The endpoints cover saving
 * item edits, parsing an uploaded goods file for a bill, syncing and querying goods, and listing
 * changeable items. They also cover recalculating and changing items, modifying item goods and
 * splitting quantities. parseGoodsFile is the only endpoint that takes request parameters, a bill
 * id and a MultipartFile, instead of a request object.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillItemOperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.bill.client.model.ModifyItemGoodsRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>功能描述 MsBillItemOperationController 单据明细操作接口实现类</p>
 */
@RestController
@MsPhoenixBillApi
public class MsBillItemOperationController implements BillItemOperationApi {

  /**
   * Field-injected by Spring. As the only collaborator, it holds the behaviour of every endpoint
   * here.
   */
  @Autowired
  private BillItemOperationService itemOperationService;


  @Override
  public BillEditItemInfoResponse saveBillItemEditInfo(@RequestBody BillEditItemInfoRequest request) {
    return itemOperationService.saveBillItemEditInfo(request);
  }

  /**
   * The names "salesbillId" and "file" are fixed in the annotations, so the multipart form fields
   * must use exactly these names. Both are required, since required defaults to true.
   */
  @Override
  public ParseBillGoodsItemResponse parseGoodsFile(@RequestParam("salesbillId") Long salesbillId,
      @RequestParam("file") MultipartFile file) {
    return itemOperationService.parseGoodsFile(salesbillId, file);
  }


  @Override
  public Response synchroGood(@RequestBody CenterGoodsSynchroRequest request) {
      return itemOperationService.synchroGood(request);
  }

  @Override
  public QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request) {

    return itemOperationService.queryGoods(request);
  }

  /**
   * queryChangeableItems and queryAntChangeableItems return the same
   * Response<ChangeableItemResult> but take different request types and reach different service
   * methods.
   */
  @Override
  public Response<ChangeableItemResult> queryChangeableItems(@RequestBody QueryChangeableItemRequest request) {
    return itemOperationService.queryChangeableItems(request);
  }
  @Override
  public Response<ChangeableItemResult> queryAntChangeableItems(AntQueryChangeableItemRequest request) {
    return itemOperationService.queryAntChangeableItems(request);
  }

  @Override
  public Response queryItemGoods(@RequestBody QueryChangeableItemRequest request) {
    return itemOperationService.queryItemGoods(request);
  }

  @Override
  public Response itemRecalculate(@RequestBody ItemRecalculateRequest request) {
    return itemOperationService.itemRecalculate(request);
  }

  /**
   * changeItem, qianniuItemChange and splitQuantityAndIssue all take an ItemChangedRequest, but
   * each reaches its own service method.
   */
  @Override
  public Response changeItem( @RequestBody ItemChangedRequest request) {
    return itemOperationService.changeItem(request);
  }

	@Override
	public Response qianniuItemChange(@RequestBody ItemChangedRequest request) {
		return itemOperationService.qianniuItemChange(request);
	}

  @Override
  public Response modifyItemGoods(ModifyItemGoodsRequest request) {
    return itemOperationService.modifyItemGoods(request);
  }

  @Override
  public Response splitQuantityAndIssue(ItemChangedRequest request) {
    return itemOperationService.splitQuantityAndIssue(request);
  }
}
