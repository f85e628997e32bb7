/*
 * Exposes the app's export endpoints and forwards each one to the phoenix-file service through the
 * Feign client ExportFileApiClient, returning the remote Response unchanged. Config calls (delete,
 * save, list) pass straight through. Export calls first check or set the user role. export needs
 * the caller to supply one, exportAP overwrites it with "AP", and the two inventory-by-condition
 * endpoints set SELLER or PURCHASER. This lets one remote method serve both sides. The controller
 * keeps no state beyond its injected beans.
 */
package com.calnelor.phoenix.file.web.controller;

import com.calnelor.phoenix.file.app.api.ExportFileApi;
import com.calnelor.phoenix.file.app.api.base.PhoenixFileAppPath;
import com.calnelor.phoenix.file.constants.UserRole;
import com.calnelor.phoenix.file.model.DeleteConfigRequest;
import com.calnelor.phoenix.file.model.ExportFileRequest;
import com.calnelor.phoenix.file.model.QueryConfigRequest;
import com.calnelor.phoenix.file.model.QueryConfigResponse;
import com.calnelor.phoenix.file.model.SaveConfigRequest;
import com.calnelor.phoenix.file.web.client.ExportFileApiClient;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.phoenix.oss.model.FileTypeSettings;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.swagger.annotations.ApiParam;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixFileAppPath
public class ExportFileApiController implements ExportFileApi {

    private static final Logger logger = LoggerFactory.getLogger(FileDownloadApiController.class);

    @Autowired
    ExportFileApiClient exportFileApiClient;

    @Autowired
    private FileTypeSettings fileTypeSettings;

    @Override
    public Response deleteConfig(@ApiParam(value = "请求参数") @RequestBody DeleteConfigRequest deleteConfigRequest) {
        return exportFileApiClient.deleteConfig(deleteConfigRequest);
    }

    @Override
    public Response saveConfig(@RequestBody @ApiParam("请求参数") SaveConfigRequest saveConfigRequest) {
        return exportFileApiClient.saveConfig(saveConfigRequest);
    }

    @Override
    public QueryConfigResponse getConfigList(@RequestBody @ApiParam("请求参数") QueryConfigRequest queryConfigRequest) {
        // The request is serialized to JSON only for the log line, and the same object is then
        // forwarded.
        logger.info("app getConfigList queryConfigRequest--->:{}", JsonUtils.writeObjectToFastJson(queryConfigRequest));
        return exportFileApiClient.getConfigList(queryConfigRequest);
    }

    @Override
    public Response export(@RequestBody @ApiParam("请求参数") ExportFileRequest exportFileRequest) {
        // A missing body or role returns a failed Response at once, and the remote service is not
        // called.
        if (Objects.isNull(exportFileRequest) || Objects.isNull(exportFileRequest.getUserRole())) {
            return Response.failed("userRole参数传递不能为空.");
        }
        // Logging happens after validation, so rejected requests are not logged here.
        logger.info("app export exportFileRequest----->:{}", JsonUtils.writeObjectToFastJson(exportFileRequest));
        return exportFileApiClient.export(exportFileRequest);
    }

    @Override
    public Response exportAP(@RequestBody @ApiParam("请求参数")  ExportFileRequest exportFileRequest) {
        // Any role the caller sent is replaced, so this endpoint always exports as "AP" through
        // the same remote export method.
        exportFileRequest.setUserRole("AP");
        return exportFileApiClient.export(exportFileRequest);
    }

    @Override
    public Response exportInvoiceInventoryByCondition(@RequestBody @ApiParam("查询待导出发票库存")
                                                              ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest) {
        // A missing body returns a failed Response without a remote call.
        if (Objects.isNull(exportInvoiceInventoryByConditionRequest)) {
            return Response.failed("userRole参数传递不能为空.");
        }
        // The role is set on the server side from the endpoint, so a role supplied by the client
        // has no effect.
        exportInvoiceInventoryByConditionRequest.setUserRole(UserRole.SELLER.value());
        logger.info("ar exportInvoiceInventoryByConditionRequest userRole----->:{}", exportInvoiceInventoryByConditionRequest.getUserRole());
        return exportFileApiClient.exportInvoiceInventoryByCondition(exportInvoiceInventoryByConditionRequest);
    }

    @Override
    public Response exportInvoiceInventoryByConditionAP(@RequestBody @ApiParam("查询待导出发票库存")
                                                                ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest) {
        if (Objects.isNull(exportInvoiceInventoryByConditionRequest)) {
            return Response.failed("userRole参数传递不能为空.");
        }
        // This is the same as the seller variant except that it sets PURCHASER, so the remote
        // service separates the two by this field alone.
        exportInvoiceInventoryByConditionRequest.setUserRole(UserRole.PURCHASER.value());
        logger.info("ap exportInvoiceInventoryByConditionRequest userRole----->:{}", exportInvoiceInventoryByConditionRequest.getUserRole());
        return exportFileApiClient.exportInvoiceInventoryByCondition(exportInvoiceInventoryByConditionRequest);
    }
}
