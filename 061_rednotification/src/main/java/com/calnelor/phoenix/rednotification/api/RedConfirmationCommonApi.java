/*
 * Declares the contract for an amount-calculation endpoint. Clients POST a JSON array of
 * calculation requests and get back a BaseResponse wrapping a list of calculation results. An
 * implementing controller supplies the behaviour.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.calculation.CalculationData;
import com.calnelor.phoenix.rednotification.model.calculation.CalculationRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(tags = "通用业务")
@RequestMapping(value = "/api/v1/red-letter/confirmation/common")
public interface RedConfirmationCommonApi {

  @ApiOperation(value = "金额计算")
  @RequestMapping(value = "/amount-calculation",
          method = RequestMethod.POST,
          produces = MediaType.APPLICATION_JSON_VALUE)
  BaseResponse<List<CalculationData>> amountCalculation(@ApiParam(value = "request", required = true)
                                      @RequestBody @Valid List<CalculationRequest> request);
}
