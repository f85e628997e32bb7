package com.calnelor.phoenix.recog.app.api;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.file.MsCancelHookRequest;
import com.calnelor.phoenix.recog.api.model.file.SubmitProcessDto;
import com.calnelor.phoenix.recog.app.api.model.file.CheckSectionRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FileDeleteRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FileDeleteResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FileSubmitRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FileSubmitResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FileUploadDto;
import com.calnelor.phoenix.recog.app.api.model.file.FindStatRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FindStatResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FindSubmittedFilesResponse;
import com.calnelor.phoenix.recog.app.api.model.file.FindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.app.api.model.file.FindUnSubmitFilesResponse;
import com.calnelor.phoenix.recog.app.api.model.file.GetDataPermissionRequest;
import com.calnelor.phoenix.recog.app.api.model.file.GetDataPermissionResponse;
import com.calnelor.phoenix.recog.app.api.model.file.ReGenerateHierarchyRequest;
import com.calnelor.phoenix.recog.app.api.model.file.ReGenerateHierarchyResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.DownLoadRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.DownLoadResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.ExportRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.ExportResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件接口 of the app, under the recog paths the user context interceptor covers; each one hands on
 * to the recognition service's file API with the user of the request.
 */
public interface RecFileApi {

    /**
     * 上传文件
     */
    @ApiOperation(value = "上传文件", notes = "上传文件", response = MsRecResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/uploadFile", method = RequestMethod.POST)
    MsRecResponse<Long> uploadFile(@ApiParam(name = "文件上传请求参数", value = "json格式", required = true) @RequestBody FileUploadDto uploadDto);

    /**
     * 上传文件(multipart)
     */
    @ApiOperation(value = "上传文件(multipart)", notes = "上传文件(multipart)", response = MsRecResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/uploadFileU", method = RequestMethod.POST,
            consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    MsRecResponse<Long> uploadFileU(@ApiParam(value = "fileU") @RequestPart(value = "fileU") MultipartFile fileU,
                                    @RequestParam(value = "batchId") Long batchId,
                                    @RequestParam(value = "headFileId") Long headFileId,
                                    @RequestParam(value = "tags") String tags,
                                    @RequestParam(value = "fileOrder") int fileOrder) throws IOException;

    /**
     * 调整层级关系
     */
    @ApiOperation(value = "调整层级关系", notes = "调整层级关系", response = ReGenerateHierarchyResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = ReGenerateHierarchyResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/reGenerateHierarchy", method = RequestMethod.POST)
    ReGenerateHierarchyResponse reGenerateHierarchy(@ApiParam(name = "文件层级调整请求参数", value = "json格式", required = true) @RequestBody ReGenerateHierarchyRequest reGenerateHierarchyRequest);

    /**
     * 取消挂接
     */
    @ApiOperation(value = "取消挂接", notes = "取消挂接", response = MsRecResponse.class, tags = {"recFileApi",},
            httpMethod = "PUT", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/cancel-hook", method = RequestMethod.PUT)
    MsRecResponse cancelHook(@ApiParam(name = "取消挂接参数", value = "json格式", required = true) @RequestBody MsCancelHookRequest cancelHookRequest);

    /**
     * 查询待提交文件
     */
    @ApiOperation(value = "查询待提交文件", notes = "查询待提交文件", response = FindUnSubmitFilesResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FindUnSubmitFilesResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/findUnSubmitFiles", method = RequestMethod.POST)
    FindUnSubmitFilesResponse findUnSubmitFiles(@ApiParam(name = "查询待提交文件请求参数", value = "json格式", required = true) @RequestBody FindUnSubmitFilesRequest findUnSubmitFilesRequest);

    /**
     * 查询已提交文件
     */
    @ApiOperation(value = "查询已提交文件", notes = "查询已提交文件", response = FindSubmittedFilesResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FindSubmittedFilesResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/findSubmittedFiles", method = RequestMethod.POST)
    FindSubmittedFilesResponse findSubmittedFiles(@ApiParam(name = "查询已提交文件请求参数", value = "json格式", required = true) @RequestBody FindSubmittedFilesRequest findSubmittedFilesRequest);

    /**
     * 删除文件
     */
    @ApiOperation(value = "删除文件", notes = "删除文件", response = FileDeleteResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FileDeleteResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/deleteFile", method = RequestMethod.POST)
    FileDeleteResponse deleteFile(@ApiParam(name = "删除文件请求参数", value = "json格式", required = true) @RequestBody FileDeleteRequest fileDeleteRequest);

    /**
     * 提交
     */
    @ApiOperation(value = "提交", notes = "提交", response = MsRecResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/submit", method = RequestMethod.POST)
    MsRecResponse<?> submit();

    /**
     * 文件提交
     */
    @Deprecated
    @ApiOperation(value = "文件提交", notes = "文件提交", response = FileSubmitResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FileSubmitResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/submitFile", method = RequestMethod.POST)
    FileSubmitResponse submitFile(@ApiParam(name = "文件提交请求参数", value = "json格式", required = true) @RequestBody FileSubmitRequest fileSubmitRequest);

    /**
     * 查找统计信息
     */
    @ApiOperation(value = "查找统计信息", notes = "查找统计信息", response = FindStatResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FindStatResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/findStat", method = RequestMethod.POST)
    FindStatResponse findStat(@ApiParam(name = "查找统计信息请求参数", value = "json格式", required = true) @RequestBody FindStatRequest findStatRequest);

    /**
     * 提交进度查询
     */
    @ApiOperation(value = "提交进度查询", notes = "提交进度查询", response = MsRecResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/submitProcess", method = RequestMethod.POST)
    MsRecResponse<SubmitProcessDto> submitProcess();

    /**
     * 下载文件
     */
    @ApiOperation(value = "下载文件", notes = "下载文件", response = DownLoadResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = DownLoadResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/downLoadFile", method = RequestMethod.POST)
    DownLoadResponse downLoadFile(@ApiParam(name = "下载文件请求参数", value = "json格式", required = true) @RequestBody DownLoadRequest downLoadRequest);

    /**
     * 查询已识别文件
     */
    @ApiOperation(value = "查询已识别文件", notes = "查询已识别文件", response = FindUnSubmitFilesResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = FindUnSubmitFilesResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/listRecognizedFiles", method = RequestMethod.POST)
    FindUnSubmitFilesResponse listRecognizedFiles(@ApiParam(name = "查询已识别文件请求参数", value = "json格式", required = true) @RequestBody FindUnSubmitFilesRequest findUnSubmitFilesRequest);

    /**
     * 获取数据权限
     */
    @ApiOperation(value = "获取数据权限", notes = "获取数据权限", response = GetDataPermissionResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = GetDataPermissionResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/getDataPermission", method = RequestMethod.POST)
    GetDataPermissionResponse getDataPermission(@ApiParam(name = "获取数据权限请求参数", value = "json格式", required = true) @RequestBody GetDataPermissionRequest getDataPermissionRequest);

    /**
     * 校验部门
     */
    @ApiOperation(value = "校验部门", notes = "校验部门", response = MsRecResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/checkSection", method = RequestMethod.POST)
    MsRecResponse checkSection(@ApiParam(name = "校验部门请求参数", value = "json格式", required = true) @RequestBody CheckSectionRequest checkSectionRequest);

    /**
     * 影像文件导出
     */
    @ApiOperation(value = "影像文件导出", notes = "影像文件导出", response = ExportResponse.class, tags = {"recFileApi",},
            httpMethod = "POST", produces = "application/json;charset=UTF-8")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = ExportResponse.class),
    })
    @RequestMapping(value = "/api/v1/recog/recFileApi/exportFile", method = RequestMethod.POST)
    ExportResponse exportFile(@ApiParam(name = "影像文件导出请求参数", value = "json格式", required = true) @RequestBody ExportRequest exportRequest);
}
