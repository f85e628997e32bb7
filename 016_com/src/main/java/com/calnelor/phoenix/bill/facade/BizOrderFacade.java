/*
 * Declares the business-order operations of the bill facade: lookups by batch, apply id, bill ids
 * and invoice code and number; validation, querying, upload and issue; splitting, discount sharing
 * and completion; and batch abandon and reverse. Most methods return the framework's untyped
 * Response. The split, discount-sharing, abandon-and-reverse and custom-order-number methods
 * instead return a vavr Either, so callers must branch on the left (failure) or right (result)
 * side before using the value. The interface keeps no state and requires no call order between its
 * methods.
 */
package com.calnelor.phoenix.bill.facade;

import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseCheckRequest;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseRequest;
import com.calnelor.phoenix.bill.client.model.BillByIdsRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryInvoiceAndPreInvoice;
import com.calnelor.phoenix.bill.client.model.ManualTagFieldQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderCompletionRequest;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingRequest;
import com.calnelor.phoenix.bill.client.model.OrderIssueRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryByInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryCustomRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderSplitRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.ant.BillDetail;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseReply;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface BizOrderFacade {
  Response queryByBatchNo(String batchNo);
  Response queryByApplyId(String applyId);
  Response queryBillByIds(BillByIdsRequest billByIdsRequest);
  Response bizOrderValidate(OrderQueryRequest orderQueryRequest);
  Response bizOrderQuery(OrderQueryRequest request);
  Response bizOrderCustomQuery(OrderQueryCustomRequest request);
  Response uploadAndIssue(OrderIssueRequest orderIssueRequest);
  Response makeout(OrderIssueRequest orderIssueRequest);

  /**
   * Unlike the Response methods, upload is typed: the result comes wrapped in an OpenV2Response
   * carrying a BizOrderUploadResult.
   */
  OpenV2Response<BizOrderUploadResult> orderUpload(OrderRequest orderRequest);

  /**
   * Left holds an error code with a message; right pairs a list of Long ids with the split orders,
   * each an OrderVO parameterised by OrderSplitDetailVO.
   */
  Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> bizOrderSplit(OrderSplitRequest orderSplitRequest);

  /**
   * Failure arrives on the left as an error code and message, and success as the list of sharing
   * details.
   */
  Either<Tuple2<ErrorCodeEnum, String>, List<OrderDiscountSharingDetailVO>> bizOrderDiscountSharing(OrderDiscountSharingRequest request);

  Response getItemsByBillIds(List<Long> billIds);

  Response manualTagFieldVerify(ManualTagFieldQueryRequest verifyRequest);

  Response bizOrderCompletion(OrderCompletionRequest request);

  /**
   * The extra conditions are passed as plain string key-value pairs next to the two typed filters.
   */
  List<OrdSalesbillEntity> queryOrderForBurgerKing(String funnicName, Long orderId, Map<String, String> otherConditions);

  List<Long> queryBatchNoByBizOrderItemIdList(List<Long> salesbillIds);

  /**
   * Invoice and pre-invoice data come back in one BillQueryInvoiceAndPreInvoice for the whole list
   * of batch numbers.
   */
  BillQueryInvoiceAndPreInvoice queryInvoiceByBatchNoList(List<Long> batchNos);
  
  Response queryByInvoiceCodeAndNo(OrderQueryByInvoiceRequest request);

  /**
   * The check reports failure only as a String on the left, with one reply per checked item on the
   * right.
   */
  Either<String, List<BatchAbandonReverseReply>> batchAbandonAndReverseCheck(BatchAbandonAndReverseCheckRequest request); 

  /**
   * Success yields an asynchronous response rather than a final result.
   */
  Either<String, BaseAsyncResponse> batchAbandonAndReverse(BatchAbandonAndReverseRequest request);
  
  /**
   * Right pairs a String with a BigDecimal amount.
   */
  Either<String, Tuple2<String, BigDecimal>> toCustomOrderNos(Map<String, String> paramMap);
  
  /**
   * The flag is a boxed Boolean, so the type allows null as well as true and false.
   */
  Response<List<BillReflectVo>> newAddBillDetails(List<BillDetail> billDetails, Boolean isMergePageFilter,  Long customerId);

}
