/*
 * Wraps an open API v2 answer: the code and message inherited from BaseResponse, a typed result
 * and a list of errors. buildResponse creates the response and fills all four in one call.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OpenV2Response<T> extends BaseResponse {
    private List<ErrorData> errors;
    private T result;

    public static <T> OpenV2Response<T> buildResponse(Integer code, String message, T result, List<ErrorData> errors) {
        OpenV2Response<T> response = new OpenV2Response<>();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        response.setErrors(errors);
        return response;
    }
}
