/*
 * Declares seller invoice operations: querying invoices, invoice items and a single invoice, and
 * printing, locking, emailing, refunding and batch updating invoices. It also covers updating
 * pre-invoices and receiving an operation result. Seven methods return an Either with an
 * ErrorCodeEnum and message on the left. Print instead puts ErrorData with a map of string lists
 * on the left, and updatePreInvoices and operationResult return plain response types.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.BatchUpdateDTO;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceItemDto;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceSendEmailRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.InvoiceSendEmailResult;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoiceDto;
import com.calnelor.phoenix.seller.openapi.models.v2.SellerInvoicePrintV2Request;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceLockFlagRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceRefundRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdateInvoiceResult;
import com.calnelor.phoenix.seller.openapi.models.v2.UpdatePreInvoiceRequest;
import com.calnelor.seller.config.client.model.ErrorData;
import com.calnelor.seller.enums.InvoiceLockFlag;
import com.calnelor.seller.invoice.client.model.PreInvoiceUpdatesResponse;
import com.calnelor.seller.invoice.client.model.adapter.MsOperationResultRequest;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

public interface SellerInvoiceV2Service {

  Either<Tuple2<ErrorCodeEnum, String>, DataListResult<SellerInvoiceDto>> queryInvoice(BatchQueryDTO dto);

  /**
   * ErrorData here is the seller config client type. It is a different type from the bill client
   * ErrorData that the split service returns.
   */
  Either<Tuple2<ErrorData, Map<String, List<String>>>, Object> print(SellerInvoicePrintV2Request request);

  Either<Tuple2<ErrorCodeEnum, String>, DataListResult<InvoiceItemDto>> queryInvoiceItem(BatchQueryDTO dto);

  /**
   * The lock flag to apply is passed as a separate InvoiceLockFlag argument alongside the request.
   */
  Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> updateLockFlag(UpdateInvoiceLockFlagRequest request, InvoiceLockFlag locked);

  Either<Tuple2<ErrorCodeEnum, String>, InvoiceSendEmailResult> sendEmail(InvoiceSendEmailRequest request);

  Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> invoiceRefund(UpdateInvoiceRefundRequest request);

  /**
   * Identifies the invoice by seller number, invoice code and invoice number rather than by a
   * query DTO.
   */
  Either<Tuple2<ErrorCodeEnum, String>, SellerInvoiceDto> querySingleInvoice(String sellerNo, String invoiceCode, String invoiceNo);

  PreInvoiceUpdatesResponse updatePreInvoices(UpdatePreInvoiceRequest invoice);

  /**
   * Returns a Response with no type argument.
   */
  Response operationResult(MsOperationResultRequest message);

  /**
   * Takes the shared BatchUpdateDTO and returns the same UpdateInvoiceResult as the lock and
   * refund updates.
   */
  Either<Tuple2<ErrorCodeEnum, String>, UpdateInvoiceResult> invoiceBatchUpdate(BatchUpdateDTO request);
}
