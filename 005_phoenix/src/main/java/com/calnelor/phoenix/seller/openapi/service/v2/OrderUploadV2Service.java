/*
 * Contract for the v2 order upload: takes an UploadRequest and answers the upload result wrapped
 * in an OpenV2Response.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;

/**
 * 订单上传
 */
public interface OrderUploadV2Service {

    OpenV2Response<BizOrderUploadResult> uploadOrder(UploadRequest request);
}
