/*
 * Takes open-API requests about purchase invoices, checks their input and the caller, and then
 * either publishes a JSON message to a RabbitMQ topic exchange or calls the remote invoice,
 * salesbill or matching clients directly. Most single-invoice operations first resolve the
 * organisation ids the user may see through commonService. They then confirm the invoice exists
 * within those organisations with getInvoiceByNo, and send a bean carrying the tenant id and user
 * identity. Status changes go to BusinessTypeEnum.precheck, which decides the rest of the work. A
 * queued request answers success once the message is published, not once a consumer has applied
 * it.
 */
package com.calnelor.phoenix.purchaser.openapi.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.pim.client.model.MsAddTagTaxDispositionRequest;
import com.calnelor.phoenix.pim.client.model.MsBatchUpdateFieldRequest;
import com.calnelor.phoenix.pim.client.model.MsBusinessStatusChangeRequest;
import com.calnelor.phoenix.pim.client.model.MsInvoiceInfo;
import com.calnelor.phoenix.pim.client.model.MsPimAuthCountResponse;
import com.calnelor.phoenix.pim.client.model.MsPimCountGroupByParamRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByNoRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.phoenix.pim.client.model.MsRiskItemRequest;
import com.calnelor.phoenix.pim.client.model.MsUpdateBusinessTypeCheckResponse;
import com.calnelor.phoenix.purchaser.openapi.bean.AcceptAccountantBean;
import com.calnelor.phoenix.purchaser.openapi.bean.BatchMatchInvoicesBean;
import com.calnelor.phoenix.purchaser.openapi.bean.BusinessStatusChangeBean;
import com.calnelor.phoenix.purchaser.openapi.bean.CoveringWarrantBean;
import com.calnelor.phoenix.purchaser.openapi.bean.CustomFieldBean;
import com.calnelor.phoenix.purchaser.openapi.bean.MtcSalesbillEntityBean;
import com.calnelor.phoenix.purchaser.openapi.bean.TurnOutBean;
import com.calnelor.phoenix.purchaser.openapi.bean.WarrantBillBean;
import com.calnelor.phoenix.purchaser.openapi.client.PimInvoiceOpenClient;
import com.calnelor.phoenix.purchaser.openapi.client.PimInvoiceOperateClient;
import com.calnelor.phoenix.purchaser.openapi.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.purchaser.openapi.client.SalesbillClient;
import com.calnelor.phoenix.purchaser.openapi.constant.UcenterSettings;
import com.calnelor.phoenix.purchaser.openapi.enums.AuditStatusEnum;
import com.calnelor.phoenix.purchaser.openapi.enums.BusinessTypeEnum;
import com.calnelor.phoenix.purchaser.openapi.enums.MatchStatusEnum;
import com.calnelor.phoenix.purchaser.openapi.enums.ResultCodeEnum;
import com.calnelor.phoenix.purchaser.openapi.enums.TurnOutStatusEnum;
import com.calnelor.phoenix.purchaser.openapi.model.AccountantInfo;
import com.calnelor.phoenix.purchaser.openapi.model.AccountantInfoFileUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.AccountantInfoUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.AuthStatusCountResponse;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceAuditRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceAuditResult;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceMain;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceMains;
import com.calnelor.phoenix.purchaser.openapi.model.BatchMatchInvoicesObj;
import com.calnelor.phoenix.purchaser.openapi.model.BatchUpdateFieldRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusChangeRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusObj;
import com.calnelor.phoenix.purchaser.openapi.model.CoveringWarrant;
import com.calnelor.phoenix.purchaser.openapi.model.CoveringWarrantRequest;
import com.calnelor.phoenix.purchaser.openapi.model.CustomFieldObj;
import com.calnelor.phoenix.purchaser.openapi.model.PimResponse;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.RiskItemRequest;
import com.calnelor.phoenix.purchaser.openapi.model.TagTaxDispositionRequest;
import com.calnelor.phoenix.purchaser.openapi.model.UpdateFieldObj;
import com.calnelor.phoenix.purchaser.openapi.model.UpdateTurnOutObj;
import com.calnelor.phoenix.purchaser.openapi.model.UploadVerifyInvoiceRequest;
import com.calnelor.phoenix.purchaser.openapi.model.WarrantBill;
import com.calnelor.phoenix.purchaser.openapi.model.WarrantBillRequest;
import com.calnelor.phoenix.purchaser.openapi.utils.AssertTools;
import com.calnelor.phoenix.purchaser.openapi.utils.BeanUtils;
import com.calnelor.phoenix.purchaser.openapi.utils.FileUtils;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.BusinessStatusChangeBeanMapper;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.PimInvoiceMapper;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.PimMapper;
import com.calnelor.phoenix.purchaser.openapi.utils.Mapper.RiskItemRequestMapper;
import com.calnelor.phoenix.tools.enums.ResponseStatusEnum;
import com.calnelor.phoenix.tools.enums.base.IEnumValue;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 发票相关service
 */
@Service
public class PimInvoiceService {
    private static final Logger log = LoggerFactory.getLogger(PimInvoiceService.class);

    /**
     * Shared publisher for every asynchronous path here; each call names its queue as a literal
     * string.
     */
    @Autowired
    RabbitmqService rabbitmqService;
    @Autowired
    private SalesbillClient salesbillClient;

    @Autowired
    private IDGenerator idGenerator;
    /**
     * Resolves the organisation ids a tenant user can act on; several methods treat an empty list
     * from it as "no permission".
     */
    @Autowired
    CommonService commonService;

    @Autowired
    private PimInvoiceOpenClient pimInvoiceOpenClient;
    @Autowired
    private RiskItemRequestMapper riskItemRequestMapper;
    @Autowired
    private PimInvoiceOperateClient pimInvoiceOperateClient;
    @Autowired
    private MiddlegroundService middlegroundService;
    /**
     * Used for the invoice lookup in getInvoiceByNo, the business-tag pre-check in
     * updateInvoiceField and the status count in authStatusCount.
     */
    @Autowired
    private PimInvoiceQueryClient pimInvoiceQueryClient;
    @Autowired
    private UcenterSettings ucenterSettings;
    @Autowired
    private RestTemplate restTemplate;
    //默认上限一千条
    @Value("${accountant.uploadMaxNum:1000}")
    Integer uploadMaxNum;


    @Autowired
    private BusinessStatusChangeBeanMapper businessStatusChangeBeanMapper;
    @Autowired
    private PimMapper pimMapper;
    @Autowired
    private PimInvoiceMapper pimInvoiceMapper;
    /**
     * Suffix compared against the lower-cased file address in accountantInfoFile, so "a.TXT" is
     * accepted as well as "a.txt".
     */
    private static final String TXT = "txt";

    /**
     * 获取预交互状态信息- 业务状态变更
     *
     * @param   request 入参
     * @param   user
     * @return  PimResponse
     */
    public PimResponse getBusinessStatus(BusinessStatusObj request, IAuthorizedUser user){
        // Copies the request onto a BusinessStatusChangeRequest by matching property names, then
        // maps the charge-up fields onto business fields before handing off to the business type's
        // pre-check.
        log.info("getBusinessStatus.request:{}",request);
        BusinessStatusChangeRequest requestParameter = new BusinessStatusChangeRequest();
        BeanUtil.copyProperties(request, requestParameter);
        // The charge-up number replaces businessNo only when it is non-empty; otherwise whatever
        // businessNo was copied above is kept.
        if (StringUtils.isNotEmpty(request.getChargeUpNo())){
            requestParameter.setBusinessNo(request.getChargeUpNo());
        }

        if (StringUtils.isNotEmpty(request.getChargeUpPerson())){
            requestParameter.setBusinessOperateUserName(request.getChargeUpPerson());
        }

        // Picks the BusinessTypeEnum constant whose value matches the request's businessType and
        // returns its pre-check result unchanged.
        return IEnumValue.fromValue(BusinessTypeEnum.class, request.getBusinessType()).precheck(requestParameter, user);
    }


    /**
     * 更新自定义字段
     *
     * @param   request 入参
     * @param   user
     * @return  PimResponse
     */
    public PimResponse updateCustomField(CustomFieldObj request, IAuthorizedUser user){
        // Validates a single custom-field write, confirms the invoice is visible to the user, and
        // queues the change; code 1 means the message was published, 0 means a check or the
        // publish failed.
        log.info("updateCustomField request:{}",request);
        PimResponse response = new PimResponse();
        // All four fields are asserted before the user or organisation lookups, so a blank field
        // fails without any remote call.
        AssertTools.notEmpty(request.getInvoiceCode(),ResultCode.PARAM_IS_BLANK);
        AssertTools.notEmpty(request.getInvoiceNo(),ResultCode.PARAM_IS_BLANK);
        AssertTools.notEmpty(request.getCustomFieldType(),ResultCode.PARAM_IS_BLANK);
        AssertTools.notEmpty(request.getCustomFieldValue(),ResultCode.PARAM_IS_BLANK);
        if(user==null){
            return response.code(0).message("用户信息尚未获取");
        }
        // The null third argument asks for the user's organisations with no further filter; the
        // same list later scopes both the lookup and the queued bean.
        List<Long> orgIdList = commonService.getOrgIdList(user.getTenantId(),user.getId(),null);
        if(CollectionUtils.isEmpty(orgIdList)){
            return response.code(0).message("用户权限信息尚未获取");
        }
        //校验自定义字段名称
        String pre ="ext";
        // Accepts only the names ext1 through ext25: "ext25" matches when i is 25, while "ext0",
        // "ext26" and "EXT1" never match.
        boolean customFieldTypeFlag = false;
        for (int i = 1; i < 26; i++) {
            if ((pre+i ).equals(request.getCustomFieldType())){
                customFieldTypeFlag = true;
                break;
            }
        }
        //发票打标
        if("bizTag1".equals(request.getCustomFieldType())||"bizTag2".equals(request.getCustomFieldType())||"bizTag3".equals(request.getCustomFieldType())){
            // The three business-tag names are the only other accepted field types.
            customFieldTypeFlag = true;
        }
        if (!customFieldTypeFlag) return response.code(0).message("自定义字段名称不合规范");


        // The lookup passes a null groupId, so visibility rests on the organisation id list alone.
        MsPimInvoiceRow invoice = getInvoiceByNo(request.getInvoiceNo(), request.getInvoiceCode(), orgIdList,null);
        if(invoice==null){
            return response.code(0).message("权限下不存在此发票");
        }
        try {
                 // The bean carries tenant, user and organisation scope so the queue consumer can
                 // repeat the permission scoping.
                 CustomFieldBean customFieldBean = new CustomFieldBean();
                 customFieldBean.setCustomFieldValue(request.getCustomFieldValue());
                 customFieldBean.setCustomFieldType(request.getCustomFieldType());
                 customFieldBean.setGroupId(user.getTenantId());
                 customFieldBean.setInvoiceCode(request.getInvoiceCode());
                 customFieldBean.setInvoiceNo(request.getInvoiceNo());
                 customFieldBean.setOrgIdList(orgIdList);
                 customFieldBean.setUserId(user.getId());
                 customFieldBean.setUserName(user.getUserName());
                 customFieldBean.setBusinessNo(request.getBusinessNo());
                //入队列
                String sendMsg = JsonUtils.writeObjectToFastJson(customFieldBean);
                log.info("updateCustomField json: {}",sendMsg);
                // Fire-and-forget publish; any exception from serialising or sending is turned
                // into the "busy" message below.
                rabbitmqService.sendByTopicExchange("openapi.pim.customField.req.queue", sendMsg);
            } catch (Exception e) {
                log.error("updateCustomField send RabbitMq error: {}",e);
                return response.code(0).message("系统繁忙请稍后重试");
            }
        return response.code(1).message("请求成功");
    }

    /***
     * 更新转出状态
     * @param request:
     * @return: com.calnelor.phoenix.purchaser.openapi.model.PimResponse
     */
    public PimResponse updateTurnOut(UpdateTurnOutObj request, IAuthorizedUser user){
        // Sets or cancels the input-tax turn-out of one invoice after checking remark length, user
        // scope, current turn-out status and the amount against the invoice's tax, then queues the
        // change.
        log.info("purchaser-openapi,updateTurnOut request:{}",request);
        PimResponse response = new PimResponse();
        AssertTools.notEmpty(request.getInvoiceCode(),ResultCode.PARAM_IS_BLANK);
        AssertTools.notEmpty(request.getInvoiceNo(),ResultCode.PARAM_IS_BLANK);
        //备注不能超过50个字符
        if (Objects.nonNull(request.getTurnOutRemark()) && request.getTurnOutRemark().length()>50) {
            // Length is measured in Java chars and a null remark is allowed; "exactly 50" passes,
            // 51 fails.
            response.setCode(0);
            response.message("备注不能超过50个字符！");
            return response;
        }

        if(user == null){
            response.setCode(0);
            response.message("用户信息尚未获取！");
            return response;
        }
        List<Long> orgIdList = commonService.getOrgIdList(user.getTenantId(),user.getId(),null);
        if (CommonUtils.isEmpty(orgIdList)){
            response.setCode(0);
            response.message("用户权限信息尚未获取！");
            return response;
        }
        // Loaded before the amount checks because both the current turn-out status and the tax
        // amount come from the stored invoice.
        MsPimInvoiceRow invoice = getInvoiceByNo(request.getInvoiceNo(), request.getInvoiceCode(), orgIdList,null);
        if(invoice == null){
            response.setCode(0);
            response.message("该用户权限下不存在此发票");
            return response;
        }

        //转出金额不能为空也不能为0
        if(request.getTurnOutCancel()){
            // Cancelling requires the stored status to be non-zero; status 0 means nothing has
            // been turned out yet.
            if (invoice.getTurnOutStatus()==0){
                response.setCode(0);
                response.message("此发票未转出！");
                return response;
            }
        }else{
            // compareTo ignores scale, so "0", "0.00" and "-0" are all rejected as zero; a
            // non-numeric string makes the BigDecimal constructor throw.
            if(CommonUtils.isEmpty(request.getTurnOutAmount())
                    || 0 == new BigDecimal(request.getTurnOutAmount()).compareTo(BigDecimal.ZERO)){
                response.setCode(0);
                response.message("转出金额不能为空也不能为0！");
                return response;
            }
            if(CommonUtils.isEmpty(request.getTurnOutPeriod())){
                response.setCode(0);
                response.message("转出时间不能为空！");
                return response;
            }
            // A new turn-out is only allowed from status 0, so a partly turned-out invoice cannot
            // be turned out a second time here.
            if (invoice.getTurnOutStatus()!=0){
                response.setCode(0);
                response.message("此发票已转出！");
                return response;
            }
            // With a tax amount of 100.00, a turn-out of 120 is rejected here while 100 or 40
            // continue.
            if (0 < new BigDecimal(request.getTurnOutAmount()).compareTo(new BigDecimal(invoice.getTaxAmount()))){
                response.setCode(0);
                response.message("转出金额大于发票税额！");
                return response;
            }
        }
        try {
            TurnOutBean turnOutBean = new TurnOutBean();
            turnOutBean.setInvoiceNo(request.getInvoiceNo());
            turnOutBean.setInvoiceCode(request.getInvoiceCode());
            turnOutBean.setOrgIdList(orgIdList);
            turnOutBean.setGroupId(user.getTenantId());
            turnOutBean.setTurnOutRemark(request.getTurnOutRemark());
            turnOutBean.setUserId(user.getId());
            turnOutBean.setUserName(user.getUserName());
            // A cancel resets the status only; amount, period and type are left unset in the
            // queued bean.
            if(request.getTurnOutCancel()){
                turnOutBean.setTurnOutStatus(TurnOutStatusEnum.NOT_TURNOUT.code());
            }else{
                // Equality uses compareTo, so with tax 100.00 an amount of "100" gives complete
                // turn-out and "40" gives partial turn-out.
                if (0 == new BigDecimal(request.getTurnOutAmount()).compareTo(new BigDecimal(invoice.getTaxAmount()))){
                    //金额相等-完全转出
                    turnOutBean.setTurnOutStatus(TurnOutStatusEnum.COMPLETE_TURNOUT.code());
                } else {
                    //金额不相等-部分转出
                    turnOutBean.setTurnOutStatus(TurnOutStatusEnum.PART_TURNOUT.code());
                }
                turnOutBean.setTurnOutAmount(request.getTurnOutAmount());
                turnOutBean.setTurnOutPeriod(request.getTurnOutPeriod());
                turnOutBean.setTurnOutType(request.getTurnOutType());
            }
            //入队列
            String sendMsg = JsonUtils.writeObjectToFastJson(turnOutBean);
            log.info("purchaser-openapi,updateTurnOut json: {}",sendMsg);
            // The consumer of this queue applies the status; a response code of 1 only confirms
            // the publish.
            rabbitmqService.sendByTopicExchange("openapi.pim.invoice.turnOut.req.queue", sendMsg);
        } catch (Exception e) {
            log.error("purchaser-openapi,updateTurnOut send RabbitMq error: {}",e);
            response.setCode(0);
            response.setMessage("系统繁忙请稍后重试");
            return response;
        }

        response.setCode(1);
        response.setMessage("请求成功");
        return response;
    }

    /**
     * 发票批量审核
     *
     * @param request
     * @param user
     * @return
     */
    public BatchInvoiceAuditResult batchInvoiceAudit(BatchInvoiceAuditRequest request, IAuthorizedUser user) {
        // Runs the audit pre-check for each invoice in turn and summarises the outcome: all
        // passed, none passed, or a mix with code -1.
        BatchInvoiceAuditResult batchInvoiceAuditResult = new BatchInvoiceAuditResult();
        //1.入参校验,发票集合不能为空
        if (CollectionUtils.isEmpty(request.getInvoiceMains())) {
            return batchInvoiceAuditResult.code(ResponseStatusEnum.FAIL.getCode()).message("发票集合不能为空");
        }

        //批量请求最大支持100张
        if (request.getInvoiceMains().size() > 100) {
            // A batch of exactly 100 invoices is accepted; 101 is refused before any invoice is
            // checked.
            return batchInvoiceAuditResult.code(ResponseStatusEnum.FAIL.getCode()).message("批量请求最大支持100张");
        }

        //状态只能为0，1，2
        AuditStatusEnum auditStatusEnum = AuditStatusEnum.fromValue(request.getAuditStatus());
        // fromValue yields null for any status outside the enum, which the message names as 0, 1
        // and 2.
        if (auditStatusEnum == null) {
            return batchInvoiceAuditResult.code(ResponseStatusEnum.FAIL.getCode()).message("状态只能为0，1，2");
        }

        //组装入参，依次循环校验,设置每一条发票的校验信息
        List<BatchInvoiceMains> batchInvoiceMains = request.getInvoiceMains().stream().map(r -> {
            // Each invoice gets its own request with the shared audit status and business number,
            // and the pre-checks run sequentially in input order.
            BusinessStatusChangeRequest statusChangeRequest = new BusinessStatusChangeRequest();
            statusChangeRequest.setBusinessStatus(request.getAuditStatus());
            statusChangeRequest.setBusinessType(BusinessTypeEnum.AUDIT.code());
            statusChangeRequest.setBusinessNo(request.getBusinessNo());
            statusChangeRequest.setInvoiceNo(r.getInvoiceNo());
            statusChangeRequest.setInvoiceCode(r.getInvoiceCode());
            PimResponse precheck = BusinessTypeEnum.AUDIT.precheck(statusChangeRequest, user);
            return new BatchInvoiceMains()
                    .code(precheck.getCode())
                    .message(precheck.getMessage())
                    .result(new BatchInvoiceMain()
                            .invoiceNo(r.getInvoiceNo())
                            .invoiceCode(r.getInvoiceCode()));
        }).collect(Collectors.toList());

        //根据校验结果设置返回
        List<BatchInvoiceMains> successList = batchInvoiceMains.stream().filter(x -> x.getCode().equals(1)).collect(Collectors.toList());
        // Only code 1 counts as success; e.g. three invoices with two passing give neither "all"
        // nor "none", so the result code is -1.
        if (successList.size() == batchInvoiceMains.size()) {
            batchInvoiceAuditResult.setCode(ResponseStatusEnum.SUCCESS.getCode());
            batchInvoiceAuditResult.setMessage("批量审核请求发送成功");
        } else if (CollectionUtils.isEmpty(successList)) {
            batchInvoiceAuditResult.setCode(ResponseStatusEnum.FAIL.getCode());
            batchInvoiceAuditResult.setMessage("批量审核请求发送失败");
        } else {
            // -1 marks partial success, distinct from both the SUCCESS and FAIL codes used above.
            batchInvoiceAuditResult.setCode(-1);
            batchInvoiceAuditResult.setMessage("批量审核请求发送部分成功");
        }
        // Per-invoice codes, messages and identifiers are returned in the same order as the
        // request list, whatever the overall outcome.
        batchInvoiceAuditResult.setResults(batchInvoiceMains);

        return batchInvoiceAuditResult;
    }

    /***
     * 不通过RPA识别功能，发起匹配
     * @param request:
     * @return: com.calnelor.phoenix.purchaser.openapi.model.PimResponse
     */
    public PimResponse batchMatchInvoices(BatchMatchInvoicesObj request, IAuthorizedUser user) {
        // Requests matching of up to 22 invoice numbers against an existing, not yet fully matched
        // salesbill, and queues the match without the RPA recognition step.
        log.info("batchMatchInvoices request:{}",request);
        PimResponse response = new PimResponse();
        if(request == null){
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("入参不能为空！");
            return response;
        }

        if (CommonUtils.isEmpty(request.getInvoiceNos())) {
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("发票号码集合不能为空！");
            return response;
        }

        if (CommonUtils.isEmpty(request.getBusinessNo())) {
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("业务单号不能为空！");
            return response;
        }

        //发票号码数量最多22个
        if (22 < request.getInvoiceNos().size()) {
            // 22 numbers pass, 23 are refused; the user check comes after these input checks.
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("发票号码数量不能超过22个！");
            return response;
        }
        if (user == null){
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("用户信息尚未获取！");
            return response;
        }

        MsGetSalesbillRequest getSalesbillRequest = new MsGetSalesbillRequest();
        getSalesbillRequest.setSalesBillNo(request.getBusinessNo());
        getSalesbillRequest.setPurchaserGroupId(user.getTenantId());
        // The salesbill is looked up by its number within the caller's tenant, so a bill of
        // another purchaser group is not found.
        MsResponse msResponse = salesbillClient.getSalesbillByGroupId(getSalesbillRequest);
        //校验业务单是否存在
        if (!ResultCodeEnum.SUCCESS.code().equals(msResponse.getCode())){
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("业务单不存在或业务单已作废");
            return response;
        }

        // The untyped result is serialised and parsed again to turn it into an
        // MtcSalesbillEntityBean.
        MtcSalesbillEntityBean mtcSalesbillEntityBean = JsonUtils.writeJsonToObject(JsonUtils.writeObjectToJson(msResponse.getResult()), MtcSalesbillEntityBean.class);
        //匹配状态-匹配结束
        if (MatchStatusEnum.MATCH_END.charType().equals(mtcSalesbillEntityBean.getMatchStatus())){
            // A bill whose match status equals the MATCH_END character has already finished
            // matching and is refused.
            response.setCode(ResultCodeEnum.FAIL.code());
            response.message("业务单已匹配");
            return response;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds a comma-joined list with a trailing comma, e.g. ["A","B"] becomes "A,B,".
            request.getInvoiceNos().stream().forEach(r -> stringBuilder.append(r+","));
            String invoicesStr = stringBuilder.toString();

            BatchMatchInvoicesBean batchMatchInvoicesBean = new BatchMatchInvoicesBean();
            batchMatchInvoicesBean.setBusinessNo(request.getBusinessNo());
            // The number list was checked non-empty above, so the string always ends in one comma,
            // which is dropped here: "A,B," becomes "A,B".
            batchMatchInvoicesBean.setInvoicesStr(invoicesStr.substring(0, invoicesStr.length() - 1));
            batchMatchInvoicesBean.setGroupId(user.getTenantId());
            //入队列
            String sendMsg = JsonUtils.writeObjectToJson(batchMatchInvoicesBean);
            log.info("batchMatchInvoices json: {}",sendMsg);
            rabbitmqService.sendByTopicExchange("openapi.batch.match.invoices.queue", sendMsg);
        } catch (Exception e) {
            log.error("batchMatchInvoices send RabbitMq error: {}",e);
            response.setCode(ResultCodeEnum.FAIL.code());
            response.setMessage("系统繁忙请稍后重试");
            return response;
        }

        response.setCode(ResultCodeEnum.SUCCESS.code());
        response.setMessage("请求成功");
        return response;
    }

    /**
     *接受集成传输的记账凭证信息
     *
     * @param   request 入参
     * @param   user
     * @return  PimResponse
     */
    public PimResponse accountantInfo(AccountantInfoUploadRequest request, IAuthorizedUser user){
        // Accepts a list of accounting vouchers pushed in by an integration, removes duplicates
        // and queues them with the caller's identity and the voucher type.
        PimResponse response = new PimResponse();
        if(request==null||CollectionUtils.isEmpty(request.getAccountantInfo())){
            return response.code(Response.Fail).message("尚未解析到记账凭证信息");
        }
        // uploadMaxNum comes from the accountant.uploadMaxNum property and defaults to 1000; the
        // limit is applied to the raw count, before duplicates are removed.
        if (uploadMaxNum < request.getAccountantInfo().size()){
            return response.code(Response.Fail).message("记账凭证信息最多接收"+uploadMaxNum+"条");
        }
        // A null user or a tenant id that CommonUtils.isEdit does not accept gets the same "user
        // info empty" answer.
        if(user==null|| !CommonUtils.isEdit(user.getTenantId())){
            return response.code(Response.Fail).message("用户信息为空");
        }
        // Only type 1 (invoice vouchers) and type 2 (payment-certificate vouchers) are accepted.
        if(request.getAccountantType()!=1&&request.getAccountantType()!=2){
            return response.code(Response.Fail).message("错误的记账凭证类型:1-发票记账凭证,2-缴款书记账凭证");
        }
        log.info("接收集成推送的记账凭证信息,accountantType:{},user:{},总条数:{}",request.getAccountantType(), JSONUtil.toJsonStr(user),request.getAccountantInfo().size());
        // The collector below keys each voucher on
        // "accountantNo;accountantYear;companyCode;reText"; TreeSet keeps the first voucher for a
        // key and drops later ones, and the list comes back sorted by that key string, not in
        // input order.
        List<AccountantInfo> accountantInfo = request.getAccountantInfo();
        //去重
        accountantInfo = accountantInfo.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toCollection(
                                () -> new TreeSet<>(Comparator.comparing(o -> o.getAccountantNo()
                                        + ";" + o.getAccountantYear() + ";" + o.getCompanyCode() + ";" + o.getReText())))
                        , ArrayList::new)
        );
        // Each kept voucher is copied into a new AccountantInfo, so the queued list is built from
        // fresh instances rather than the request's objects.
        List<AccountantInfo> msRequest = Lists.newArrayList();
        accountantInfo.forEach(x -> {
            AccountantInfo msAccountantInfo = new AccountantInfo();
            BeanUtils.copyProperties(x,msAccountantInfo);
            msRequest.add(msAccountantInfo);
        });
        // Logs the count after deduplication; comparing it with the earlier total shows how many
        // duplicates were dropped.
        log.info("接收集成推送的记账凭证信息,有效条数:{}", accountantInfo.size());
        try {
            AcceptAccountantBean acceptAccountantBean = new AcceptAccountantBean();
            acceptAccountantBean.setAccountantInfos(msRequest);
            acceptAccountantBean.setSysUserId(user.getId());
            acceptAccountantBean.setSysUserName(user.getUserName());
            acceptAccountantBean.setGroupId(user.getTenantId());
            acceptAccountantBean.setAccountantType(request.getAccountantType());
            String sendMsg = JSONUtil.toJsonStr(acceptAccountantBean);
            // Both voucher upload paths publish to this same queue with the same bean shape.
            rabbitmqService.sendByTopicExchange("openapi.pim.accept.accountant.queue", sendMsg);
        } catch (Exception e) {
            log.error("accountantInfo记账凭证信息队列抛送失败:{}",e);
            return response.code(Response.Fail).message("系统繁忙请稍后重试");
        }
        return response.code(Response.OK).message("请求成功");

    }
    /**
     *根据地址接受传输的记账凭证信息文件
     *
     * @param   request 入参
     * @param   user
     * @return  PimResponse
     */
    public PimResponse accountantInfoFile(AccountantInfoFileUploadRequest request, IAuthorizedUser user){
        // File-based variant of accountantInfo: downloads a txt file from the given address,
        // parses it as a JSON array of vouchers and then follows the same limit, dedupe and queue
        // steps.
        log.info("接收集成推送的记账凭证文件信息,accountantType:{},user:{},地址:{}",request.getAccountantType(),JSONUtil.toJsonStr(user),request.getAccountantFileAddress());
        PimResponse response = new PimResponse();
        String accountantFileAddress = request.getAccountantFileAddress();
        if(user==null|| !CommonUtils.isEdit(user.getTenantId())){
            return response.code(Response.Fail).message("用户信息为空");
        }
        if(StringUtils.isEmpty(accountantFileAddress)){
            return response.code(Response.Fail).message("尚未解析到记账凭证文件地址信息");
        }
        if(request.getAccountantType()!=1&&request.getAccountantType()!=2){
            return response.code(Response.Fail).message("错误的记账凭证类型:1-发票记账凭证,2-缴款书记账凭证");
        }
        // Only the suffix is checked, after lower-casing; the content is not inspected until it is
        // downloaded.
        if(!(accountantFileAddress.toLowerCase().endsWith(TXT))){
            return response.code(Response.Fail).message("文件格式有误，请上传txt文件!");
        }
        try {
            // The address is fetched over the network by FileUtils; any failure there falls
            // through to the outer catch and the "busy" message.
            String content = FileUtils.requestUrlToString(accountantFileAddress);
            List<AccountantInfo> accountantInfos = null;
            //解析记账凭证
            try {
                // A parse failure is logged and leaves the list null, which the empty check below
                // turns into a "no voucher found" reply.
                accountantInfos = JSONObject.parseArray(content, AccountantInfo.class);
            }catch (Exception e){
                log.error("接收集成推送的记账凭证文件信息解析失败");
            }
            if(CollectionUtils.isEmpty(accountantInfos)){
                return response.code(Response.Fail).message("尚未解析到记账凭证信息!");
            }
            // Here the size limit is applied after download and parsing, because the count is only
            // known then.
            if (uploadMaxNum < accountantInfos.size()){
                return response.code(Response.Fail).message("记账凭证信息最多接收"+uploadMaxNum+"条");
            }
            log.info("接收集成推送的记账凭证文件信息,条数:{}",accountantInfos.size());
            //去重
            accountantInfos = accountantInfos.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(
                                    () -> new TreeSet<>(Comparator.comparing(o -> o.getAccountantNo()
                                            + ";" + o.getAccountantYear() + ";" + o.getCompanyCode() + ";" + o.getReText())))
                            , ArrayList::new)
            );
            List<AccountantInfo> msRequest = Lists.newArrayList();
            accountantInfos.forEach(x -> {
                AccountantInfo msAccountantInfo = new AccountantInfo();
                BeanUtils.copyProperties(x,msAccountantInfo);
                msRequest.add(msAccountantInfo);
            });
            log.info("接收集成推送的记账凭证文件信息,有效条数:{}", msRequest.size());
            AcceptAccountantBean acceptAccountantBean = new AcceptAccountantBean();
            acceptAccountantBean.setAccountantInfos(msRequest);
            acceptAccountantBean.setSysUserId(user.getId());
            acceptAccountantBean.setSysUserName(user.getUserName());
            acceptAccountantBean.setGroupId(user.getTenantId());
            acceptAccountantBean.setAccountantType(request.getAccountantType());
            String sendMsg = JSONUtil.toJsonStr(acceptAccountantBean);
            rabbitmqService.sendByTopicExchange("openapi.pim.accept.accountant.queue", sendMsg);
        } catch (Exception e) {
            log.error("accountantInfo记账凭证文件信息队列抛送失败:{}",e);
            return response.code(Response.Fail).message("系统繁忙请稍后重试");
        }
        return response.code(Response.OK).message("请求成功");
    }

    /**
     * 通用业务状态变更
     *
     * @param request 入参
     * @param user    用户信息
     * @return
     */
    public PimResponse businessStatusChange(BusinessStatusChangeRequest request, IAuthorizedUser user) {
        // Generic status-change entry point: it rejects unknown business types and callers without
        // edit rights, then delegates to that type's pre-check.
        log.info("openapibusinessStatusChange业务状态变更入参:{},用户信息:{}", request, user);
        PimResponse response = new PimResponse();
        // Resolved once for the null check; an unknown type returns before the user is examined.
        BusinessTypeEnum businessTypeEnum = IEnumValue.fromValue(BusinessTypeEnum.class, request.getBusinessType());
        if (businessTypeEnum == null) {
            return response.code(Response.Fail).message("未知的业务操作类型,请检查!");
        }
        if (user == null || !CommonUtils.isEdit(user.getTenantId())) {
            return response.code(Response.Fail).message("无访问权限,请检查!");
        }
        // The enum is resolved a second time from the same value, so it yields the constant
        // checked above.
        return IEnumValue.fromValue(BusinessTypeEnum.class, request.getBusinessType()).precheck(request, user);
    }

    /**
     * 通用业务状态变更-同步
     *
     * @param request 入参
     * @param user    用户信息
     * @return
     */
    public PimResponse doBusinessStatusChangeSync(BusinessStatusChangeRequest request, IAuthorizedUser user,List<Long> orgIds) {
        // Synchronous status change: copies the request, adds tenant, user and organisation scope,
        // and returns the remote service's code and message unchanged.
        PimResponse response = new PimResponse();
        MsPimInvoiceResponse msPimInvoiceResponse = new MsPimInvoiceResponse();
        // Pre-set to success and then replaced by the client's response; it is only left as is if
        // the call throws, and that path returns "busy" instead.
        msPimInvoiceResponse.code(ResponseStatusEnum.SUCCESS.getCode());
        msPimInvoiceResponse.message(ResponseStatusEnum.SUCCESS.getMsg());
        MsBusinessStatusChangeRequest msBusinessStatusChangeRequest = new MsBusinessStatusChangeRequest();
        // Properties are copied by matching names; tenant, user and organisation fields are set
        // afterwards so the caller cannot supply them.
        BeanUtil.copyProperties(request, msBusinessStatusChangeRequest);
        msBusinessStatusChangeRequest.setGroupId(user.getTenantId());
        msBusinessStatusChangeRequest.setSysUserId(user.getId());
        msBusinessStatusChangeRequest.setSysUserName(user.getUserName());
        msBusinessStatusChangeRequest.setOrgIds(orgIds);
        try {
            // The remote call's own failure codes pass straight through; only a thrown exception
            // becomes the generic "busy" message.
            msPimInvoiceResponse = pimInvoiceOpenClient.businessStatusChange(msBusinessStatusChangeRequest);
        } catch (Exception e) {
            log.error("doBusinessStatusChangeSync通用业务状态变更，服务调用异常:{}", e);
            return response.code(Response.Fail).message("系统繁忙请稍后重试");
        }
        return response.code(msPimInvoiceResponse.getCode()).message(msPimInvoiceResponse.getMessage());
    }

    /**
     * 通用业务状态变更-异步
     *
     * @param request 入参
     * @param user    用户信息
     * @return
     */
    public PimResponse doBusinessStatusChangeAsync(BusinessStatusChangeRequest request, IAuthorizedUser user,List<Long> orgIds) {
        // Asynchronous counterpart of doBusinessStatusChangeSync: the same scope fields go into a
        // bean that is published to a queue instead of sent to the remote service.
        PimResponse response = new PimResponse();
        try {
            //mq队列
            BusinessStatusChangeBean businessStatusChangeBean = businessStatusChangeBeanMapper.request2ChangeBean(request);
            businessStatusChangeBean
                    .setOrgIds(orgIds)
                    .setSysUserId(user.getId())
                    .setSysUserName(user.getUserName())
                    .setGroupId(user.getTenantId());
            String sendMsg = JSONUtil.toJsonStr(businessStatusChangeBean);
            // Success here means only that the message was published.
            rabbitmqService.sendByTopicExchange("openapi.pim.business.status.change.queue", sendMsg);
        } catch (Exception e) {
            log.error("doBusinessStatusChangeAsync通用业务状态变更队列抛送失败:{}", e);
            return response.code(Response.Fail).message("系统繁忙请稍后重试");
        }
        return response.code(Response.OK).message("请求成功");
    }
    /**
     *接受和缴款书有关系的PI单据
     *
     * @param   request 入参
     * @param   user
     * @return  PimResponse
     */
    public PimResponse warrantBill(Long groupId, WarrantBillRequest request, IAuthorizedUser user){
        // Accepts PI documents linked to payment certificates, copies each one and queues the
        // batch with the caller's tenant and identity.
        log.info("warrantBill接收和缴款书有关系的PI单据入参:{},用户信息:{}", JSONUtil.toJsonStr(request), JSONUtil.toJsonStr(user));
        PimResponse response = new PimResponse();
        MsPimInvoiceResponse msPimInvoiceResponse = new MsPimInvoiceResponse();
        if(CollectionUtils.isEmpty(request.getWarrantBill())){
            return response.code(Response.Fail).message("未解析到PI单");
        }
        if(user==null|| !CommonUtils.isEdit(user.getTenantId())){
            return response.code(Response.Fail).message("无访问权限");
        }
        List<WarrantBill> msRequest = Lists.newArrayList();
        // Each entry is copied into a new WarrantBill before queuing, so the queued list is
        // separate from the request's list.
        request.getWarrantBill().forEach(x ->{
            WarrantBill warrantBill = new WarrantBill();
            BeanUtils.copyProperties(x,warrantBill);
            msRequest.add(warrantBill);
        });

        try {
            WarrantBillBean warrantBillBean = new WarrantBillBean();
            warrantBillBean.setWarrantBill(msRequest);
            warrantBillBean.setSysUserId(user.getId());
            warrantBillBean.setSysUserName(user.getUserName());
            warrantBillBean.setGroupId(user.getTenantId());
            String sendMsg = JSONUtil.toJsonStr(warrantBillBean);
            // The tenant id queued comes from the user, not from the groupId argument.
            rabbitmqService.sendByTopicExchange("openapi.pim.accept.warrantBill.queue", sendMsg);
        } catch (Exception e) {
            log.error("warrantBill接收和缴款书有关系的PI单据异常:{}", e);
            return response.code(Response.Fail).message("系统繁忙请稍后重试");
        }
        return response.code(Response.OK).message("请求成功");
    }
    /**
     *缴款书
     *
     * @param   request 入参
     * @param   user
     * @return  PimResponse
     */
    public PimResponse coveringWarrant(Long groupId, CoveringWarrantRequest request, IAuthorizedUser user){
        // Accepts payment certificates and queues copies of them, with the same checks and bean
        // layout as warrantBill.
        log.info("coveringWarrant接收缴款书入参:{},用户信息:{}", JSONUtil.toJsonStr(request), JSONUtil.toJsonStr(user));
        PimResponse response = new PimResponse();
        MsPimInvoiceResponse msPimInvoiceResponse = new MsPimInvoiceResponse();
        if(CollectionUtils.isEmpty(request.getCoveringWarrants())){
            return response.code(Response.Fail).message("未解析到缴款书");
        }
        if(user==null|| !CommonUtils.isEdit(user.getTenantId())){
            return response.code(Response.Fail).message("无访问权限");
        }
        List<CoveringWarrant> msRequest = Lists.newArrayList();
        request.getCoveringWarrants().forEach(x ->{
            CoveringWarrant coveringWarrant = new CoveringWarrant();
            BeanUtils.copyProperties(x,coveringWarrant);
            msRequest.add(coveringWarrant);
        });

        try {
            CoveringWarrantBean coveringWarrantBean = new CoveringWarrantBean();
            coveringWarrantBean.setCoveringWarrant(msRequest);
            coveringWarrantBean.setSysUserId(user.getId());
            coveringWarrantBean.setSysUserName(user.getUserName());
            coveringWarrantBean.setGroupId(user.getTenantId());
            String sendMsg = JSONUtil.toJsonStr(coveringWarrantBean);
            // Published with the tenant id taken from the authenticated user.
            rabbitmqService.sendByTopicExchange("openapi.pim.accept.coveringWarrant.queue", sendMsg);
        } catch (Exception e) {
            log.error("coveringWarrant接收缴款书异常:{}", e);
            return response.code(Response.Fail).message("系统繁忙请稍后重试");
        }
        return response.code(Response.OK).message("请求成功");
    }

    /**
     * 发票相关字段更新
     *
     * @param   request 入参
     * @param   fileName
     * @return  PimResponse
     */
    public PimResponse updateInvoiceField(UpdateFieldObj request, String fileName , IAuthorizedUser user) {
        // Updates the business tag of one invoice: a path-name guard, a remote eligibility check,
        // then a remote update limited to the invoices that passed.
        PimResponse response = new PimResponse();
        // The path segment must be exactly "businessTag"; any other name is answered as an invalid
        // interface address.
        if (!"businessTag".equals(fileName)){
            response.setCode(ResponseStatusEnum.INTERFACE_ADDRESS_INVALID.getCode());
            response.setMessage(ResponseStatusEnum.INTERFACE_ADDRESS_INVALID.getMsg());
            return response;
        }
        if (StringUtils.isBlank(request.getInvoiceCode()) || StringUtils.isBlank(request.getInvoiceNo())) {
            response.setCode(ResponseStatusEnum.PARAM_IS_BLANK.getCode());
            response.setMessage(ResponseStatusEnum.PARAM_IS_BLANK.getMsg());
            return response;
        }

        //查出用户所属组织及其下级组织
        List<Long> orgIds = commonService.getOrgIdList(user.getTenantId(),user.getId(),null);
        // An empty organisation list means the user may see no invoices, so the check call is
        // skipped.
        if(CollectionUtils.isEmpty(orgIds)){
            response.setCode(ResponseStatusEnum.INTERFACE_INNER_INVOKE_ERROR.getCode());
            response.setMessage("获取组织权限为空！");
            return response;
        }
        // The same request object carries tenant, organisation scope and the new tag through both
        // the check and the update calls.
        MsPimInvoiceRequest invoiceRequest = new MsPimInvoiceRequest();
        invoiceRequest.setBusinessTag(request.getUpdateValue());
        invoiceRequest.setGroupId(user.getTenantId());
        invoiceRequest.setOrgIds(orgIds);
        List<MsInvoiceInfo> invoiceList = Lists.newArrayList();
        MsInvoiceInfo invoiceInfo = new MsInvoiceInfo();
        invoiceInfo.setInvoiceCode(request.getInvoiceCode());
        invoiceInfo.setInvoiceNo(request.getInvoiceNo());
        invoiceList.add(invoiceInfo);
        invoiceRequest.setInvoiceList(invoiceList);
        // The remote check splits the listed invoices into passed and failed groups.
        MsUpdateBusinessTypeCheckResponse updateBusinessTypeCheck = pimInvoiceQueryClient.getUpdateBusinessTypeCheck(invoiceRequest);
        if(ResponseStatusEnum.SUCCESS.getCode()!=updateBusinessTypeCheck.getCode()){
            response.setCode(ResponseStatusEnum.INTERFACE_INNER_INVOKE_ERROR.getCode());
            response.setMessage(updateBusinessTypeCheck.getMessage());
            return response;

        }
        // Only the first failed invoice's remark is returned; with one invoice per call this is
        // the only possible failure.
        if (CollectionUtils.isNotEmpty(updateBusinessTypeCheck.getResult().getCheckFailedInvoice())){
            String remark = updateBusinessTypeCheck.getResult().getCheckFailedInvoice().get(0).getRemark();
            response.setCode(ResponseStatusEnum.FAIL.getCode());
            response.setMessage(remark);
            response.setResult(updateBusinessTypeCheck.getResult().getCheckFailedInvoice().get(0));
            return response;
        }
        // The invoice list is replaced with the passed set, so the update touches only invoices
        // the check approved.
        List<MsInvoiceInfo> invoiceInfos = updateBusinessTypeCheck.getResult().getCheckPassedInvoice();
        invoiceRequest.setInvoiceList(invoiceInfos);
        // The update's own result object is passed back to the caller on success.
        MsPimInvoiceResponse pimInvoiceResponse = pimInvoiceOperateClient.updateBusinessTag(invoiceRequest);
        if(ResponseStatusEnum.SUCCESS.getCode()!=pimInvoiceResponse.getCode()){
            response.setCode(ResponseStatusEnum.INTERFACE_INNER_INVOKE_ERROR.getCode());
            response.setMessage(pimInvoiceResponse.getMessage());
            return response;
        }
        response.setCode(pimInvoiceResponse.getCode());
        response.setMessage(pimInvoiceResponse.getMessage());
        response.setResult(pimInvoiceResponse.getResult());
        return response;
    }

    /**
     * 构建需要发送权限中心的账号
     * @param userId
     * @return
     */
    @Deprecated
    public List<Long> buildSendAuthUserBean(Long userId){
        return null;
    }

    /**
     * 接受中台风险项请求 更新风险项
     * @param request
     * @return
     */
    public PimResponse saveRiskItem(RiskItemRequest request){
        // Maps a risk-item request from the middle platform to the client model and returns the
        // remote code and message with no result body.
        PimResponse response = new PimResponse();
        MsRiskItemRequest itemRequest = riskItemRequestMapper.map(request);
        log.info("接收中台风险项入参:{}", request);
        // Unlike the queued paths, any exception here is not caught and reaches the caller.
        MsPimInvoiceResponse invoiceResponse = pimInvoiceOperateClient.riskItem(itemRequest);

        //设置返回信息
        response.setCode(invoiceResponse.getCode());
        response.setMessage(invoiceResponse.getMessage());
        return response;
    }

    /**
     * 发票上传（影像状态验真）-MQ集群
     * @param request
     * @return
     */
    public PurchaserOpenapiResponse uploadInvoice(UploadVerifyInvoiceRequest request, IAuthorizedUser user){
        // Publishes an invoice upload for image-status verification; the response is always
        // success once the publish returns.
        PurchaserOpenapiResponse response = new PurchaserOpenapiResponse();
        // A fresh id from the generator becomes the message id, and reqFrom is set to a fixed
        // value before serialising; both overwrite what the caller sent.
        request.setMsgId(idGenerator.nextId());
        request.setReqFrom(21);
        String sendMsg = JsonUtils.writeObjectToFastJson(request);
        log.info("openapi.uploadInvoice.request.json: {}", sendMsg);
        // Publishing is not wrapped in a try block, so a send failure propagates instead of
        // becoming a "busy" reply.
        rabbitmqService.sendByTopicExchange("pim.req.verify.queue", sendMsg);
        response.setCode(ResultCodeEnum.SUCCESS.code());
        response.setMessage(ResultCodeEnum.SUCCESS.msg());
        return response;
    }

    /**
     * 批量更新发票自定义字段
     *
     * @param request,user
     * @return
     */
    public PimResponse batchUpdateCustomField(BatchUpdateFieldRequest request, IAuthorizedUser user) {
        // Forwards a batch of custom-field values for one invoice to the remote service and relays
        // its code, message and result.
        log.info("batchUpdateCustomField,入参:{},用户信息:{}", JSONUtil.toJsonStr(request), JSONUtil.toJsonStr(user));
        PimResponse response = new PimResponse();
        // Rejects an empty invoice number or code and an empty field list before any mapping.
        if ("".equals(request.getInvoiceNo()) || "".equals(request.getInvoiceCode()) || CollectionUtils.isEmpty(request.getFields())) {
            return response.code(Response.Fail).message("参数有误,请核对");
        }
        // The mapper merges the request with the user so the remote call carries the caller's
        // scope.
        MsBatchUpdateFieldRequest map = pimInvoiceMapper.map(request, user);
        MsPimInvoiceResponse msPimInvoiceResponse = pimInvoiceOpenClient.batchUpdateCustomField(map);
        return response.code(msPimInvoiceResponse.getCode())
                .message(msPimInvoiceResponse.getMessage())
                .result(msPimInvoiceResponse.getResult());
    }

    public PimResponse tagTaxDisposition(TagTaxDispositionRequest request, Long groupId) {
        // Converts the request with the tenant id, calls the remote service, and converts its
        // response back through the same mapper.
        log.info("tagTaxDisposition request:{}",request);
        MsAddTagTaxDispositionRequest msRequest = pimMapper.convert(request,groupId);
        // 远程调用
        MsPimInvoiceResponse msResponse = pimInvoiceOpenClient.addTagTaxDisposition(msRequest);
        return pimMapper.convert(msResponse);
    }


    public AuthStatusCountResponse authStatusCount(IAuthorizedUser user) {
        MsPimCountGroupByParamRequest request = new MsPimCountGroupByParamRequest();
        // Asks the remote count service to group invoices by authStatus only, with no extra
        // parameter groups.
        request.setFields(Lists.newArrayList("authStatus"));
        // Counts are limited to the organisations the user can see and to the user's tenant.
        List<Long> orgIdList = commonService.getOrgIdList(user.getTenantId(),user.getId(),null);
        request.setOrgIds(orgIdList);
        request.setUserGroupId(user.getTenantId());
        request.setParamGroups(Lists.newArrayList());
        // 远程调用
        MsPimAuthCountResponse countResponse = pimInvoiceQueryClient.countGroupByEs(request);

        // 转换返回model
        AuthStatusCountResponse response = new AuthStatusCountResponse();
        // Code and message are copied from the remote response; the grouped counts are converted
        // by the mapper.
        response.setCode(countResponse.getCode());
        response.setMessage(countResponse.getMessage());
        response.setResult(pimInvoiceMapper.map(countResponse.getResult()));
        return response;
    }


    public MsPimInvoiceRow getInvoiceByNo(String invoiceNo, String invoiceCode, List<Long> orgIdList,Long groupId){
        // Looks up one invoice by number and code within the given organisations and tenant;
        // callers in this class pass a null tenant.
        MsPimInvoiceGetByNoRequest msPimInvoiceGetByNoRequest = new MsPimInvoiceGetByNoRequest();
        msPimInvoiceGetByNoRequest.setInvoiceNo(invoiceNo);
        msPimInvoiceGetByNoRequest.setInvoiceCode(invoiceCode);
        msPimInvoiceGetByNoRequest.setOrgIds(orgIdList);
        msPimInvoiceGetByNoRequest.setUserGroupId(groupId);
        MsPimInvoiceGetByIdResponse clientResponse = pimInvoiceQueryClient.getInvoiceByInvoiceNo(msPimInvoiceGetByNoRequest);
        MsPimInvoiceRow result = null;
        // A null response, a non-success code or a null result all give null, which the callers
        // treat as "invoice not in your scope".
        if (!(clientResponse == null || clientResponse.getCode() != ErrorCodeEnum.SUCCESS.code() || clientResponse.getResult() == null)) {
            result = clientResponse.getResult();
        }
        return result;
    }

}
