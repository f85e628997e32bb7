/*
 * Declares the GET endpoint /security/download, which sends a stored object, named by its OSS key,
 * back to the caller. The method returns void and receives the raw servlet request and response,
 * so the implementation writes content and headers itself.
 */
package com.calnelor.phoenix.file.app.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "bill-file", description = "文件服务API4.0")
public interface FileDownloadApi {

    /**
     * The key parameter is required, so a request without it fails binding before the method runs.
     * fileDisplayName may be absent and then arrives as null. view is false unless set, e.g.
     * ?key=a&view=true asks for preview.
     */
    @ApiOperation(value = "下载文件", notes = "", response = Void.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = {"Download", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "下载文件", response = Void.class)})
    @RequestMapping(value = "/security/download",
            produces = {"application/json"},
            method = RequestMethod.GET)
    void downloadFile(HttpServletRequest request,
                      HttpServletResponse response,
                      @ApiParam(value = "文件oss key", required = true) @RequestParam(value = "key") String ossKey,
                      @ApiParam(value = "下载显示名称") @RequestParam(value = "fileDisplayName", required = false) String fileDisplayName,
                      @ApiParam(value = "是否预览") @RequestParam(value = "view", required = false, defaultValue = "false") boolean view) throws Exception;

}
