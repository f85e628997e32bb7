package com.calnelor.phoenix.seller.openapi.model.v2;

import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 业务单批量查询响应: code and message, a page of bills and the errors of a failed query.
 */
@Getter
@Setter
public class BizQueryRep<T> extends BaseResponse {

    private ResPage<T> result;

    private List<ErrorData> errors;
}
