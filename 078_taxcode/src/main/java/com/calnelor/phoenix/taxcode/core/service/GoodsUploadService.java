/*
 * Declares one operation that uploads tax codes from an upload message for the given user and
 * returns a framework response.
 */
package com.calnelor.phoenix.taxcode.core.service;

import com.calnelor.phoenix.taxcode.client.model.UploadMessage;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

public interface GoodsUploadService {

    Response uploadTaxCode(UploadMessage msg,UserInfo userInfo);
}
