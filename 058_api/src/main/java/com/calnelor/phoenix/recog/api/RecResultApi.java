/*
 * Declares a single POST endpoint through which image-recognition results arrive, handed to the
 * implementation as the raw request body rather than as a bound model.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "recResultApi", description = "识别结果api")
public interface RecResultApi {

	/**
	 * 识别回调
	 * @param recResultRequest 识别回调参数
	 */
	@ApiOperation(value = "影像识别回调", notes = "影像识别回调",
			response = MsRecResultResponse.class, tags = {"recResultApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsRecResultResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recResultApi/recResult",
			method = RequestMethod.POST
	)
	MsRecResultResponse recResult(@ApiParam(name = "影像识别回调", value = "json格式", required = true) @RequestBody String recResultRequest);
}
