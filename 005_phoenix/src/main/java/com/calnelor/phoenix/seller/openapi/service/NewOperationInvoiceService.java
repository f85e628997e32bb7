/*
 * Declares invoice issuing, cancellation, next-invoice and preview operations, several of which
 * wrap their result in a vavr Either holding either an error value (Left) or a success value
 * (Right). Batch issuing is split into two steps. openBatchIssueParamCheck turns an
 * InvoiceRedRequest into either an error Response or an OpenBatchIssueHCRequest, and that request
 * type is exactly what openBatchIssueHcRequest accepts, so the two can be chained with Either's
 * right-biased flatMap.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.phoenix.seller.openapi.models.ErrorData;
import com.calnelor.phoenix.seller.openapi.models.InvoiceCancellationRequest;
import com.calnelor.phoenix.seller.openapi.models.InvoiceRedRequest;
import com.calnelor.phoenix.seller.openapi.models.Response;
import com.calnelor.seller.invoice.client.model.InvoiceResponseData;
import com.calnelor.seller.invoice.client.model.NextInvoiceRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceIdParam;
import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;
import com.calnelor.seller.invoice.client.model.open.AsyncTaskReply;
import com.calnelor.seller.invoice.client.model.open.OpenBatchIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.xplatframework.apimodel.AsyncModel;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

public interface NewOperationInvoiceService {

  Either<ErrorData, AsyncModel> openIssueHcRequest(OpenIssueHCRequest request);

  /**
   * Response here is the openapi.models type, not the xplatframework one used by the bill
   * services.
   */
  Either<Response, OpenBatchIssueHCRequest> openBatchIssueParamCheck(InvoiceRedRequest request);

  Either<ErrorData, AsyncModel> openBatchIssueHcRequest(OpenBatchIssueHCRequest request);

  /**
   * On Left, the ErrorData comes paired with a map from String keys to string lists. On Right, a
   * single String is returned.
   */
  Either<Tuple2<ErrorData, Map<String, List<String>>>, String> cancellation(InvoiceCancellationRequest request);

  OpenResponse<AsyncTaskReply> queryCancellationResult(String taskNo);

  OpenResponse<AsyncModel> getNextInvoice(NextInvoiceRequest request);

  OpenResponse<InvoiceResponseData> getNextInvoiceStatus(String requestNo);

  PreviewInvoiceResponse previewInvoice(PreInvoiceIdParam param);
}
