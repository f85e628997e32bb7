/*
 * Declares red letter operations: pre-checking an application, generating a PDF, querying,
 * cancelling and syncing. Pre-check, query and cancel return an Either whose left side is an
 * ErrorCodeEnum with a message. Sync answers with an OpenResponse carrying CommonV2ErrorData.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.DataList;
import com.calnelor.phoenix.seller.openapi.models.v2.QueryRedLetterRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterApplyPreCheckRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedLetterCancelRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterRequestV2;
import com.calnelor.phoenix.seller.openapi.models.v2.SyncRedLetterSuccessReply;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.seller.invoice.client.model.open.v2.CommonV2ErrorData;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

public interface RedLetterService {

  /**
   * 红票预校验
   */
  Either<Tuple2<ErrorCodeEnum, String>, String> applyRedLetterPreCheck(
      RedLetterApplyPreCheckRequest requests);


  /**
   * Takes a map of string fields, the operator id and a cmd string, and returns a BaseResponse
   * wrapping a string-to-string map. It is the only method here whose result is neither an Either
   * nor an OpenResponse.
   */
  BaseResponse<Map<String, String>> generatePdf(Map<String, String> map, Long operatorId,
      String cmd);

  /**
   * 红票查询
   */
  Either<Tuple2<ErrorCodeEnum, String>, DataList<List<SyncRedLetterSuccessReply>>> queryRedLetter(
      QueryRedLetterRequest request);

  /**
   * 红票作废
   */
  Either<Tuple2<ErrorCodeEnum, String>, String> cancelRedLetter(RedLetterCancelRequest request);


  /**
   * 红票同步
   */
  OpenResponse<CommonV2ErrorData> syncRedLetter(SyncRedLetterRequestV2 request);


}
