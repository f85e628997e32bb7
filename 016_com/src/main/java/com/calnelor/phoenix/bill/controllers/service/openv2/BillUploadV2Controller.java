/*
 * Exposes the version 2 upload operations for business orders, such as upload only, upload with
 * issuing or splitting, and upload with a view of the result. Each method passes its input to
 * BillUploadV2Service and returns the service's response unchanged. The TaskReply returned by the
 * issuing calls is paired with pollingIssueResult and pollingSplitResult, which read results by a
 * task id taken from the URL path.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.calnelor.phoenix.bill.client.api.openv2.BillUploadApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.SplitIssueRequest;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.bill.services.openv2.BillUploadV2Service;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desp BillUploadController 上传业务单
 */
@RestController
@MsPhoenixBillApi
public class BillUploadV2Controller implements BillUploadApi {

    @Autowired
    BillUploadV2Service billUploadV2Service;

    /**
     * 上传业务单
     */
    @Override
    public OpenV2Response<BizOrderUploadResult> uploadBill(@RequestBody UploadMessage uploadMessage) {
        return billUploadV2Service.uploadBill(uploadMessage);
    }

    /**
     * 业务单上传并开票
     */
    @Override
    public OpenV2Response<TaskReply> uploadBillAndIssue(@RequestBody UploadMessage uploadMessage) {
        return billUploadV2Service.uploadBillAndIssue(uploadMessage);
    }

    /**
     * 业务单上传并简单开票
     */
    @Override
    public OpenV2Response<TaskReply> uploadBillAndIssueSimple(@RequestBody UploadMessage uploadMessage) {
        // The service method's name puts the words in a different order
        // (uploadBillAndSimpleIssue), but it is the one this endpoint calls.
        return billUploadV2Service.uploadBillAndSimpleIssue(uploadMessage);
    }

    @Override
    public OpenV2Response<List<UnIssuedPreinvoice>> uploadBillAndSimpleSplit(@RequestBody UploadMessage uploadMessage) {
        // Returns the unissued pre-invoices from the service directly rather than a TaskReply to
        // poll.
        return billUploadV2Service.uploadBillAndSimpleSplit(uploadMessage);
    }

    @Override
    public OpenV2Response<TaskReply> autoSplitOrIssue(
            @ApiParam("业务单拆票开具") @RequestBody SplitIssueRequest splitIssueRequest) {
        // Only three fields of the request are passed on: the sales-bill id list, the terminal
        // code and the auto-issue flag, which selects between splitting and issuing.
        return billUploadV2Service.autoSplitOrIssue(
                splitIssueRequest.getSalesbillIdList(),
                splitIssueRequest.getTerminalCode(),
                splitIssueRequest.getIsAutoIssueFlag());
    }

    @Override
    public OpenV2Response<IssueResult> pollingIssueResult(@PathVariable(name = "taskId") String taskId) {
        // taskId is bound from the path variable named "taskId" and passed on as given.
        return billUploadV2Service.pollingIssueResult(taskId);
    }

    /**
     * 粗粒度接口。业务单上传并查询上传单据的视图
     */
    @Override
    public OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(@RequestBody UploadMessage uploadMessage) {
        return billUploadV2Service.uploadBillAndView(uploadMessage);
    }

    @Override
    public OpenV2Response<PollingSplitResult> pollingSplitResult(@PathVariable(name = "taskId") String taskId) {
        // Takes the split result by the same path-bound task id, in the shape that splitByNos
        // returns.
        return billUploadV2Service.pollingSplitResult(taskId);
    }

}
