/*
 * Receives the upload API calls and forwards each one to UploadFileService as a
 * SellerUploadRequest with a fixed type key such as "sellerBill", "taxcode" or "terminal". Polling
 * for a finished upload goes through the same service. Most endpoints build the
 * SellerUploadRequest by copying same-named properties from the incoming body with
 * BeanUtils.copyProperties, and the two bill endpoints then set a fixed user role. The
 * red-notification and terminal endpoints take a SellerUploadRequest directly, and only the
 * red-notification endpoint checks the role before delegating.
 */
package com.calnelor.phoenix.file.web.controller;

import com.calnelor.phoenix.file.app.api.UploadFileApi;
import com.calnelor.phoenix.file.app.api.base.PhoenixFileAppPath;
import com.calnelor.phoenix.file.constants.UserRole;
import com.calnelor.phoenix.file.model.SellerUploadRequest;
import com.calnelor.phoenix.file.model.UploadBillAttachmentRequest;
import com.calnelor.phoenix.file.model.UploadFilePollingResponse;
import com.calnelor.phoenix.file.web.service.UploadFileService;
import com.calnelor.xplatframework.apimodel.BasePollingRequest;
import com.calnelor.xplatframework.apimodel.UploadFileRequest;
import com.calnelor.xplatframework.apimodel.UploadFileResponse;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixFileAppPath
public class UploadFileApiController extends BaseAppController implements UploadFileApi {

    /**
     * Does all upload and result-lookup work; every endpoint returns this service's response,
     * except the rejected red-notification case.
     */
    @Autowired
    private UploadFileService uploadFileService;



    /**
     * 销方单据上传
     *
     * @param uploadFileRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse sellerUploadBillFile(@ApiParam(value = "单据上传请求", required = true) @RequestBody UploadFileRequest uploadFileRequest) {

        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        // Copies only properties whose names and types match on both classes; anything
        // UploadFileRequest lacks keeps the SellerUploadRequest default.
        BeanUtils.copyProperties(uploadFileRequest, sellerUploadRequest);

        // Set after the copy so that a same-named property in the request cannot replace the
        // seller role.
        sellerUploadRequest.setUserRole(UserRole.SELLER.value());

        // The second argument names the upload type; purchaser bills go through the same call with
        // "purchaserBill".
        return uploadFileService.uploadFile(sellerUploadRequest, "sellerBill");
    }

    /**
     * 购方单据上传
     *
     * @param uploadFileRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse purchaserUploadBillFile(@ApiParam(value = "单据上传请求", required = true) @RequestBody UploadFileRequest uploadFileRequest) {

        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        BeanUtils.copyProperties(uploadFileRequest, sellerUploadRequest);

        // Same flow as the seller endpoint, with the purchaser role fixed after the copy.
        sellerUploadRequest.setUserRole(UserRole.PURCHASER.value());

        return uploadFileService.uploadFile(sellerUploadRequest, "purchaserBill");
    }

    /**
     * 税编上传
     *
     * @param uploadFileRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse uploadTaxCodeFile(@ApiParam(value = "税编上传请求", required = true) @RequestBody UploadFileRequest uploadFileRequest) {
        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        // No role is assigned for tax-code uploads; the request carries only what was copied from
        // the body.
        BeanUtils.copyProperties(uploadFileRequest, sellerUploadRequest);
        return uploadFileService.uploadFile(sellerUploadRequest, "taxcode");
    }


    /**
     * 拆票配置上传
     *
     * @param uploadFileRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse uploadSplitConfigFile(@RequestBody UploadFileRequest uploadFileRequest) {

        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        // Split, title and person configuration uploads follow the same copy-then-delegate pattern
        // and differ only in the type key.
        BeanUtils.copyProperties(uploadFileRequest, sellerUploadRequest);

        return uploadFileService.uploadFile(sellerUploadRequest, "splitConfig");
    }


    /**
     * 抬头对照配置上传
     *
     * @param uploadFileRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse uploadTitleConfigFile(@RequestBody UploadFileRequest uploadFileRequest) {
        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        BeanUtils.copyProperties(uploadFileRequest, sellerUploadRequest);

        return uploadFileService.uploadFile(sellerUploadRequest, "titleConfig");
    }


    /**
     * 人员对照配置上传
     *
     * @param uploadFileRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse uploadpersonConfigFile(@RequestBody UploadFileRequest uploadFileRequest) {
        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        BeanUtils.copyProperties(uploadFileRequest, sellerUploadRequest);

        return uploadFileService.uploadFile(sellerUploadRequest, "personConfig");
    }

    /**
     * 单据附件上传
     *
     * @param uploadBillAttachmentRequest 上传请求
     * @return
     */
    @Override
    public UploadFileResponse uploadBillAttachment(@ApiParam(value = "单据附件上传请求", required = true) @RequestBody UploadBillAttachmentRequest uploadBillAttachmentRequest) {
        SellerUploadRequest sellerUploadRequest = new SellerUploadRequest();
        // Copies from UploadBillAttachmentRequest instead, so only its properties with matching
        // names reach the service.
        BeanUtils.copyProperties(uploadBillAttachmentRequest, sellerUploadRequest);

        return uploadFileService.uploadFile(sellerUploadRequest, "billAttachment");
    }

    @Override
    public UploadFilePollingResponse getUploadFileResult(@ApiParam(value = "查询请求", required = true) @RequestBody BasePollingRequest pollingRequest) {
        // Looks up the outcome of an earlier upload through the service; the polling request is
        // passed on unchanged.
        return uploadFileService.getUploadFileResult(pollingRequest);
    }

    /**
     * 红字通知导入
     *
     * @return
     */
    @Override
    public UploadFileResponse uploadRedNotificationFile(@ApiParam(value = "单据上传请求", required = true) @RequestBody SellerUploadRequest uploadRequest) {

        // Here the role comes from the caller rather than being fixed, so it is checked: only the
        // purchaser or seller value is accepted.
        if (UserRole.PURCHASER.value() == uploadRequest.getUserRole()
                 || UserRole.SELLER.value() == uploadRequest.getUserRole()) {
            return uploadFileService.uploadFile(uploadRequest, "redNotification");
        }else {
            // Any other role returns a failure response, whose message says the userRole parameter
            // is incorrect, without calling the service.
            return
                    UploadFileResponse.fail("userRole传参不正确，请检查");
        }
    }

    /**
     * 终端导入
     *
     * @param uploadRequest
     * @return
     */
    @Override
    public UploadFileResponse uploadTerminalFile(@ApiParam(value = "终端导入上传请求", required = true) @RequestBody SellerUploadRequest uploadRequest) {

        // Unlike the red-notification endpoint, this passes the request and its role through with
        // no check.
        return uploadFileService.uploadFile(uploadRequest, "terminal");

    }
}
