/*
 * Declares the HTTP endpoints of a file-recognition service, all under
 * /ms/api/v1/recog/recFileApi. The endpoints cover scanned-file upload, hierarchy adjustment,
 * unhooking files, queries for pending and submitted files, deletion, submission, statistics,
 * download, permission checks and export. Apart from cancel-hook, which uses PUT, and
 * fetchSubmitResultJob, which takes no body, every method is a POST with one JSON body. Going by
 * their names, the submit-side methods fit a sequence: find pending files, then submit them, then
 * poll progress. Swagger annotations document most operations, but two mappings near the end have
 * none, so they are served without operation metadata.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.MsExportRequest;
import com.calnelor.phoenix.recog.api.model.file.MsExportResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequestU;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindPimInvoiceFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionResponse;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsRecogPimInvoiceFileInfo;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitProcessRequest;
import com.calnelor.phoenix.recog.api.model.file.MsSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsDownLoadResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * recFileApi
 */

public interface RecFileApi {


    @ApiOperation(value = "扫描文件上传", notes = "扫描文件上传", response = MsFileUploadResponse.class,
        tags = {"recFileApi",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFileUploadResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/uploadFile", produces = {
        "application/json"}, method = RequestMethod.POST)
    MsFileUploadResponse uploadFile(@ApiParam @RequestBody MsFileUploadRequest request);


    /**
     * A second upload variant with its own request type. The declared IOException is a checked
     * exception, so it leaves the method and goes to Spring's exception handling instead of being
     * turned into an MsFileUploadResponse.
     */
    @ApiOperation(value = "扫描文件上传U", notes = "扫描文件上传U", response = MsFileUploadResponse.class,
        tags = {"recFileApi",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFileUploadResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/uploadFileU", produces = {
        "application/json"}, method = RequestMethod.POST)
    MsFileUploadResponse uploadFileU(@ApiParam @RequestBody MsFileUploadRequestU request) throws IOException ;


    @ApiOperation(value = "文件层级调整", notes = "文件层级调整", response = MsRecResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/reGenerateHierarchy" , method = RequestMethod.POST)
    MsRecResponse reGenerateHierarchy(@ApiParam(name = "文件层级调整请求参数", value = "json格式", required = true)@RequestBody MsReGenerateHierarchyRequest request);


    /**
     * This is the only PUT mapping. The httpMethod in the docs has to stay in step with the
     * RequestMethod here, or the docs will show a verb the server rejects.
     */
    @ApiOperation(value = "取消挂接", notes = "取消挂接", response = MsRecResponse.class, tags = {
        "recFileApi",}, httpMethod = "PUT", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/cancel-hook" , method = RequestMethod.PUT)
    MsRecResponse cancelHook(@ApiParam(name = "取消挂接参数", value = "json格式", required = true)@RequestBody MsCancelHookRequest request);


    /**
     * Returns pending files. findUnSubmitFilesByRedis further down takes the same request type and
     * returns the same response type.
     */
    @ApiOperation(value = "查询待提交文件", notes = "查询待提交文件", response = MsFindUnSubmitFilesResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFindUnSubmitFilesResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findUnSubmitFiles" , method = RequestMethod.POST)
    MsFindUnSubmitFilesResponse findUnSubmitFiles(@ApiParam(name = "查询待提交文件请求参数", value = "json格式", required = true)@RequestBody MsFindUnSubmitFilesRequest request);

    /**
     * Lists files already submitted. It mirrors the pending-file query, but each has its own
     * request and response types.
     */
    @ApiOperation(value = "查询已提交文件", notes = "查询已提交文件", response = MsFindSubmittedFilesResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFindSubmittedFilesResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findSubmittedFiles" , method = RequestMethod.POST)
    MsFindSubmittedFilesResponse findSubmittedFiles(@ApiParam(name = "查询已提交文件请求参数", value = "json格式", required = true)@RequestBody MsFindSubmittedFilesRequest request);

    /**
     * The Swagger response is the raw class MsRecResponse.class, because a class literal cannot
     * carry List<FileInfoDto>. The generated docs therefore lose the element type that the Java
     * signature declares.
     */
    @ApiOperation(value = "查找文件", notes = "查找文件", response = MsRecResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findFile" , method = RequestMethod.POST)
    MsRecResponse<List<FileInfoDto>> findFile(@ApiParam(name = "", value = "json格式", required = true)@RequestBody MsFindFileRequest request);

    /**
     * Returns a single invoice file's info. findPimInvoiceFileList takes the same request type and
     * returns a list instead, so a change to MsFindPimInvoiceFileRequest affects both.
     */
    @ApiOperation(value = "查找发票文件（发票管理特定服务）", notes = "查找发票文件（发票管理特定服务）", response = MsRecResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findPimInvoiceFile" , method = RequestMethod.POST)
    MsRecResponse<MsRecogPimInvoiceFileInfo> findPimInvoiceFile(@ApiParam(name = "", value = "json格式", required = true)@RequestBody MsFindPimInvoiceFileRequest request);

    /**
     * Deletes files. Unlike cancelHook, it uses POST, and the outcome is reported in a dedicated
     * response type rather than MsRecResponse.
     */
    @ApiOperation(value = "删除文件", notes = "删除文件", response = MsFileDeleteResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFileDeleteResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/deleteFile" , method = RequestMethod.POST)
    MsFileDeleteResponse deleteFile(@ApiParam(name = "删除文件请求参数", value = "json格式", required = true)@RequestBody MsFileDeleteRequest request);

    /**
     * Submits all pending files. The wildcard MsRecResponse<?> fixes no payload type, so callers
     * cannot rely on a typed result in the response.
     */
    @ApiOperation(value = "提交全部待提交文件", notes = "提交全部待提交文件", response = MsRecResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submit" , method = RequestMethod.POST)
    MsRecResponse<?> submit(@ApiParam(name = "文件提交请求参数", value = "json格式", required = true)@RequestBody MsSubmitRequest request);

    /**
     * Submits files by batch, which is narrower than submit above. It returns its own
     * MsFileSubmitResponse.
     */
    @ApiOperation(value = "按批次待提交文件", notes = "按批次待提交文件", response = MsFileSubmitResponse.class, tags = {
            "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFileSubmitResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submitFile" , method = RequestMethod.POST)
    MsFileSubmitResponse submitFile(@ApiParam(name = "文件提交请求参数", value = "json格式", required = true)@RequestBody MsFileSubmitRequest request);

    /**
     * Takes no request body and returns nothing, so a caller can only trigger it and cannot read
     * any result from the method's return value.
     */
    @ApiOperation(value = "拉取提交结果Job", notes = "拉取提交结果Job", tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回")})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/fetchSubmitResultJob" , method = RequestMethod.POST)
    void fetchSubmitResultJob();

    @ApiOperation(value = "文件统计信息", notes = "文件统计信息", response = MsFindStatResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsFindStatResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findStat" , method = RequestMethod.POST)
    MsFindStatResponse findStat(@ApiParam@RequestBody MsFindStatRequest request);

    /**
     * Reports how a submission is being processed, with a SubmitProcessDto as the typed payload.
     * This is the call to poll after submit or submitFile.
     */
    @ApiOperation(value = "查询提交处理情况", notes = "查询提交处理情况", response = MsRecResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submitProcess" , method = RequestMethod.POST)
    MsRecResponse<SubmitProcessDto> submitProcess(@ApiParam@RequestBody MsSubmitProcessRequest request);


    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/downLoadFiles" , method = RequestMethod.POST)
    MsDownLoadResponse downLoadFiles(@ApiParam@RequestBody MsDownLoadRequest request);

    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findUnSubmitFilesByRedis" , method = RequestMethod.POST)
    MsFindUnSubmitFilesResponse findUnSubmitFilesByRedis(@ApiParam(name = "轮询redis查询待提交文件请求参数", value = "json格式", required = true)@RequestBody MsFindUnSubmitFilesRequest request);

    /**
     * List form of findPimInvoiceFile. As with findFile, the Swagger response class is raw, so the
     * List<MsRecogPimInvoiceFileInfo> element type is missing from the docs.
     */
    @ApiOperation(value = "查找发票文件集合（发票管理特定服务）", notes = "查找发票文件集合（发票管理特定服务）", response = MsRecResponse.class, tags = {
            "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findPimInvoiceFileList" , method = RequestMethod.POST)
    MsRecResponse<List<MsRecogPimInvoiceFileInfo>> findPimInvoiceFileList(@ApiParam(name = "", value = "json格式", required = true)@RequestBody MsFindPimInvoiceFileRequest request);

    /**
     * Checks data permission for the request and returns the result in its own response type, not
     * an MsRecResponse wrapper.
     */
    @ApiOperation(value = "校验数据权限", notes = "校验数据权限）", response = MsGetDataPermissionResponse.class, tags = {
            "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsGetDataPermissionResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/getDataPermission" , method = RequestMethod.POST)
    MsGetDataPermissionResponse getDataPermission(@ApiParam(name = "", value = "json格式", required = true)@RequestBody MsGetDataPermissionRequest request);

    @ApiOperation(value = "影像导出", notes = "影像导出）", response = MsExportResponse.class, tags = {
        "recFileApi",}, httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = MsExportResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/exportFile" , method = RequestMethod.POST)
    MsExportResponse exportFile(@ApiParam(name = "", value = "json格式", required = true)@RequestBody MsExportRequest request);
}
