/*
 * Declares bill upload operations: a user-bound upload, a pre-refresh re-upload, and helpers that
 * build the upload response and the request headers.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import io.vavr.control.Either;

import java.util.HashMap;
import java.util.Map;

public interface BillUploadService {

    /**
     * 单据上传
     *
     * @param request
     * @return
     */
    Response uploadBill(UploadMessage request, UserInfo userInfo);

    /**
     * 单据上传单据重刷
     *
     * @param request
     * @return
     */
    Response uploadBillPreRefresh(UploadMessage request);

    /**
     * Builds a Response carrying a Long from the request, the user, an untyped error map and an
     * upload type string.
     */
    Response<Long> getResponse(UploadMessage request, UserInfo userInfo, Map errorMap, String uploadType);

    /**
     * Either holds a String on the left or a header map on the right.
     */
    Either<String, HashMap<String, Object>> buildHeader(UploadMessage request, UserInfo userInfo);
}
