/*
 * Spring service that forwards split and merge operations on bill items to the injected item
 * client, one client call per method, with no state besides that client. Preview and validation
 * calls sit beside the committing split and merge calls, but this class does not require a preview
 * before the matching commit. Each method catches any exception from the client, prints its stack
 * trace and returns a failure result instead of throwing, so callers must check the result's code
 * rather than rely on exceptions.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.web.client.BillItemClient;
import com.calnelor.phoenix.bill.web.core.service.BillItemSplitAndMergeService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 账单拆分合并实现
 *
 */
@Service
public class BillSplitAndMergeServiceImpl extends BaseService implements BillItemSplitAndMergeService {

    @Autowired
    private BillItemClient billItemClient;

    @Override
    public Response splitBillItemPreview(SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        Response response;
        try {
            // Only Exception is caught, so an Error thrown during the client call still
            // propagates.
            response = billItemClient.splitBillItemPreview(splitBillItemPreviewRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The caller gets only this fixed failure text; the exception's own message appears
            // only in the printed stack trace.
            response = Response.failed("拆分预览校验500异常.");
        }

        return response;
    }

    @Override
    public Response splitBillItem(SplitBillItemRequest splitBillItemRequest) {
        Response response;
        try {
            response = billItemClient.splitBillItem(splitBillItemRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The same catch-and-replace pattern as the preview: a failed split never throws to
            // the caller.
            response = Response.failed("拆分500异常.");
        }

        return response;
    }

    @Override
    public Response mergeBillItemValidatePreview(MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
        Response response;
        try {
            response = billItemClient.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.failed("合并预览校验500异常.");
        }

        return response;
    }

    @Override
    public Response mergeBillItem(MergeBillItemRequest mergeBillItemRequest) {
        Response response;
        try {
            response = billItemClient.mergeBillItem(mergeBillItemRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure text differs per method, which is the only way a caller can tell which
            // operation failed.
            response = Response.failed("合并500异常.");
        }

        return response;
    }

    @Override
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
        PreMergeBillItemDataResponse response;
        try {
            response = billItemClient.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // The typed result is not a plain Response, so the failure is built by hand: code set
            // to Response.Fail and the message taken from the exception, which may be null.
            response = new PreMergeBillItemDataResponse();
            response.setCode(Response.Fail);
            response.setMessage(e.getMessage());
        }

        return response;
    }
}
