/*
 * Declares operations that create, update, cancel and search headers, query partner information in
 * batch, operate on and confirm partner users and roles, and search invoice information; every
 * method answers with an OpenApiResponse.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.BatchQueryRequest;
import com.calnelor.phoenix.casm.model.CancelHeaderRequest;
import com.calnelor.phoenix.casm.model.ConfirmUserRequest;
import com.calnelor.phoenix.casm.model.CreateHeaderRequest;
import com.calnelor.phoenix.casm.model.OperateUserRequest;
import com.calnelor.phoenix.casm.model.UpdateHeaderRequest;

public interface CasmV2Service {

  OpenApiResponse createCasHeader(CreateHeaderRequest createRequest);

  OpenApiResponse updateCasHeader(UpdateHeaderRequest updateHeaderRequest);

  OpenApiResponse cancelCasHeader(CancelHeaderRequest cancelHeaderRequest);

  /**
   * Takes seller number, invoice code and invoice number as plain strings; searchInvoiceInfo below
   * takes no invoice code.
   */
  OpenApiResponse searchCasHeader(String sellerNo, String invoiceCode, String invoiceNo);

  OpenApiResponse batchQueryPartnerInfo(BatchQueryRequest batchQueryRequest);

  OpenApiResponse operatePartnerUser(OperateUserRequest operateUserRequest);

  /**
   * Shares OperateUserRequest with operatePartnerUser, and confirmPartnerRole likewise shares
   * ConfirmUserRequest with confirmPartnerUser.
   */
  OpenApiResponse operatePartnerRole(OperateUserRequest operateUserRequest);

  OpenApiResponse confirmPartnerUser(ConfirmUserRequest confirmRequest);

  OpenApiResponse confirmPartnerRole(ConfirmUserRequest confirmRequest);

  OpenApiResponse searchInvoiceInfo(String sellerNo, String invoiceNo);
}
