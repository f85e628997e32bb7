package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.OperateLogApi;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogDetailRequest;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogDetailResponse;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogListRequest;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogListResponse;
import com.calnelor.phoenix.match.client.model.MsOperateOperateLogRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 操作日志controller <br>
 */
@MSApiV1Match
public class OperateLogController extends BaseController implements OperateLogApi {

    @Override
    public MsGetOperateLogDetailResponse getOperateLogDetail(@RequestBody MsGetOperateLogDetailRequest request) {
        return null;
    }

    /**
     * Lists operation-log entries for the given request.
     */
    @Override
    public MsGetOperateLogListResponse getOperateLogList(@RequestBody MsGetOperateLogListRequest request) {
        return null;
    }

    /**
     * Applies an operation to an operation-log entry.
     */
    @Override
    public MsResponse operateOperateLog(@RequestBody MsOperateOperateLogRequest request) {
        return null;
    }
}
