/*
 * Answers open-API bill queries and usage-status updates, routing each call by
 * `switchPhoenixFlag`. When the flag is true, the first three methods use the v2 query and update
 * clients; when it is false, they use `billMainClient` or `receiptBillUpdateClient` and translate
 * those results into a `Response`. Those three methods catch every exception, log it and return a
 * generic failure rather than throwing. The last two methods ignore the flag and pass the request
 * straight to a client.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.calnelor.adapter.core.client.BillMainClient;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderSaveQueryConditionRequest;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.phoenix.seller.openapi.client.BillQueryClient;
import com.calnelor.phoenix.seller.openapi.client.v2.BillQueryV2Client;
import com.calnelor.phoenix.seller.openapi.client.v2.BillUpdateV2Client;
import com.calnelor.adapter.core.client.ReceiptBillUpdateClient;
import com.calnelor.phoenix.seller.openapi.models.StandardResponse;
import com.calnelor.phoenix.seller.openapi.service.v2.BillQueryV2Service;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.request.BillStatusRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillQueryV2ServiceImpl implements BillQueryV2Service {

    private static final Logger log = LoggerFactory.getLogger(BillQueryV2ServiceImpl.class);

    @Resource
    private BillMainClient billMainClient;

    @Resource
    private ReceiptBillUpdateClient receiptBillUpdateClient;

    @Autowired
    private com.calnelor.phoenix.seller.openapi.client.v2.BillQueryV2Client billQueryV2Client;

    @Autowired
    private BillQueryClient billQueryClient;

    /**
     * Defaults to true when the property is absent; each switch-aware method reads it on every
     * call, so both paths must stay usable.
     */
    @Value("${openapi.xfj.switch.phoenix:true}")
    private Boolean switchPhoenixFlag;

    @Autowired
    BillUpdateV2Client billUpdateV2Client;

    @Override
    public Response<List<String>> queryBizOrderNos(String tenantId, String batchNo, boolean apFlag) {
        try {
            if (switchPhoenixFlag) {
                // A non-numeric `batchNo` makes `parseLong` throw `NumberFormatException`, which
                // the catch below turns into a "查询失败" response. The single batch number is wrapped
                // in a one-element list.
                List<String> billNos = billQueryV2Client.queryOriginalBillNo(Lists.newArrayList(Long.parseLong(batchNo)));
                return Response.ok("查询成功", billNos);
            } else {
                // Only this path uses `tenantId` and `apFlag`; the v2 branch above ignores both
                // parameters.
                com.calnelor.receipt.vo.response.Response<List<BillMain>> response = billMainClient.queryBillsByBatchNo(tenantId, Long.parseLong(batchNo), apFlag);
                if (response.isOk()) {
                    // Keeps only the bill number of each returned `BillMain`, in the order the
                    // client returned them.
                    List<String> billNos = response.getResult().stream().map(BillMain::getBillNo).collect(Collectors.toList());
                    return Response.ok("查询成功", billNos);
                }
                return Response.failed(response.getMessage());

            }

        } catch (Exception ex) {
            log.error("根据批次号查询业务单号失败", (Throwable)ex);
            return Response.failed("查询失败");
        }
    }

    @Override
    public Response<Void> updateBizOrderUsingStatus(String tenantCode, List<Long> batchNos, Integer usingStatus, Long tenantId) {
        try {
            // Built before the branch but read only by the `else` path; the v2 path builds its own
            // `UpdateUsingStatusRequest`.
            BillStatusRequest billStatusRequest = new BillStatusRequest();
            billStatusRequest.setBatchNos(batchNos);
            billStatusRequest.setUsingStatus(usingStatus);

            if (switchPhoenixFlag) {

                // The v2 request identifies the tenant by the numeric `tenantId`, while the legacy
                // path uses `tenantCode`, so callers must supply whichever id the active path
                // needs.
                UpdateUsingStatusRequest request = new UpdateUsingStatusRequest();
                request.setTenantId(tenantId);
                request.setBatchNos(batchNos);
                request.setUsingStatus(usingStatus);
                Response<Void> voidResponse =billUpdateV2Client.updateUsingStatus(request);
                // Failure is detected only by the code matching `Response.Fail`; any other code is
                // reported as success carrying the downstream message.
                if (voidResponse.getCode() == Response.Fail){
                    return  StandardResponse.failed(voidResponse.getMessage());
                }
                return StandardResponse.ok(voidResponse.getMessage());
            } else {
                com.calnelor.receipt.vo.response.Response<Void> response = receiptBillUpdateClient.afterPreInvDeleteBillStatus(tenantCode, billStatusRequest);
                if (response.isOk()) {
                    return StandardResponse.ok("修改成功");
                }
                return Response.failed(response.getMessage());
            }
        } catch (Exception ex) {
            log.error("根据批次号修改业务单的使用状态失败", (Throwable)ex);
            return Response.failed("修改失败");
        }
    }

    @Override
    public Response<Void> updateBizOrderUsingStatus(String tenantId, boolean apFlag, List<String> bizOrderNos, Integer usingStatus) {
        try {
            if (switchPhoenixFlag) {
                // The v2 path checks `usingStatus` and the bill-number list before calling out;
                // the legacy path does no such checks. A null `usingStatus` fails on unboxing
                // here, and the catch below turns that into "修改失败".
                if (usingStatus == 0 || usingStatus == 1) {
                } else {
                    return Response.failed("usingStatus参数值只能为0或1!");
                }
                if (CollectionUtils.isEmpty(bizOrderNos)) {
                    return Response.failed("业务单号不能为空!");
                }
                UpdateUsingStatusRequest request = new UpdateUsingStatusRequest();
                // Unlike the other overload, this path gets the tenant as a string and parses it,
                // so a non-numeric tenant id ends in the catch block.
                request.setTenantId(Long.parseLong(tenantId));
                request.setBillNo(bizOrderNos);
                request.setUsingStatus(usingStatus);
                request.setApFlag(apFlag);
                Response<Void> voidResponse =billUpdateV2Client.updateUsingStatus(request);
                if (voidResponse.getCode() == Response.Fail){
                    return  StandardResponse.failed(voidResponse.getMessage());
                }
                return StandardResponse.ok(voidResponse.getMessage());
            } else {
                com.calnelor.receipt.vo.response.Response<Void> response = billMainClient.updateBillUsingStatusByBillNos(tenantId, apFlag, usingStatus, bizOrderNos);
                if (response.isOk()) {
                    return StandardResponse.ok("修改成功");
                }
                return Response.failed(response.getMessage());
            }
        } catch (Exception ex) {
            log.error("根据业务单号修改业务单的使用状态失败", (Throwable)ex);
            return Response.failed("修改失败");
        }
    }

    /**
     * 保存查询单据条件
     *
     * @param request
     * @return
     */
    @Override
    public OpenV2Response<String> saveBillQueryCondition(BizOrderSaveQueryConditionRequest request) {

        // No switch and no try/catch here: any client exception reaches the caller.
        return billQueryV2Client.saveQueryCondition(request);

    }

    /**
     * 获取查询的单据信息
     *
     * @param condition
     * @return
     */
    @Override
    public BillResponse getBillListByCondition(BillMainQueryCondition condition) {
        // Passed through unchanged; unlike the methods above, this one does not catch exceptions.
        return billQueryClient.getBillListByCondition(condition);
    }


}
