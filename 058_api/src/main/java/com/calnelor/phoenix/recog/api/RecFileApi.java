package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.FileDetailDto;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.MsFileAppendRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileDeleteResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileSubmitResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFilesInsertRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFilesSubmitRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFilesUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindLeftFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindLeftFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindPimInvoiceFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindRepeatFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindStatResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGenerateBatchHierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGenerateBatchHierarchyResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGenerateLevel1HierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGenerateLevel1HierarchyResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionRequest;
import com.calnelor.phoenix.recog.api.model.file.MsGetDataPermissionResponse;
import com.calnelor.phoenix.recog.api.model.file.MsGetFileDetailRequest;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyRequest0;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyResponse;
import com.calnelor.phoenix.recog.api.model.file.MsReGenerateHierarchyResponse0;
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

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 识别文件API
 */
public interface RecFileApi {

    /**
     * 上传文件
     *
     * @param uploadRequest MsFileUploadRequest
     * @return MsFileUploadResponse
     */
    @ApiOperation(value = "扫描文件上传",
            notes = "扫描文件上传",
            response = MsFileUploadResponse.class,
            tags = {"recFileApi"})
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFileUploadResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/uploadFile",
            produces = "application/json",
            consumes = {},
            method = RequestMethod.POST)
    MsFileUploadResponse uploadFile(@ApiParam @RequestBody MsFileUploadRequest uploadRequest);

    /**
     * 批量新批次文件上传
     *
     * @param filesUploadRequest MsFilesUploadRequest
     * @return MsRecResponse
     */
    @ApiOperation(value = "批量新批次文件上传",
            notes = "批量新批次文件上传",
            response = MsRecResponse.class,
            tags = {"recFileApi"})
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/uploadFiles",
            produces = "application/json",
            consumes = {},
            method = RequestMethod.POST)
    MsRecResponse<Void> uploadFiles(@ApiParam @RequestBody MsFilesUploadRequest filesUploadRequest);

    /**
     * 插入文件
     *
     * @param insertFileRequest MsFileUploadRequest
     * @return MsFileUploadResponse
     */
    @ApiOperation(value = "文件插入上传",
            notes = "文件插入上传",
            response = MsFileUploadResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFileUploadResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/insertFile", method = RequestMethod.POST)
    MsFileUploadResponse insertFile(@ApiParam @RequestBody MsFileUploadRequest insertFileRequest);

    /**
     * 批量插入文件
     *
     * @param insertFilesRequest MsFilesInsertRequest
     * @return MsRecResponse
     */
    @ApiOperation(value = "批量文件插入上传",
            notes = "批量文件插入上传",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/insertFiles", method = RequestMethod.POST)
    MsRecResponse<Void> insertFiles(@ApiParam @RequestBody MsFilesInsertRequest insertFilesRequest);

    /**
     * 追加上传
     *
     * @param appendFileRequest MsFileAppendRequest
     * @return MsFileUploadResponse
     */
    @ApiOperation(value = "文件追加上传",
            notes = "文件追加上传",
            response = MsFileUploadResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFileUploadResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/appendFile", method = RequestMethod.POST)
    MsFileUploadResponse appendFile(@ApiParam @RequestBody MsFileAppendRequest appendFileRequest);


    /**
     * 文件层级调整
     *
     * @param reGenerateHierarchyRequest MsReGenerateHierarchyRequest0
     * @return MsReGenerateHierarchyResponse0
     */
    @ApiOperation(value = "文件层级调整",
            notes = "文件层级调整",
            response = MsReGenerateHierarchyResponse0.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsReGenerateHierarchyResponse0.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/reGenerateHierarchy0", method = RequestMethod.POST)
    @Deprecated
    MsReGenerateHierarchyResponse0 reGenerateHierarchy0(
            @ApiParam(name = "文件层级调整请求参数", value = "json格式", required = true) @RequestBody MsReGenerateHierarchyRequest0
                    reGenerateHierarchyRequest);

    /**
     * 文件层级调整
     *
     * @param reGenerateHierarchyRequest MsReGenerateHierarchyRequest
     * @return MsReGenerateHierarchyResponse
     */
    @ApiOperation(value = "文件层级调整",
            notes = "文件层级调整",
            response = MsReGenerateHierarchyResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsReGenerateHierarchyResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/reGenerateHierarchy", method = RequestMethod.POST)
    MsReGenerateHierarchyResponse reGenerateHierarchy(
            @ApiParam(name = "文件层级调整请求参数", value = "json格式", required = true) @RequestBody MsReGenerateHierarchyRequest
                    reGenerateHierarchyRequest);

    /**
     * 根据批次重新生成层级关系
     *
     * @param generateBatchHierarchyRequest MsGenerateBatchHierarchyRequest
     * @return MsGenerateBatchHierarchyResponse
     */
    @ApiOperation(value = "根据批次调整层级关系",
            notes = "根据批次调整层级关系",
            response = MsGenerateBatchHierarchyResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsGenerateBatchHierarchyResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/generateBatchHierarchy", method = RequestMethod.POST)
    MsGenerateBatchHierarchyResponse generateBatchHierarchy(
            @ApiParam(name = "", value = "json格式", required = true) @RequestBody MsGenerateBatchHierarchyRequest
                    generateBatchHierarchyRequest);

    /**
     * 根据批次重新生成层级关系
     *
     * @param generateLevel1HierarchyRequest  MsGenerateLevel1HierarchyRequest
     * @return MsGenerateLevel1HierarchyResponse
     */
    @ApiOperation(value = "根据批次调整层级关系",
            notes = "根据批次调整层级关系",
            response = MsGenerateLevel1HierarchyResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsGenerateLevel1HierarchyResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/generateLevel1Hierarchy", method = RequestMethod.POST)
    MsGenerateLevel1HierarchyResponse generateLevel1Hierarchy(
            @ApiParam(name = "", value = "json格式", required = true) @RequestBody MsGenerateLevel1HierarchyRequest
                    generateLevel1HierarchyRequest);
    /**
     * 查询待提交文件
     *
     * @param findUnSubmitFilesRequest MsFindUnSubmitFilesRequest
     * @return MsFindUnSubmitFilesResponse
     */
    @ApiOperation(value = "查询待提交文件",
            notes = "查询待提交文件",
            response = MsFindUnSubmitFilesResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFindUnSubmitFilesResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findUnSubmitFiles", method = RequestMethod.POST)
    MsFindUnSubmitFilesResponse findUnSubmitFiles(
            @ApiParam(name = "查询待提交文件请求参数", value = "json格式", required = true) @RequestBody MsFindUnSubmitFilesRequest
                    findUnSubmitFilesRequest);

    /**
     * 查询已提交文件
     *
     * @param findSubmittedFilesRequest MsFindSubmittedFilesRequest
     * @return MsFindSubmittedFilesResponse
     */
    @ApiOperation(value = "查询已提交文件",
            notes = "查询已提交文件",
            response = MsFindSubmittedFilesResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFindSubmittedFilesResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findSubmittedFiles", method = RequestMethod.POST)
    MsFindSubmittedFilesResponse findSubmittedFiles(
            @ApiParam(name = "查询已提交文件请求参数", value = "json格式", required = true) @RequestBody MsFindSubmittedFilesRequest
                    findSubmittedFilesRequest);

    /**
     * 查找左侧文件列表信息
     *
     * @param findLeftFilesRequest MsFindLeftFilesRequest
     * @return MsFindLeftFilesResponse
     */
    @ApiOperation(value = "查询左侧文件列表",
            notes = "查询左侧文件列表",
            response = MsFindLeftFilesResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFindLeftFilesResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findLeftFiles", method = RequestMethod.POST)
    MsFindLeftFilesResponse findLeftFiles(
            @ApiParam(name = "查询左侧文件列表请求参数", value = "json格式", required = true) @RequestBody MsFindLeftFilesRequest
                    findLeftFilesRequest);

    /**
     * 根据文件id查找重复文件
     *
     * @param findRepeatFilesRequest MsFindRepeatFilesRequest
     * @return MsRecResponse<List<List<FileInfoDto>>>
     */
    @ApiOperation(value = "根据文件id查找重复文件",
            notes = "根据文件id查找重复文件",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findRepeatFiles", method = RequestMethod.POST)
    MsRecResponse<List<List<FileInfoDto>>> findRepeatFiles(
            @ApiParam(name = "", value = "json格式", required = true) @RequestBody MsFindRepeatFilesRequest findRepeatFilesRequest);

    /**
     * 查找文件
     *
     * @param msFindFileRequest MsFindFileRequest
     * @return MsRecResponse<List<FileInfoDto>>
     */
    @ApiOperation(value = "查找文件",
            notes = "查找文件",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findFile", method = RequestMethod.POST)
    MsRecResponse<List<FileInfoDto>> findFile(
            @ApiParam(name = "",
                    value = "json格式", required = true) @RequestBody MsFindFileRequest msFindFileRequest);

    /**
     * 查找发票文件
     *
     * @param msFindPimInvoiceFileRequest MsFindPimInvoiceFileRequest
     * @return MsRecResponse<MsRecogPimInvoiceFileInfo>
     */
    @ApiOperation(value = "查找发票文件（发票管理特定服务）",
            notes = "查找发票文件（发票管理特定服务）",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findPimInvoiceFile", method = RequestMethod.POST)
    MsRecResponse<MsRecogPimInvoiceFileInfo> findPimInvoiceFile(
            @ApiParam(name = "", value = "json格式", required = true) @RequestBody MsFindPimInvoiceFileRequest msFindPimInvoiceFileRequest);

    /**
     * 删除文件
     *
     * @param deleteFileRequest MsFileDeleteRequest
     * @return MsFileDeleteResponse
     */
    @ApiOperation(value = "删除文件",
            notes = "删除文件",
            response = MsFileDeleteResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFileDeleteResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/deleteFile", method = RequestMethod.POST)
    MsFileDeleteResponse deleteFile(
            @ApiParam(name = "删除文件请求参数", value = "json格式", required = true) @RequestBody MsFileDeleteRequest deleteFileRequest);

    /**
     * 提交全部待提交文件
     *
     * @param submitRequest MsSubmitRequest
     * @return MsRecResponse
     */
    @ApiOperation(value = "提交全部待提交文件",
            notes = "提交全部待提交文件",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submit", method = RequestMethod.POST)
    MsRecResponse<Void> submit(
            @ApiParam(name = "文件提交请求参数", value = "json格式", required = true) @RequestBody MsSubmitRequest submitRequest);

    /**
     * 按批次待提交文件
     *
     * @param submitFilesRequest MsFileSubmitRequest
     * @return MsFileSubmitResponse
     */
    @ApiOperation(value = "按批次待提交文件",
            notes = "按批次待提交文件",
            response = MsFileSubmitResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFileSubmitResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submitFile", method = RequestMethod.POST)
    MsFileSubmitResponse submitFile(
            @ApiParam(name = "文件提交请求参数", value = "json格式", required = true) @RequestBody MsFileSubmitRequest submitFilesRequest);

    /**
     * 已提交文件再次提交
     *
     * @param submitRequest MsFilesSubmitRequest
     * @return MsRecResponse
     */
    @ApiOperation(value = "已提交文件再次提交",
            notes = "已提交文件再次提交",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submitFiles", method = RequestMethod.POST)
    MsRecResponse<Void> submitFiles(
            @ApiParam(name = "文件提交请求参数", value = "json格式", required = true) @RequestBody MsFilesSubmitRequest submitRequest);

    /**
     * 拉取提交结果Job
     */
    @ApiOperation(value = "拉取提交结果Job",
            notes = "拉取提交结果Job",
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回")})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/fetchSubmitResultJob", method = RequestMethod.POST)
    void fetchSubmitResultJob();

    /**
     * 文件统计信息
     *
     * @param findStatRequest MsFindStatRequest
     * @return MsFindStatResponse
     */
    @ApiOperation(value = "文件统计信息",
            notes = "文件统计信息",
            response = MsFindStatResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsFindStatResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findStat", method = RequestMethod.POST)
    MsFindStatResponse findStat(@ApiParam @RequestBody MsFindStatRequest findStatRequest);


    /**
     * 查询提交处理情况
     *
     * @param submitProcessRequest MsSubmitProcessRequest
     * @return MsRecResponse<SubmitProcessDto>
     */
    @ApiOperation(value = "查询提交处理情况",
            notes = "查询提交处理情况",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/submitProcess", method = RequestMethod.POST)
    MsRecResponse<SubmitProcessDto> submitProcess(@ApiParam @RequestBody MsSubmitProcessRequest submitProcessRequest);

    /**
     * 批量下载文件
     *
     * @param downLoadRequest MsDownLoadRequest
     * @return MsDownLoadResponse
     */
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/downLoadFiles", method = RequestMethod.POST)
    MsDownLoadResponse downLoadFiles(@ApiParam @RequestBody MsDownLoadRequest downLoadRequest);


    /**
     * 查询待提交文件
     *
     * @param findUnSubmitFilesRequest MsFindUnSubmitFilesRequest
     * @return MsFindUnSubmitFilesResponse
     */
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findUnSubmitFilesByRedis", method = RequestMethod.POST)
    MsFindUnSubmitFilesResponse findUnSubmitFilesByRedis(
            @ApiParam(name = "轮询redis查询待提交文件请求参数", value = "json格式", required = true) @RequestBody MsFindUnSubmitFilesRequest
                    findUnSubmitFilesRequest);

    /**
     * 获取文件详情
     *
     * @param getFileDetailRequest MsGetFileDetailRequest
     * @return MsRecResponse<FileDetailDto>
     */
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/getFileDetail", method = RequestMethod.POST)
    MsRecResponse<FileDetailDto> getFileDetail(
            @ApiParam(name = "查询文件详情", value = "json格式", required = true) @RequestBody MsGetFileDetailRequest
                    getFileDetailRequest);

    /**
     * 查找发票文件集合(发票管理特定服务）
     *
     * @param msFindPimInvoiceFileRequest MsFindPimInvoiceFileRequest
     * @return MsRecResponse<List<MsRecogPimInvoiceFileInfo>>
     */
    @ApiOperation(value = "查找发票文件集合（发票管理特定服务）",
            notes = "查找发票文件集合（发票管理特定服务）",
            response = MsRecResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsRecResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/findPimInvoiceFileList", method = RequestMethod.POST)
    MsRecResponse<List<MsRecogPimInvoiceFileInfo>> findPimInvoiceFileList(
            @ApiParam(name = "", value = "json格式", required = true) @RequestBody MsFindPimInvoiceFileRequest
                    msFindPimInvoiceFileRequest);

    /**
     * 校验数据权限
     *
     * @param msGetDataPermissionRequest MsGetDataPermissionRequest
     * @return MsGetDataPermissionResponse
     */
    @ApiOperation(value = "校验数据权限",
            notes = "校验数据权限）",
            response = MsGetDataPermissionResponse.class,
            tags = {"recFileApi"},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200,
                    message = "统一返回",
                    response = MsGetDataPermissionResponse.class)})
    @RequestMapping(value = "/ms/api/v1/recog/recFileApi/getDataPermission", method = RequestMethod.POST)
    MsGetDataPermissionResponse getDataPermission(@ApiParam(name = "", value = "json格式", required = true) @RequestBody MsGetDataPermissionRequest msGetDataPermissionRequest);

}
