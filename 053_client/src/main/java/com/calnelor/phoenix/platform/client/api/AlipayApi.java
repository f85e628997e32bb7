/*
 * Declares the HTTP contract for Alipay-related endpoints as Spring MVC mappings plus Swagger
 * documentation, and has no behaviour of its own. An implementing controller supplies the method
 * bodies, and Spring reads the mappings from these interface methods, so paths, verbs and
 * parameter names are fixed here. Five methods return MsAlipayResponse serialized as JSON.
 * receiveNotify returns nothing and gets the raw servlet request and response, so its
 * implementation reads the notification and writes the reply itself. Input arrives in three ways:
 * required request parameters, a JSON body bound to MsMessageContentRequest, or the untouched
 * servlet request. Renaming a path or parameter here changes the wire contract for every caller.
 */
package com.calnelor.phoenix.platform.client.api;

import com.calnelor.phoenix.platform.client.model.MsAlipayResponse;
import com.calnelor.phoenix.platform.client.model.MsMessageContentRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "alipay", description = "the alipay API")
public interface AlipayApi {

    /**
     * GET /alipay/getToken : 回调地址获取code
     *
     * @param appId       app_id (required)
     * @param appAuthCode app_auth_code (required)
     * @param groupFlag   group_flag (required)
     * @return 返回对象 (status code 200)
     */
    @ApiOperation(tags = { "alipayOpen" }, value = "回调地址获取code", notes = "", response = MsAlipayResponse.class, authorizations = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsAlipayResponse.class) })
    @RequestMapping(value = "/alipay/getToken", 
        produces = "application/json", 
        method = RequestMethod.GET)
    public MsAlipayResponse getToken(@ApiParam(value = "",required=true) @RequestParam(value = "app_id", required = true)  String appId,@RequestParam(value = "app_auth_code", required = true)  String appAuthCode,@RequestParam(value = "group_flag", required = true)  String groupFlag);

    
    /**
     * POST /alipay/receiveNotify : 异步通知验签
     * 提供通知验签
     *
     * @param request  通知请求
     * @param response 通知响应
     */
    @ApiOperation(tags = { "alipayOpen" }, value = "异步通知验签", notes = "", response = MsAlipayResponse.class, authorizations = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsAlipayResponse.class) })
    @RequestMapping(value = "/alipay/receiveNotify", 
        produces = "application/json", 
        method = RequestMethod.POST)
    public void  receiveNotify(@ApiParam(value = "",required=true) HttpServletRequest request, HttpServletResponse response);

  
    /**
     * GET /alipay/getUserInfo : 获取会员信息
     * 获取会员信息
     *
     * @param appId app_id (required)
     * @return 返回对象 (status code 200)
     */
    @ApiOperation(tags = { "alipayOpen" }, value = "获取会员信息", notes = "", response = MsAlipayResponse.class, authorizations = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsAlipayResponse.class) })
    @RequestMapping(value = "/alipay/getUserInfo", 
        produces = "application/json", 
        method = RequestMethod.GET)
    public MsAlipayResponse getUserInfo(@ApiParam(value = "",required=true) @RequestParam(value = "app_id", required = true)  String appId);

    /**
     * GET /alipay/shortlinkCreate : 生活号推广短链创建
     * 生活号推广短链创建
     *
     * @param groupFlag groupFlag (required)
     * @param sceneId   sceneId (required)
     * @return 返回对象 (status code 200)
     */
    @ApiOperation(tags = { "alipayOpen" }, value = "生活号推广短链创建", notes = "", response = MsAlipayResponse.class, authorizations = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsAlipayResponse.class) })
    @RequestMapping(value = "/alipay/shortlinkCreate", 
        produces = "application/json", 
        method = RequestMethod.GET)
    public MsAlipayResponse shortlinkCreate(@ApiParam(value = "",required=true) @RequestParam(value = "groupFlag",required = true) String groupFlag,
    @RequestParam(value = "sceneId",required = true) String sceneId);
	

    /**
     * POST /alipay/messageContentSend : 生成生活号图文消息内容链接
     * 生成生活号图文消息内容链接
     *
     * @param msMessageContentRequest     请求参数 (required)
     * @return 返回对象 (status code 200)
     */
    @ApiOperation(tags = { "alipayOpen" }, value = "生成生活号图文消息内容链接", notes = "", response = MsAlipayResponse.class, authorizations = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsAlipayResponse.class) })
    @RequestMapping(value = "/alipay/messageContentSend", 
        produces = "application/json", 
        method = RequestMethod.POST)
    public MsAlipayResponse messageContentSend(@ApiParam(name = "文件提交请求参数", value = "json格式" ,required=true) @RequestBody MsMessageContentRequest msMessageContentRequest );

    /**
     * POST /alipay/messageSingleSend : 单发模板消息
     * 单发模板消息
     *
     * @param messageSingle     请求参数 (required)
     * @param groupFlag         groupFlag (required)
     * @return 返回对象 (status code 200)
     */
    @ApiOperation(tags = { "alipayOpen" }, value = "单发模板消息", notes = "", response = MsAlipayResponse.class, authorizations = {})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsAlipayResponse.class) })
    @RequestMapping(value = "/alipay/messageSingleSend", 
        produces = "application/json", 
        method = RequestMethod.POST)
    public MsAlipayResponse messageSingleSend(@ApiParam(value = "json格式", name = "模板消息内容"   ,required=true) 
    @RequestParam(value = "messageSingle",required = true) String messageSingle,
    @RequestParam(value = "groupFlag",required = true) String groupFlag);
}
