/*
 * Declares one upload call that takes an UploadMessage together with the caller's UserInfo and
 * returns a framework Response.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

public interface BillUploadService {

    /**
     * 上传文件到分布式文件系统
     *
     * @param message
     * @param user
     * @return
     */
    Response uploadBill(UploadMessage message, UserInfo user);

}
