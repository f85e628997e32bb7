/*
 * Declares one POST at open/bill/completionQuery that takes a map from string keys to string lists
 * as an aggregate query, and returns an OpenApiResponse rather than the Response type used by the
 * other interfaces.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface BizorderCompletionApi {

    @RequestMapping(value = "open/bill/completionQuery",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenApiResponse completionQuery(@ApiParam("聚合查询请求") @RequestBody Map<String, List<String>> request);
}
