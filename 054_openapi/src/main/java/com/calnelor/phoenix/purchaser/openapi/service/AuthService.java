/*
 * Accepts an open-API request to verify invoices and publishes it to RabbitMQ as an asynchronous
 * task, returning a task id instead of a verification result. sendAuths checks the configuration
 * code xcode, then sendElAuth maps the request to an ElAuthRequestBean, validates it and stamps it
 * with a fresh id from IDGenerator. sendAuth2RabbitMq then attaches the operator's organisation
 * ids and identity, taken from CommonService, or a placeholder system user. It serialises the bean
 * to JSON and sends it. The caller polls nothing here; the response only reports whether the task
 * was queued.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.purchaser.openapi.bean.AuthRequestBean;
import com.calnelor.phoenix.purchaser.openapi.bean.ElAuthRequestBean;
import com.calnelor.phoenix.purchaser.openapi.bean.SendAuthUserBean;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.SendAuthRequest;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.AuthRequestMapper;
import com.calnelor.purchaser.common.utils.ParamValidatorUtil;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import static com.calnelor.phoenix.purchaser.openapi.rabbitmq.RabbitMqQueues.OPENAPI_SENDAUTH_REQ_QUEUE;

@Service
public class AuthService {

    private static final Logger log = LoggerFactory.getLogger(AuthService.class);

    @Autowired
    RabbitmqService rabbitmqService;

    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    CommonService commonService;

    @Autowired
    private AuthRequestMapper authRequestMapper;

    /**
     * @Description 批量加入验证队列
     */
    public PurchaserOpenapiResponse sendAuths(SendAuthRequest request, IAuthorizedUser user) {
        log.info("open.sendAuths.request: {}",request);
        PurchaserOpenapiResponse response = new PurchaserOpenapiResponse();
        //请求销方配置code
        String xcode = request.getXcode();
        // Spring's StringUtils.isEmpty is true only for null or "". A whitespace-only xcode passes
        // this check and is then rejected by the EL prefix check below.
        if (StringUtils.isEmpty(xcode)){
            response.setCode(ResultCode.PARAM_IS_BLANK.code());
            response.message("配置码为必填项并且不能为空");
            return response;
        }
        //根据xcode判断请求哪种验证
        if (!xcode.startsWith("EL")){
            response.setCode(ResultCode.PARAM_IS_INVALID.code());
            response.message("xcode必须已EL开头");
            return response;
        }
        response = sendElAuth(request,user);
        log.info("open.sendAuths.response: {}",response);
        return response;
    }

    /**
     * @Description 电票验证
     */
    private PurchaserOpenapiResponse sendElAuth(SendAuthRequest request,IAuthorizedUser user) {
        PurchaserOpenapiResponse response = new PurchaserOpenapiResponse();

        ElAuthRequestBean elAuthRequestBean = authRequestMapper.request2ElAuthRequestBean(request);
        log.info("sendElAuth.request: {}",elAuthRequestBean);

        //请求参数校验
        String paramsStrRs = ParamValidatorUtil.checkParamsStr(elAuthRequestBean);
        // checkParamsStr yields null when the bean passes validation. Otherwise it yields a
        // message, which is returned to the caller as-is with PARAM_IS_INVALID.
        if(null != paramsStrRs){
            response.setCode(ResultCode.PARAM_IS_INVALID.code());
            response.message(paramsStrRs);
            return response;
        }
        try {
            // authType and taskId are set on the bean before sending, so they are part of the
            // serialised message. setResult runs only after the send returns, so a failed send
            // produces an error code and no task id.
            Long taskId = iDGenerator.nextId();
            elAuthRequestBean.setAuthType(AuthRequestBean.AuthType.EL);
            elAuthRequestBean.setTaskId(taskId);
            sendAuth2RabbitMq(elAuthRequestBean,user);
            response.setResult(taskId.toString());
        } catch (Exception e) {
            // Any exception here, whether from the id generator, serialisation or the broker, is
            // turned into SYSTEM_INNER_ERROR instead of propagating to the controller.
            log.error("sendElAuth.send.RabbitMq.error: {}", JsonUtils.writeObjectToJson(e));
            response.setCode(ResultCode.SYSTEM_INNER_ERROR.code());
            response.setMessage(ResultCode.SYSTEM_INNER_ERROR.message());
            return response;
        }
        response.setCode(ResultCode.SUCCESS.code());
        response.setMessage(ResultCode.SUCCESS.message());
        return response;
    }


    /**
     * @Description 将发票验证信息发送到队列
     */
    private void sendAuth2RabbitMq(AuthRequestBean request,IAuthorizedUser user) {
        SendAuthUserBean userBean;
        try {
            //获取操作用户集团权限
            userBean = new SendAuthUserBean();
            // With a user, the tenant id is passed to getOrgIdList as the group id, and groupId on
            // the bean stays unset. Without a user, the message carries group 0, user 0 and the
            // name "系统", and no org list.
            if (user != null) {
                userBean.setOrgIdList(commonService.getOrgIdList(user.getTenantId(),user.getId(),null));
                userBean.setSysUserId(user.getId()).setSysUserName(user.getUserName());
            }else {
                userBean.setGroupId(0L).setSysUserId(0L).setSysUserName("系统");
            }
            // The user bean must be attached before writeObjectToFastJson, otherwise the consumer
            // receives no operator or organisation scope.
            request.setUserBean(userBean);
            String sendMsg = JsonUtils.writeObjectToFastJson(request);
            log.info("sendAuth.request.json: {}", sendMsg);
            rabbitmqService.sendByTopicExchange(OPENAPI_SENDAUTH_REQ_QUEUE, sendMsg);
        }catch (Exception e){
            // The exception is rethrown unchanged, so the handling in sendElAuth decides the
            // response.
            throw e;
        }
    }
}
