/*
 * Serves business-order configuration endpoints: adding enum values to object fields, and adding,
 * updating, deleting and querying seller rule configs. The four rule endpoints get an Either from
 * ConfigV2Service. A right value becomes the reply, and a left value holding an error enum and
 * detail text becomes a ResponseV2 whose code is the enum value and whose message is the enum
 * description formatted with that detail. Path variables are bound but never forwarded to the
 * service.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.openapi.domain.entity.common.DataListResult;
import com.calnelor.phoenix.seller.openapi.enums.ErrorCodeEnum;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigAddRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigDeleteRequest;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigQueryDto;
import com.calnelor.phoenix.seller.openapi.models.SellerConfigUpdateRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.ConfigV2Service;
import com.calnelor.phoenix.seller.openapi.utils.AssertUtil;
import com.calnelor.seller.config.client.model.ObjectFieldAddEnumValueResult;
import com.calnelor.seller.config.client.model.ObjectFieldEnumValueDTO;
import com.calnelor.seller.config.client.model.ResponseV2;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = { "业务单配置修改" })
@RestController
public class ConfigV2Controller{

	// Set only by the single constructor, which Spring uses for injection.
	private final ConfigV2Service configV2Service;


	@ApiOperation(value = "业务单扩展字段定义修改[YL21017]", notes = "", response = Response.class, authorizations = {
			@Authorization(value = "x-access-token")
	})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = Response.class) })
	@RequestMapping(value = "/config/{tenantCode}/metadata/{version}/object/field/action/add-enum-value", produces = { "application/json" }, method = {
			RequestMethod.POST })
	public ResponseV2<ObjectFieldAddEnumValueResult> addEnumValue(
			@PathVariable("tenantCode") String tenantCode,
			@PathVariable("version") String version,
			@RequestBody List<ObjectFieldEnumValueDTO> objectFieldEnumValueDTOS
	) {
		// The list goes to the service as received; tenantCode and version are not used.
		return configV2Service.addEnumValue(objectFieldEnumValueDTOS);
	}

	@ApiOperation(value = "销项业务规则配置新增", response = ResponseV2.class, authorizations = {
			@Authorization(value = "x-access-token")
	})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ResponseV2.class) })
	@RequestMapping(value = "/config/{tenantCode}/rule/v1/sales/action/add", produces = { "application/json" }, method = {
			RequestMethod.POST })
	public ResponseV2<String> sellerConfigAdd(
			@PathVariable("tenantCode") String tenantCode,
			@RequestBody SellerConfigAddRequest request
	){
		// Left holds the error enum plus detail text; right holds a finished response.
		Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<String>> eitherResult = configV2Service.sellerConfigAdd(request);

		if (eitherResult.isRight()){
			// The service's response is returned unchanged.
			return eitherResult.get();
		}else {
			Tuple2<ErrorCodeEnum, String> tuple = eitherResult.getLeft();
			// The raw constructor sets code and formatted message, with the last two arguments
			// null, so the generic type is not checked.
			return new ResponseV2(tuple._1().getValue(), AssertUtil.formatMsg(tuple._1().getDescription(), tuple._2()), null, null);
		}
	}

	@ApiOperation(value = "销项业务规则配置修改", response = ResponseV2.class, authorizations = {
			@Authorization(value = "x-access-token")
	})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ResponseV2.class) })
	@RequestMapping(value = "/config/{tenantCode}/rule/v1/sales/action/update", produces = { "application/json" }, method = {
			RequestMethod.POST })
	public ResponseV2<String> sellerConfigUpdate(
			@PathVariable("tenantCode") String tenantCode,
			@RequestBody SellerConfigUpdateRequest request
	){
		// Same Either handling as the add endpoint, with an update request.
		Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<String>> eitherResult = configV2Service.sellerConfigUpdate(request);

		if (eitherResult.isRight()){
			return eitherResult.get();
		}else {
			Tuple2<ErrorCodeEnum, String> tuple = eitherResult.getLeft();
			return new ResponseV2(tuple._1().getValue(),AssertUtil.formatMsg(tuple._1().getDescription(), tuple._2()),null,null);
		}
	}

	@ApiOperation(value = "销项业务规则配置删除", response = ResponseV2.class, authorizations = {
			@Authorization(value = "x-access-token")
	})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ResponseV2.class) })
	@RequestMapping(value = "/config/{tenantCode}/rule/v1/sales/action/delete", produces = { "application/json" }, method = {
			RequestMethod.POST })
	public ResponseV2<String> sellerConfigDelete(
			@PathVariable("tenantCode") String tenantCode,
			@RequestBody SellerConfigDeleteRequest request
	){
		// The right value is typed Object and its content is ignored.
		Either<Tuple2<ErrorCodeEnum, String>, Object> eitherResult = configV2Service.sellerConfigDelete(request);

		if (eitherResult.isRight()){
			// Success is built here with the fixed code "1" and message, not taken from the
			// service.
			return new ResponseV2("1","成功",null,null);
		}else {
			Tuple2<ErrorCodeEnum, String> tuple = eitherResult.getLeft();
			return new ResponseV2(tuple._1().getValue(),AssertUtil.formatMsg(tuple._1().getDescription(), tuple._2()),null,null);
		}
	}

	@ApiOperation(value = "销项业务规则配置查询", response = ResponseV2.class, authorizations = {
			@Authorization(value = "x-access-token")
	})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = ResponseV2.class) })
	@RequestMapping(value = "/config/{tenantCode}/rule/v1/sales/action/query", produces = { "application/json" }, method = {
			RequestMethod.POST })
	public ResponseV2<DataListResult<SellerConfigQueryDto>> sellerConfigQuery(
			@PathVariable("tenantCode") String tenantCode,
			@RequestBody BatchQueryDTO request
	){
		// The right side carries the paged data list result, returned as is.
		Either<Tuple2<ErrorCodeEnum, String>, ResponseV2<DataListResult<SellerConfigQueryDto>>> eitherResult = configV2Service.sellerConfigQuery(request);

		if (eitherResult.isRight()){
			return eitherResult.get();
		}else {
			Tuple2<ErrorCodeEnum, String> tuple = eitherResult.getLeft();
			// Error mapping is the same as the add endpoint's.
			return new ResponseV2(tuple._1().getValue(),AssertUtil.formatMsg(tuple._1().getDescription(), tuple._2()),null,null);
		}
	}

	// Spring injects the service through this only constructor.
	public ConfigV2Controller(final ConfigV2Service configV2Service){
		this.configV2Service = configV2Service;
	}
}
