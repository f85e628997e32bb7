/*
 * Declares splitting and merging of bill line items. Each operation has a preview or validation
 * call paired with a call that performs it. A further call reads the item data that is used before
 * a merge.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.xplatframework.model.Response;

public interface BillItemSplitAndMergeService {
    /**
     * Preview call paired with splitBillItem. Both return an untyped Response, so the payload
     * shape is set by the implementation.
     */
    Response splitBillItemPreview(SplitBillItemPreviewRequest splitBillItemPreviewRequest);

    Response splitBillItem(SplitBillItemRequest splitBillItemRequest);

    //合并明细
    Response mergeBillItemValidatePreview(MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest);
    /**
     * Performs the merge that mergeBillItemValidatePreview checks. Nothing in this contract forces
     * the preview to be called first.
     */
    Response mergeBillItem(MergeBillItemRequest mergeBillItemRequest);

    /**
     * Unlike the split and merge calls, this one returns a typed response rather than a bare
     * Response.
     */
    PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(GetPreMergeBillItemDataFromEsRequest request);

}
