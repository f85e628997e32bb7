package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigAddRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigDeleteRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigQueryDto;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigUpdateRequest;
import com.calnelor.seller.config.client.model.ObjectFieldAddEnumValueResult;
import com.calnelor.seller.config.client.model.ObjectFieldEnumValueDTO;
import com.calnelor.seller.config.client.model.ResponseV2;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;

/** ConfigV2Service. */
public interface ConfigV2Service {

  /**
   * add enum value.
   *
   * @param dto list of ObjectFieldEnumValueDTO
   * @return ResponseV2
   */
  ResponseV2<ObjectFieldAddEnumValueResult> addEnumValue(List<ObjectFieldEnumValueDTO> dto);

  /**
   * add config.
   *
   * @param addRequest addRequest
   * @return Either
   */
  Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<String>> sellerConfigAdd(
      SellerConfigAddRequest addRequest);

  /**
   * update config.
   *
   * @param updateRequest updateRequest
   * @return Either
   */
  Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<String>> sellerConfigUpdate(
      SellerConfigUpdateRequest updateRequest);

  /**
   * delete config.
   *
   * @param deleteRequest deleteRequest
   * @return Either
   */
  Either<Tuple2<ErrorCodeEnum, String>, Object> sellerConfigDelete(
      SellerConfigDeleteRequest deleteRequest);

  /**
   * query configs.
   *
   * @param batchQuery BatchQueryDTO
   * @return Either
   */
  Either<Tuple2<ErrorCodeEnum, String>,
          ResponseV2<DataListResult<SellerConfigQueryDto>>>
         sellerConfigQuery(BatchQueryDTO batchQuery);
}
