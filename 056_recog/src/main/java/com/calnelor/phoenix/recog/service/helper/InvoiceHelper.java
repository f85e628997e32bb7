/*
 * Decides whether an invoice should go through authenticity verification by reading group-level
 * settings from the rule configuration service, and keeps invoice records in step with other
 * services. The two checkVerify variants return 1 or 0: the older one fires a rule group for a
 * group or organization, while the newer one needs both the trigger-point setting and the
 * invoice-type setting to pass. A sync result from the invoice system is traced to a file by its
 * submit ID, then to that file's invoice, and written back as a submit status. A tax number
 * resolves to an organization structure ID through the company lookup and then the org lookup,
 * with a group context placed in the user holder before the org call.
 */
package com.calnelor.phoenix.recog.service.helper;

import com.calnelor.bss.external.client.model.GetCompanyInfoRequest;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncResponse;
import com.calnelor.phoenix.recog.api.constant.SubmitStatus;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.client.CompanyClient;
import com.calnelor.phoenix.recog.client.OrgClient;
import com.calnelor.phoenix.recog.client.PurconfigItemClient;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.purconfig.client.bean.RuleResultBean;
import com.calnelor.purconfig.client.bean.TriggerRuleConditions;
import com.calnelor.purconfig.client.common.PurconfigConstant;
import com.calnelor.purconfig.client.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.MsGeneralResponse;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.ConfigItemRequest;
import com.calnelor.purconfig.client.model.config.ConfigItemResponse;
import com.calnelor.purconfig.client.model.config.item.VerifyAutoTriggerPointBean;
import com.calnelor.purconfig.client.model.config.item.VerifyInvoiceTypeBean;
import com.calnelor.purconfig.client.service.RuleTriggerActionService;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 发票业务辅助类
 */
@Component
public class InvoiceHelper {
    private static final Logger log = LoggerFactory.getLogger(InvoiceHelper.class);

    @Resource
    private RecFileDao recFileDao;
    @Resource
    private RecInvoiceDao recInvoiceDao;

    @Autowired
    private OrgClient orgClient;
    @Autowired
    private CompanyClient comClient;

    @Autowired
    private RuleTriggerActionService ruleTriggerActionService;

    @Autowired
    private PurconfigItemClient purconfigItemClient;

    /**
     * Per-request user context; getOrgId writes a group into it so the org service call sees that
     * group, and nothing here clears it afterwards.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    @Deprecated
    public int checkVerify(String groupId, String orgId, Object... args) {
        TriggerRuleConditions triggerRuleConditions = new TriggerRuleConditions();
        triggerRuleConditions.setCallerService("recog");
        triggerRuleConditions.setGroupId(groupId);
        // A null or "0" org ID means no specific organization, so the rule is evaluated at group
        // level by using the group ID as the internal org.
        if (orgId == null || "0".equals(orgId)) {
            triggerRuleConditions.setInternalOrgId(groupId);
        } else {
            triggerRuleConditions.setInternalOrgId(orgId);
        }
        triggerRuleConditions.setRuleGroupCode("VERIFY_CONFIG");
        triggerRuleConditions.setTriggerPoint("SERVICE_TRIGGER_VERIFY");
        int goVerify = 0;
        try {
            log.info("调用规则配置获取是否开启验真入参:{},{}", JsonUtils.writeObjectToJson(triggerRuleConditions), JsonUtils.writeObjectToJson(args));
            MsGeneralResponse msGeneralResponse = ruleTriggerActionService.triggerConfigRuleByBizPoint(triggerRuleConditions, args);
            log.info("调用规则配置获取是否开启验真返回结果:{}", JsonUtils.writeObjectToJson(msGeneralResponse));


            if (msGeneralResponse.getCode().equals(ResultCode.SUCCESS.getCode())) {
                RuleResultBean ruleResult = (RuleResultBean) msGeneralResponse.getResult();
                //判断规则是否命中
                if (ruleResult.getRuleStatus().getValue().equals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue())) {
                    goVerify = 1;
                }
            }
        } catch (Exception e) {
            log.error("获取配置失败~");
            log.error(e.getMessage());
        }
        return goVerify;
    }


    /**
     * Returns 1 only if both settings accept the invoice. The trigger-point check runs first, so
     * the invoice-type setting is never fetched when the trigger point already rules verification
     * out.
     */
    public int checkVerify(String groupId, RecInvoiceEntity invoiceEntity, String logStr) {
        int verifyFlag = 0;
        //校验是否有发票验真触发点配置
        if (!checkTriggerPoint(groupId, invoiceEntity, logStr)) {
            return verifyFlag;
        }
        //校验发票是否满足发票验真配置
        if (!checkInvoiceType(groupId, invoiceEntity, logStr)) {
            return verifyFlag;
        }
        return verifyFlag = 1;
    }

    /**
     * 校验是否有发票验真触发点配置
     */
    public boolean checkTriggerPoint(String groupId, RecInvoiceEntity invoiceEntity, String logStr) {
        log.info("##### checkTriggerPoint input param-> groupId:{}；invoiceType：{}；amountWithTax：{}；logStr：{}", groupId, invoiceEntity.getInvoiceType(), invoiceEntity.getAmountWithTax(), logStr);
        boolean verifyFlag = false;
        try {
            ConfigItemRequest request = new ConfigItemRequest();
            // groupId must be a decimal long; otherwise parseLong throws and the catch below
            // returns false.
            request.setGroupId(Long.parseLong(groupId));
            //发票验真触发点配置
            request.setConfigItemCode(ConfigItemCodeEnum.VERIFY_AUTO_TRIGGER_POINT);
            log.info("##### {}-->调用规则配置服务获取 发票查验触发点配置 ：request:{}", logStr, JsonUtils.writeObjectToJson(request));
            ConfigItemResponse response = purconfigItemClient.getConfigItem(request);
            log.info("##### {}-->调用规则配置服务获取 发票查验触发点配置 ：response:{}", logStr, JsonUtils.writeObjectToJson(response));
            if (!ResultCode.SUCCESS.code().equals(response.getCode())) {
                log.error("##### {}-->调用规则配置服务获取 发票查验触发点配置异常 ：response:{}，返回：{}", logStr, JsonUtils.writeObjectToJson(response), verifyFlag);
            } else {
                VerifyAutoTriggerPointBean triggerPoint = JsonUtils.writeJsonToObject(response.getResult().getConfigContent(),VerifyAutoTriggerPointBean.class);
                VerifyAutoTriggerPointBean.AutoTriggerPointEnum autoTriggerPoint = triggerPoint.getAutoTriggerPoint();
                if (VerifyAutoTriggerPointBean.AutoTriggerPointEnum.COLLECT_DATA == autoTriggerPoint
                        || VerifyAutoTriggerPointBean.AutoTriggerPointEnum.ANY_DATA == autoTriggerPoint) {
                    verifyFlag = true;
                    log.info("##### {}-->调用规则配置服务获取 发票查验触发点配置value：{} ；匹配成功，返回：{}", logStr, autoTriggerPoint, verifyFlag);
                } else {
                    log.warn("##### 调用规则配置服务获取 发票查验触发点配置value：{} ；匹配失败，返回：{}", autoTriggerPoint, verifyFlag);
                }
            }

        } catch (Exception e) {
            log.error("##### {}--> checkTriggerPoint 发票查验触发点配置异常：{}", logStr, e);
        }
        return verifyFlag;
    }


    /**
     * 校验发票是否满足发票验真配置
     */
    public boolean checkInvoiceType(String groupId, RecInvoiceEntity invoiceEntity, String logStr) {
        log.info("##### checkInvoiceType input param-> groupId:{}；invoiceType：{}；amountWithTax：{}；logStr：{}", groupId, invoiceEntity.getInvoiceType(), invoiceEntity.getAmountWithTax(), logStr);
        boolean verifyFlag = false;
        try {
            ConfigItemRequest request = new ConfigItemRequest();
            request.setGroupId(Long.parseLong(groupId));
            //发票验真类型配置
            request.setConfigItemCode(ConfigItemCodeEnum.VERIFY_INVOICE_TYPE);
            log.info("##### {}-->调用规则配置服务获取 发票查验票种配置 ：request:{}", logStr, JsonUtils.writeObjectToJson(request));
            ConfigItemResponse response = purconfigItemClient.getConfigItem(request);
            log.info("##### {}-->调用规则配置服务获取 发票查验票种配置 ：response:{}", logStr, JsonUtils.writeObjectToJson(response));
            if (!ResultCode.SUCCESS.code().equals(response.getCode())) {
                log.error("##### {}-->调用规则配置服务获取 发票查验票种配置 异常 ：response:{}，返回：{}", logStr, JsonUtils.writeObjectToJson(response), verifyFlag);
            } else {
                VerifyInvoiceTypeBean typeBean = JsonUtils.writeJsonToObject(response.getResult().getConfigContent(),VerifyInvoiceTypeBean.class);
                // Upper-casing lets a lower-case stored type match the enum constant name exactly.
                String invoiceType = invoiceEntity.getInvoiceType().toUpperCase();
                List<VerifyInvoiceTypeBean.InvoiceTypeInfo> invoiceTypeList = typeBean.getInvoiceTypeList();
                for (VerifyInvoiceTypeBean.InvoiceTypeInfo invoiceTypeInfo : invoiceTypeList) {
                    VerifyInvoiceTypeBean.InvoiceTypeEnum type = invoiceTypeInfo.getType();
                    VerifyInvoiceTypeBean.CheckedFlagEnum checkedFlag = invoiceTypeInfo.getCheckedFlag();
                    // An entry counts only when its name matches and it is ticked as YES; unticked
                    // or other types are skipped and the loop moves on.
                    if (type.name().equals(invoiceType) && checkedFlag == VerifyInvoiceTypeBean.CheckedFlagEnum.YES) {
                        String minAmountStr = invoiceTypeInfo.getMinAmount();
                        String maxAmountStr = invoiceTypeInfo.getMaxAmount();
                        BigDecimal amountWithTax = invoiceEntity.getAmountWithTax();
                        // An empty bound means no limit on that side. Both bounds are inclusive:
                        // with min "100" and max "1000", an amount of 1000 compares as 0, passes
                        // both checks and sets the flag.
                        if (!StringUtils.isEmpty(minAmountStr)) {
                            BigDecimal minAmount = new BigDecimal(minAmountStr);
                            // 金额小于最小金额范围，直接返回
                            if (-1 == amountWithTax.compareTo(minAmount)) {
                                log.warn("##### 发票查验票种规则失败， 最小金额范围（amountWithTax：{}，minAmount：{}），直接返回：{}", amountWithTax, minAmount, verifyFlag);
                                break;
                            }
                        }
                        if (!StringUtils.isEmpty(maxAmountStr)) {
                            BigDecimal maxAmount = new BigDecimal(maxAmountStr);
                            // With max "1000" and an amount of 1000.01, compareTo gives 1, so the
                            // loop stops here the same way as for the minimum.
                            if (1 == amountWithTax.compareTo(maxAmount)) {
                                // 金额大于最大金额范围，直接返回
                                log.warn("##### 发票查验票种规则失败， 最大金额范围（amountWithTax：{}，maxAmount：{}），直接返回：{}", amountWithTax, maxAmount, verifyFlag);
                                break;
                            }
                        }
                        verifyFlag = true;
                        log.info("##### {} checkInvoiceType 发票查验票种规则，匹配成功，返回：{} ", logStr, verifyFlag);
                    }
                }
            }

        } catch (Exception e) {
            log.error("##### {}-> checkInvoiceType 发票查验触发点匹配异常：{}", logStr, e);
        }
        return verifyFlag;
    }


    /**
     * Copies same-named properties from the file DTO, then sets the IDs. The order matters: the
     * DTO's own id is the file ID and would otherwise land in the invoice id, so it is overwritten
     * with invoiceId and moved to fileId.
     */
    public static RecInvoiceEntity buildInvoiceFromFileInfo(FileInfoDto fileInfoDto) {
        RecInvoiceEntity invoice = new RecInvoiceEntity();
        BeanUtils.copyProperties(fileInfoDto, invoice);
        invoice.setId(fileInfoDto.getInvoiceId());
        invoice.setFileId(fileInfoDto.getId());
        return invoice;
    }


    /**
     * 更新发票提交状态
     * @param response
     */
    public void updateSubmitStatusFromPim(MsPimInvoiceSyncResponse response) {
        // Does nothing unless the response, its original message ID and its code are all present;
        // a missing file or invoice also ends the method quietly.
        if (null != response && null != response.getOriginalMsgId()
                && null != response.getCode()) {
            //获取文件Id，再通过文件ID获取发票
            RecFileExample fileExample = new RecFileExample();
            // The original message ID is matched against the file's submit-to-PIM ID, which links
            // the sync result back to the file that was submitted.
            fileExample.or().andSubmitPimIdEqualTo(response.getOriginalMsgId());
            RecFileEntity fileEntity = recFileDao.selectOneByExample(fileExample);
            if(null == fileEntity)
                return;
            //获取发票
            RecInvoiceExample invoiceExample = new RecInvoiceExample();
            invoiceExample.or().andFileIdEqualTo(fileEntity.getId());
            RecInvoiceEntity entity = recInvoiceDao.selectOneByExample(invoiceExample);
            if(null == entity)
                return;

            Integer code = response.getCode();
            // No acting user is known for an asynchronous sync result, so 0 is recorded as the
            // updater.
            Long userId = 0L;
            String submitInfo = response.getMessage();
            int submitStatus;
            // Only a code of 1 counts as success; any other value, such as 0 or -1, marks the
            // submission as failed and keeps the response message as the reason.
            if (code.equals(1)) {
                submitStatus = SubmitStatus.SUBMIT_SUCCESS;
            } else {
                submitStatus = SubmitStatus.SUBMIT_FAIL;
            }
            //更新发票提交状态
            updateSubmitStatus(entity.getId(), userId, submitStatus, submitInfo);
        }
    }


    /**
     * 更新发票提交状态
     *
     * @param invoiceId    发票ID
     * @param userId       账户id
     * @param submitStatus 提交状态
     * @param submitInfo   提交信息
     */
    public void updateSubmitStatus(Long invoiceId, Long userId, int submitStatus, String submitInfo) {
        // 更新发票状态
        RecInvoiceEntity invoiceEntity = new RecInvoiceEntity();
        // The entity is built fresh, so only id, update time, updater, status and info are set and
        // every other field stays null for the selective update by primary key.
        invoiceEntity.setId(invoiceId);
        invoiceEntity.setUpdateTime(new Date());
        invoiceEntity.setUpdateUserId(userId);
        invoiceEntity.setSubmitStatus(submitStatus);
        invoiceEntity.setSubmitInfo(submitInfo);
        recInvoiceDao.updateByPrimaryKeySelective(invoiceEntity);
    }


    /**
     * Compares two invoices field by field and returns false at the first difference. Every
     * compared field on the first invoice must be non-null, and the dates on both, or a
     * NullPointerException is thrown.
     */
    public static boolean checkInvoices(RecInvoiceEntity invoice, RecInvoiceEntity otherInvoice) {
        boolean flag = true;
        if (!invoice.getInvoiceCode().equals(otherInvoice.getInvoiceCode())) {
            flag = false;
            return flag;
        }
        if (!invoice.getInvoiceNo().equals(otherInvoice.getInvoiceNo())) {
            flag = false;
            return flag;
        }
        // compareTo ignores scale, so amounts of 10.0 and 10.00 count as equal where equals would
        // not.
        if (invoice.getAmountWithoutTax().compareTo(otherInvoice.getAmountWithoutTax()) != 0) {
            flag = false;
            return flag;
        }
        // Dates are compared as epoch milliseconds, so two dates on the same day but at different
        // times do not match.
        if (invoice.getPaperDrewDate().getTime() != otherInvoice.getPaperDrewDate().getTime()) {
            flag = false;
            return flag;
        }

        if (!invoice.getCheckCode().equals(otherInvoice.getCheckCode())) {
            flag = false;
            return flag;
        }

        if (!invoice.getPurchaserTaxNo().equals(otherInvoice.getPurchaserTaxNo())) {
            flag = false;
            return flag;
        }
        if (!invoice.getPurchaserTaxNo().equals(otherInvoice.getPurchaserTaxNo())) {
            flag = false;
            return flag;
        }
        if (!invoice.getInvoiceType().equals(otherInvoice.getInvoiceType())) {
            flag = false;
            return flag;
        }
        return flag;
    }

    /**
     * Looks up the org structure for a company inside a group. The group is first put into the
     * user holder because the org call reads its group from that context.
     */
    public GetOrgInfoResponse getOrgId(Long groupFId, Long comId) {
        GetOrgInfoRequest infoRequest = new GetOrgInfoRequest();
        infoRequest.setDataType(GetOrgInfoRequest.DataTypeEnum.COMPANYID);
        infoRequest.setGroupID(groupFId);
        // Appending "" turns the company ID into its decimal string; a null comId becomes the text
        // "null".
        infoRequest.setDataValue(comId + "");
        infoRequest.setAppid("recg");
        infoRequest.setRid("recg");

        // 设置上下文，使得用户组判断
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(groupFId);
        userInfoHolder.put(userInfo);
        log.info("getOrgId组装上下文，userInfoHolder.get():{}", userInfoHolder.get());

        GetOrgInfoResponse infoResponse = orgClient.getOrgInfo(infoRequest);
        return infoResponse;
    }

    /**
     * 根据税号获取公司id,groupFId
     */
    public GetCompanyInfoResponse getCompanyInfo(String taxNum) {
        GetCompanyInfoRequest getCompanyInfoRequest = new GetCompanyInfoRequest();
        getCompanyInfoRequest.setAppid("recg");
        getCompanyInfoRequest.setRid("recg");
        getCompanyInfoRequest.setDataType(GetCompanyInfoRequest.DataTypeEnum.TAXNUM);// 根据税号获取公司信息
        getCompanyInfoRequest.setDataValue(taxNum);
        // 根据税获取公司信息
        GetCompanyInfoResponse response = comClient.getCompanyInfo(getCompanyInfoRequest);
        return response;
    }

    /**
     * Fetches the organizations visible to a user in a group; the result is returned unchecked, so
     * callers must handle a null or empty result.
     */
    public GetOrgListResponse getUserOrg(Long groupId, Long userId) {
        GetOrgListRequest request = new GetOrgListRequest();
        request.setAppid("recog");
        request.setRid("recog");
        request.setGroupID(groupId);
        request.setUserID(userId);

        GetOrgListResponse orgResponse = orgClient.getOrgList(request);
        return orgResponse;
    }

    /**
     * 根据税号获取orgId
     *
     * @return 0 代表获取失败
     */
    public Long getOrgIdByTax(String taxNum) {
        GetCompanyInfoResponse companyInfoResponse;
        try {
            // 根据税号获取公司信息
            companyInfoResponse = getCompanyInfo(taxNum);
        } catch (Exception e) {
            log.error(" ==x==> 根据税号获取权限失败 taxNum: {}, {}", taxNum, e );
            return 0L;
        }
        if (companyInfoResponse != null
                && companyInfoResponse.getResult() != null) {

            //获取公司id
            Long comId = companyInfoResponse.getResult().getCompanyId();
            Long groupFId = companyInfoResponse.getResult().getGroupId();

            // 根据公司和群组id获取orgId
            GetOrgInfoResponse getOrgInfoResponse = this.getOrgId(groupFId, comId);
            if (getOrgInfoResponse != null
                    && getOrgInfoResponse.getResult() != null) {
                return getOrgInfoResponse.getResult().getOrgStructId();
            }
        }
        // Reached when either response or its result is null, so 0 signals that no organization
        // was found.
        return 0L;
    }

}
