/*
 * Declares invoice operations for the recognition app: editing an invoice or its type, looking up
 * a result by one code string, setting a business tag, editing imported invoices, and verifying
 * invoices. Each method takes one input and returns its own response type. The last two use
 * request and response models from the separate recog.api.model package instead of the app's own
 * models.
 */
package com.calnelor.phoenix.recog.app.service;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.RecResultResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeResponse;

/**
 * recResult is the only method taking a plain string rather than a request object, and
 * verifyInvoice alone answers with the generic MsRecResponse.
 */
public interface RecInvoiceService {

  /**
   * 修改发票.
   */
  UpdateInvoiceResponse updateInvoice(UpdateInvoiceRequest request);

  /**
   * 修改发票类型.
   */
  UpdateTypeResponse updateInvoiceType(UpdateTypeRequest request);

  /**
   * 根据代码，号码查询结果.
   */
  RecResultResponse recResult(final String qrCode);

  /**
   * 更新业务标识.
   */
  BizTagResponse updateBizTag(BizTagRequest request);

  /**
   * 修改导入的发票.
   */
  MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest request);

  /**
   * 校验发票查验归类回传多商户
   */
  MsRecResponse verifyInvoice(MsVerifyInvoiceRequest request);
}
