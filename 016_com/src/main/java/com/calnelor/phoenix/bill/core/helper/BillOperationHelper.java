package com.calnelor.phoenix.bill.core.helper;

import com.calnelor.xplatframework.model.Response;

import java.util.List;

/**
 * Abandons sales bills without checking the caller's permissions; any authorization has to happen
 * before the call.
 */
public interface BillOperationHelper {

    /**
     * 业务单作废 无权限校验
     *
     * @param needBillIds            待处理业务单
     * @param role                   角色
     * @param sellerGroupId          销方集团ID
     * @param abandonRemark          作废备注
     * @return Response
     */
    Response abandonBillByIdNoPermissions(List<Long> needBillIds, String role, Long sellerGroupId, String abandonRemark);
}
