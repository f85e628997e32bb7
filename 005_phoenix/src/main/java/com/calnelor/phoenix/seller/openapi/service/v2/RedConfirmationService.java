/*
 * Declares operations that apply for, pre-check, operate on, query and update red confirmations,
 * and that sync red invoices and confirmations. Failures come as an ErrorCodeEnum with a message.
 * That pair is either the left side of an Either or the leading members of a tuple. The two sync
 * methods instead wrap a TaskReply in CommonResponse.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.redletter.models.PageDataList;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedConfirmationRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.SyncRedInvoiceRequest;
import com.calnelor.phoenix.seller.openapi.models.RedConfirmationDataVO;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOpenUpdateRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.RedConfirmationOperateRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.TaskReply;

import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

/**
 * 红字确认单Service
 */
public interface RedConfirmationService {

  /**
   * 申请红字确认单
   * @param request
   * @return tuple4
   */
  Tuple4<ErrorCodeEnum, String, Map<String, List<String>>, String> apply(RedConfirmationApplyRequest request);

  /**
   * On success the right side carries a Long.
   */
  Either<Tuple2<ErrorCodeEnum, String>, Long> operate(RedConfirmationOperateRequest request);

  /**
   * 只判断发票池是否存在发票号码信息
   *
   * @param request
   * @return
   */
  Tuple2<ErrorCodeEnum, String> preCheck(RedConfirmationApplyRequest request);

  /**
   * 查询 红字确认单
   *
   * @param dto
   * @param sellerId
   */
  Either<Tuple2<ErrorCodeEnum, String>, PageDataList<RedConfirmationDataVO>> queryByCondition(BatchQueryDTO dto, long sellerId);

  /**
   * 修改 红字确认单
   *
   * @param request
   * @return
   */
  Either<Tuple2<ErrorCodeEnum, String>, Object> update(RedConfirmationOpenUpdateRequest request);

  /**
   * This TaskReply comes from the models.v2 package. It is a different type from the bill client
   * TaskReply that the upload service returns.
   */
  CommonResponse<TaskReply> syncRedInvoice(SyncRedInvoiceRequest requests);

  CommonResponse<TaskReply> syncConfirmation(SyncRedConfirmationRequest requests);
}
