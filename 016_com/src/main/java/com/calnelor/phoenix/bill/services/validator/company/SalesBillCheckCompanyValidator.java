/*
 * Checks and completes the buyer and seller company data on a sales bill as one step of a
 * fluent-validator chain. validate reads values that earlier steps left on the ValidatorContext,
 * such as groupId, validateType, the looked-up CompanyData for each side, bank models and the
 * sysInfoRuleDTO config. It sends AP bills to purchaserImportCheck and AR bills to
 * sellerImportCheck. Each side check compares the looked-up company with the bill, fills empty
 * address, phone and bank fields from a bank model or invoice config, and then checks field
 * lengths. validate then applies the tenant whitelist and blacklist rules to the buyer, and errors
 * are gathered with OpenApiV2ToolsTools.collectErrorMsg.
 */
package com.calnelor.phoenix.bill.services.validator.company;

import com.alibaba.fastjson.JSONObject;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CompanyDataStatus;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.InfoFillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.TitlePriority;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.FullHalfCharConvertUtil;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BankModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.openv2.OpenApiV2ToolsTools;
import com.calnelor.phoenix.bill.services.validator.company.tools.CompanyValidateTools;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 单据购销方公司信息校验及补全
 */
@Component
public class SalesBillCheckCompanyValidator extends ValidatorHandler<OrdSalesbillInterfaceEntity>
    implements Validator<OrdSalesbillInterfaceEntity> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 本地配置服务缓存管理器
     */
    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    /**
     * Used by validate after the side checks: completePersonInfo runs on every bill that gets that
     * far, and initCooperateAndUsingStatus runs again for non-cooperating AP bills once their
     * status fields are reset to null.
     */
    @Autowired
    CompanyValidateTools companyValidateTools;

    /**
     * Holds the current user for downstream lookups; validate installs a UserInfo carrying only
     * the context groupId when the holder is empty, and clears it in finally only in that case, so
     * a user put there by the caller is left in place.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Gives the per-bill validateSwitch; when it is true the buyer mismatch errors are skipped,
     * and buyer completion only overwrites contact fields when all four are empty.
     */
    @Autowired
    private CheckSwitchManager checkSwitchManager;


    /**
     * Resolves a CompanyData by tax number within a group and the tenant id that owns a company;
     * the side checks use it to fill sellerId/sellerGroupId or purchaserId/purchaserGroupId, and
     * checkMerchantCompany uses it to test whether a company is linked to a tenant.
     */
    @Autowired
    private UserCenterService userCenterService;

    /**
     * Source of merchant bank data, consulted instead of the invoice config cache only when the
     * context has a "channel" attribute and the bill is AP.
     */
    @Autowired
    LocalCasmCacheManager localCasmCacheManager;

    /**
     * Property white.TaxNo.tenantId split on commas, defaulting to the one entry "-1"; validate
     * compares String.valueOf(groupId) with the entries, so "100,200" enables the whitelist for
     * group 200. split does not trim, so "100, 200" yields " 200" and group 200 would not match.
     */
    @Value("#{'${white.TaxNo.tenantId:-1}'.split(',')}")
    private List<String> whiteTaxNoListTenantIds;

    /**
     * Same format as the whitelist list, read from black.TaxNo.tenantId; a matching group id turns
     * on the buyer blacklist check for non-AP bills.
     */
    @Value("#{'${black.TaxNo.tenantId:-1}'.split(',')}")
    private List<String> blackTaxNoListTenantIds;

    /**
     * 校验默认生效
     * @param validatorContext
     * @param o
     * @return
     */
    @Override
    public boolean accept(ValidatorContext validatorContext, OrdSalesbillInterfaceEntity o) {
        // Accepts every bill, so the validator runs whatever the bill type or source.
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Logs the failure and adds the exception message to the context's collected errors.
        logger.info("SalesBillCheckCompanyValidator ", e);
        OpenApiV2ToolsTools.collectErrorMsg(e.getMessage(), context);
    }

    /**
     * Runs the AP or AR side check, syncs the temp copy for non-import validation, and resets
     * status fields. It then checks the rule-driven invoice message, the whitelist and the
     * blacklist. The side-check result is kept in flag and only returned at the end, so a failed
     * side check does not stop the later steps, but any later failure returns false at once.
     */
    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        logger.info("SalesBillCheckCompanyValidator-单据号-{}", ordSalesbillInterfaceEntity.getSalesbillNo());
        boolean flag;
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        // String.valueOf turns a missing attribute into "null", which never equals the IMPORT
        // value, so such a call takes the non-import copy branch below.
        String validateType = String.valueOf(context.getAttribute("validateType"));
        // The cast unboxes the attribute as a Long, so groupId must be present as a Long; a
        // missing value throws NullPointerException before the try block.
        long groupId = (long) context.getAttribute("groupId");
        boolean clearContext = false;
        // Read before the user context is installed, so the switch lookup cannot rely on the
        // UserInfo set below.
        boolean validateSwitch = checkSwitchManager.getSwitchCheck(ordSalesbillInterfaceEntity);
        try {
            if (userInfoHolder.get() == null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(groupId);
                userInfoHolder.put(userInfo);
                clearContext = true;
            }
            // Stays false for a bill type that is neither AP nor AR; such a bill still passes
            // through the remaining checks and ends with false.
            flag = false;
            if (BusinessBillType.AP.getValue().equals(businessBillType)) {
                // The AP path always passes false instead of validateSwitch, so buyer tax-number
                // and name mismatches are reported on purchase bills whatever the switch says.
                flag = purchaserImportCheck(context, ordSalesbillInterfaceEntity, false);
            } else if (BusinessBillType.AR.getValue().equals(businessBillType)) {
                flag = sellerImportCheck(context, ordSalesbillInterfaceEntity, validateSwitch);
            }

            //同步校验数据和返回对象
            if (!ValidateType.IMPORT.value().equals(validateType)) {
                // For non-import validation the working copy stored in the context is copied onto
                // the entity after the side checks, so later steps and the caller see the copied
                // properties.
                OrdSalesbillInterfaceEntity tempSalesBillInterface = (OrdSalesbillInterfaceEntity) context.getAttribute("tempSalesBillInterface");
                BeanUtils.copyProperties(tempSalesBillInterface, ordSalesbillInterfaceEntity);
            }

            companyValidateTools.completePersonInfo(ordSalesbillInterfaceEntity);
            //非协同的进项单据，重置状态后重新初始化协同及使用状态
            if (BusinessBillType.AP.getValue().equals(businessBillType) && ordSalesbillInterfaceEntity.getCooperateFlag() == CooperateFlag.NO_COOPERATE.value()) {
                // These three status fields are cleared so that initCooperateAndUsingStatus sets
                // them again for a non-cooperating purchase bill.
                ordSalesbillInterfaceEntity.setUsingStatus(null);
                ordSalesbillInterfaceEntity.setUploadConfirmFlag(null);
                ordSalesbillInterfaceEntity.setReceiveConfirmFlag(null);
                companyValidateTools.initCooperateAndUsingStatus(ordSalesbillInterfaceEntity, businessBillType);
            }

            // 是否有查验对方信息的开关
            Object config = context.getAttribute("sysInfoRuleDTO");
            // Defaults to true; only an explicit FALSE from getCheckAPBillSellerInfoFalg turns it
            // off, while a missing config or a null flag leaves it on.
            boolean checkSellerFlag = true;
            if (config != null) {
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) config;
                logger.info("check CheckAPBillSellerInfoFalg:{}",sysInfoRuleDTO.getCheckAPBillSellerInfoFalg());
                if (sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() != null && !sysInfoRuleDTO.getCheckAPBillSellerInfoFalg()) {
                    checkSellerFlag = false;
                }
            }

            // checkInvoiceInfo returns a message string; any non-empty result is collected and
            // ends validation with false before the whitelist and blacklist run.
            String invoiceInfoMsg = checkInvoiceInfo(ordSalesbillInterfaceEntity, checkSellerFlag);
            logger.info("SalesBillCheckCompanyValidator-ordSalesbillInterfaceEntity:{}", JsonUtils.writeObjectToFastJson(ordSalesbillInterfaceEntity));
            if (!CommonTools.isEmpty(invoiceInfoMsg)) {
                OpenApiV2ToolsTools.collectErrorMsg(invoiceInfoMsg, context);
                return false;
            }

            /**
             * 判断白名单
             */
            if (BillSystemOrigin.IMPORT.value().equals(ordSalesbillInterfaceEntity.getSystemOrig()) && whiteTaxNoListTenantIds.contains(String.valueOf(groupId))) {
                List<String> queryWhiteTaxNOs = Lists.newArrayList();
                if (StringUtils.isNotEmpty(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
                    // The whitelist is queried only when a buyer tax number exists; otherwise the
                    // empty list stays and the next check fails the bill.
                    queryWhiteTaxNOs = metadataCacheManager.queryWhiteTaxNOs(ordSalesbillInterfaceEntity.getPurchaserTaxNo(), groupId);
                }

                // A bill with no buyer tax number fails the whitelist outright, with a message
                // that has no tax number in it.
                if (!StringUtils.isNotEmpty(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
                    OpenApiV2ToolsTools.collectErrorMsg("您当前导入的购方税号不在白名单中", context);
                    return false;
                }

                // The tax number must appear exactly as given in the list returned for this group,
                // or the bill fails with the number in the message.
                if (!queryWhiteTaxNOs.contains(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
                    String error = String.format("您当前导入的购方税号%s不在白名单中", ordSalesbillInterfaceEntity.getPurchaserTaxNo());
                    OpenApiV2ToolsTools.collectErrorMsg(error, context);
                    return false;
                }
            }

            /**
             * 判断黑名单
             */
            if (blackTaxNoListTenantIds.contains(String.valueOf(groupId))
                && (StringUtils.isNotBlank(ordSalesbillInterfaceEntity.getPurchaserTaxNo()) || StringUtils.isNotBlank(ordSalesbillInterfaceEntity.getPurchaserName()))
                && !BusinessBillType.AP.getValue().equalsIgnoreCase(ordSalesbillInterfaceEntity.getBusinessBillType())) {
                // Either.left carries the blacklist reason; a right result means the buyer passed.
                Either<String, Void> blacklistVerify = metadataCacheManager.passBlacklistVerify(groupId, ordSalesbillInterfaceEntity.getPurchaserTaxNo(), ordSalesbillInterfaceEntity.getPurchaserName());
                if (blacklistVerify.isLeft()) {
                    // The message names the tax number when it is not blank and otherwise the
                    // buyer name. With tax number "T1" and an empty reason it first reads
                    // "当前购方[T1]在黑名单中()。", and the replace below removes the empty brackets.
                    String error = String.format("当前购方[%s]在黑名单中(%s)。",StringUtils.isNotBlank(ordSalesbillInterfaceEntity.getPurchaserTaxNo()) ? ordSalesbillInterfaceEntity.getPurchaserTaxNo() : ordSalesbillInterfaceEntity.getPurchaserName(), blacklistVerify.getLeft());
                    OpenApiV2ToolsTools.collectErrorMsg(error.replace("()", ""), context);
                    return false;
                }
            }

            logger.info("context sellerName {} purchaseName {}", context.getAttribute("sellerName"), context.getAttribute("purchaserName"));

        } catch (Exception e) {
            // Any exception from the checks or lookups is logged and rethrown wrapped in a
            // RuntimeException, after finally has cleared a UserInfo installed here.
            logger.error("SalesBillCheckCompanyValidator validate failed!", e);
            throw new RuntimeException(e);
        } finally {
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }

        // Reached only when no later step failed; returns the AP or AR side-check result.
        return flag;
    }

    /**
     * 采购进项时 校验购销方
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param validateSwitch              校验开关
     * @return
     */
    public boolean purchaserImportCheck(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, boolean validateSwitch) {
        String sellerCompanyDataStatus = (String) context.getAttribute("sellerCompanyDataStatus");
        String purchaserCompanyDataStatus = (String) context.getAttribute("purchaserCompanyDataStatus");
        CompanyData sellerCompanyMode = (CompanyData) context.getAttribute("sellerCompanyMode");
        logger.info("salesbillNo:{},sellerCompanyMode from context:{}", ordSalesbillInterfaceEntity.getSalesbillNo(),
                JsonUtils.writeObjectToFastJson(sellerCompanyMode));
        CompanyData purchaserCompanyMode = (CompanyData) context.getAttribute("purchaserCompanyMode");
        boolean cs = false;
        StringBuilder msg = new StringBuilder();
        //校验购方信息是否匹配
        boolean cp = checkPurchaser(context, ordSalesbillInterfaceEntity, purchaserCompanyMode, purchaserCompanyDataStatus, validateSwitch, msg);
        if (!cp) {
            // checkPurchaser has already collected its own error, so the false is just passed up.
            return cp;
        }
        //查验销方信息开关
        Object config = context.getAttribute("sysInfoRuleDTO");
        if (config != null) {
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) config;
            logger.info("sysInfoRuleDTO.getCheckAPBillSellerInfoFalg():{}",sysInfoRuleDTO.getCheckAPBillSellerInfoFalg());
            if (sysInfoRuleDTO != null) {
                // Unlike validate's checkSellerFlag, this requires an explicit TRUE; a null flag
                // or a missing config means the seller is not checked here.
                if (sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() != null && sysInfoRuleDTO.getCheckAPBillSellerInfoFalg()) {
                    cs = true;
                }
            }
        } else {
            logger.warn("---单号:{}---没有获取到 是否查验对方配置----------", ordSalesbillInterfaceEntity.getSalesbillNo());
        }

        //补全销方groupId
        String taxNum = ordSalesbillInterfaceEntity.getSellerTaxNo();
        long groupId = (long) context.getAttribute("groupId");
        if (sellerCompanyMode != null && StringUtils.isEmpty(ordSalesbillInterfaceEntity.getSellerTaxNo())) {
            // The bill's seller tax number wins, and the looked-up company's number is used only
            // when the bill has none.
            taxNum = sellerCompanyMode.getTaxNum();
        }
        if (StringUtils.isNotBlank(taxNum)) {
            // Runs whether or not the seller is checked, so completionSellerInformation in
            // checkSeller later sees the sellerGroupId set here; if no company is found both ids
            // keep their earlier values.
            CompanyData companyData = userCenterService.getCompanyDataByTaxNo(groupId, taxNum);
            if (companyData != null) {
                ordSalesbillInterfaceEntity.setSellerId(companyData.getCompanyId());
                ordSalesbillInterfaceEntity.setSellerGroupId(userCenterService.getTenantIdByCompanyData(companyData));
            }
        }

        //如果查验
        if (cs) {
            boolean b = checkMerchantCompany(context, sellerCompanyMode, ordSalesbillInterfaceEntity, msg);
            if (!b) {
                OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                return false;
            }
            // A seller that passed the tenant-link check but could not be resolved to a company id
            // for this group still fails the bill.
            if (ordSalesbillInterfaceEntity.getSellerId() == null) {
                OpenApiV2ToolsTools.collectErrorMsg("---购方查验销方,根据编号或者税号没有获取到销方公司---", context);
                return false;
            }
            return checkSeller(context, ordSalesbillInterfaceEntity, sellerCompanyMode, sellerCompanyDataStatus, validateSwitch, msg);
        }
        return true;
    }

    /**
     * 销售销项时 校验购销方
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @return
     */
    public boolean sellerImportCheck(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, boolean validateSwitch) {
        String purchaserCompanyDataStatus = (String) context.getAttribute("purchaserCompanyDataStatus");
        String sellerCompanyDataStatus = (String) context.getAttribute("sellerCompanyDataStatus");
        CompanyData sellerCompanyMode = (CompanyData) context.getAttribute("sellerCompanyMode");
        CompanyData purchaserCompanyMode = (CompanyData) context.getAttribute("purchaserCompanyMode");
        boolean cp = false;
        StringBuilder msg = new StringBuilder();
        //校验销方信息是否匹配
        boolean cs = checkSeller(context, ordSalesbillInterfaceEntity, sellerCompanyMode, sellerCompanyDataStatus, validateSwitch, msg);
        if (!cs) {
            return cs;
        }

        //查验对方信息开关
        Object config = context.getAttribute("sysInfoRuleDTO");
        if (config != null) {
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) config;
            if (sysInfoRuleDTO != null) {
                // A null flag or a missing config leaves cp false, so the buyer is neither
                // link-checked nor passed through checkPurchaser.
                if (sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg() != null && sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg()) {
                    cp = true;
                }
            }
        } else {
            logger.warn("---单号:{}---没有获取到 是否查验对方配置----------", ordSalesbillInterfaceEntity.getSalesbillNo());
        }

        String taxNum = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
        long groupId = (long) context.getAttribute("groupId");
        if (purchaserCompanyMode != null) {
            // Here the looked-up company's tax number replaces the bill's whenever a company was
            // found, the reverse of the purchase side, which keeps the bill's number unless it is
            // empty.
            taxNum = purchaserCompanyMode.getTaxNum();
        }
        if (StringUtils.isNotBlank(taxNum)) {
            CompanyData companyData = userCenterService.getCompanyDataByTaxNo(groupId, taxNum);
            if (companyData != null) {
                ordSalesbillInterfaceEntity.setPurchaserId(companyData.getCompanyId());
                ordSalesbillInterfaceEntity.setPurchaserGroupId(userCenterService.getTenantIdByCompanyData(companyData));
            }
        }

        //如果查验购方
        if (cp) {
            // Unlike the purchase side, no purchaserId check follows; a buyer with no resolved id
            // goes straight to checkPurchaser.
            boolean b = checkMerchantCompany(context, purchaserCompanyMode, ordSalesbillInterfaceEntity, msg);
            if (!b) {
                OpenApiV2ToolsTools.collectErrorMsg(msg, context);//加入错误消息
                return false;
            }
            return checkPurchaser(context, ordSalesbillInterfaceEntity, purchaserCompanyMode, purchaserCompanyDataStatus, validateSwitch, msg);
        }

        return true;

    }

    /**
     * 校验购方或销方是否关联商户
     *
     * @param context
     * @param companyData                 公司信息
     * @param ordSalesbillInterfaceEntity
     * @param msg                         返回错误消息
     * @return
     */
    private boolean checkMerchantCompany(ValidatorContext context, CompanyData companyData, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg) {
        if (companyData != null) {
            Long tenantId = userCenterService.getTenantIdByCompanyData(companyData);
            if (tenantId == null) {
                long groupId = (long) context.getAttribute("groupId");
                CompanyData tempCompanyData = userCenterService.getCompanyDataByTaxNo(groupId, companyData.getTaxNum());
                if (tempCompanyData == null) {
                    if (ordSalesbillInterfaceEntity.getSellerId() == null) {
                        msg.append("--配置为购方查验销方,通过客商管理补全公司信息,在运营没有维护--");
                    } else {
                        msg.append("--配置为销方查验购方,通过客商管理补全公司信息,在运营没有维护--");
                    }
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 校验购方基础信息
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @return
     */
    public boolean checkPurchaser(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, CompanyData purchaserCompanyMode, String companyDataStatus, boolean validateSwitch, StringBuilder msg) {
        String purchaserInfoFill = (String) context.getAttribute("purchaserInfoFill");
        String validateType = String.valueOf(context.getAttribute("validateType"));

        if (purchaserCompanyMode != null) {
            String taxNoOrNo = "";
            // taxNoOrNo only feeds the error text: the buyer tax number for BY_TAX_NO, the buyer
            // number for BY_NO, and "" for any other fill type.
            if (InfoFillType.BY_TAX_NO.value().equals(purchaserInfoFill)) {
                taxNoOrNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
            } else if (InfoFillType.BY_NO.value().equals(purchaserInfoFill)) {
                taxNoOrNo = ordSalesbillInterfaceEntity.getPurchaserNo();
            }
            String fillTypeRemark = InfoFillType.fromValueOfRemark(purchaserInfoFill);
            // Mismatch checks and the name overwrite run only outside MAKE_INVOICE validation and
            // only with the switch off; on the AP path the switch is always false here.
            if (!ValidateType.MAKE_INVOICE.value().equals(validateType) && !validateSwitch) { //非开具
                if (!validateSwitch) {

                    //校验购方税号是否相同
                    if (!purchaserCompanyMode.getTaxNum().equals(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
                        msg.append("--根据购方")
                            .append(fillTypeRemark)
                            .append("【")
                            .append(taxNoOrNo)
                            .append("】识别时税号不一致,查询到的税号【")
                            .append(purchaserCompanyMode.getTaxNum())
                            .append("】传入的税号【")
                            .append(ordSalesbillInterfaceEntity.getPurchaserTaxNo())
                            .append("】--")
                            .toString();
                        OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                        return false;
                    }
                }

                //校验名字是否相同
                if (!FullHalfCharConvertUtil.qj2bj(purchaserCompanyMode.getCompanyName()).equals(FullHalfCharConvertUtil.qj2bj(ordSalesbillInterfaceEntity.getPurchaserName()))) {
                    if (!validateSwitch) {
                        msg.append("--根据购方")
                            .append(fillTypeRemark)
                            .append("【")
                            .append(taxNoOrNo)
                            .append("】识别时名称不一致,查询到的名称【")
                            .append(purchaserCompanyMode.getCompanyName())
                            .append("】传入的名称【")
                            .append(ordSalesbillInterfaceEntity.getPurchaserName())
                            .append("】--")
                            .toString();
                        OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                        return false;
                    }
                }
                logger.info("ordSalesbillInterfaceEntity.getPurchaserName {} sellerCompanyMode.getCompanyName {}", ordSalesbillInterfaceEntity.getPurchaserName(), purchaserCompanyMode.getCompanyName());
                // After a successful match the bill and the context both take the looked-up
                // company name; validate logs the context value at the end.
                ordSalesbillInterfaceEntity.setPurchaserName(purchaserCompanyMode.getCompanyName()); //名称以数据中心上的为准
                context.setAttribute("purchaserName", purchaserCompanyMode.getCompanyName()); //名称以数据中心上的为准
            }
        }

        //以银行账号 开户银行  开户地址为主
        if (context.getAttribute("sellerBankModel") != null && BusinessBillType.AP.getValue().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
            BankModel bankModel = (BankModel) context.getAttribute("sellerBankModel");
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress())) {
                ordSalesbillInterfaceEntity.setSellerAddress(bankModel.getBankAddres());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel())) {
                ordSalesbillInterfaceEntity.setSellerTel(bankModel.getBankTel());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName())) {
                ordSalesbillInterfaceEntity.setSellerBankName(bankModel.getBankName());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount())) {
                ordSalesbillInterfaceEntity.setSellerBankAccount(bankModel.getBankAccount());
            }

            // 抬头优先级配置
            Object config = context.getAttribute("sysInfoRuleDTO");
            // Title priority defaults to BILL and becomes CASM only when the config's
            // titlepriority equals the CASM value; with no config the bill's own values are kept.
            String titlePriority = TitlePriority.BILL.value();
            if (config != null) {
                // The same sysInfoRuleDTO attribute is read here through SysConfigExtBean, which
                // exposes getTitlepriority.
                SysConfigExtBean sysInfoRuleDTO = (SysConfigExtBean) config;
                logger.info("sysInfoRuleDTO.getTitlepriority(),单号{}:{}", ordSalesbillInterfaceEntity.getSalesbillNo(), sysInfoRuleDTO.getTitlepriority());
                if (sysInfoRuleDTO != null) {
                    //抬头和开户地址 公司主数据优先
                    if (sysInfoRuleDTO.getTitlepriority() != null && TitlePriority.CASM.value().equals(sysInfoRuleDTO.getTitlepriority())) {
                        titlePriority = TitlePriority.CASM.value();
                    }
                }
            }

            // With CASM priority the seller tax number and name come from the looked-up seller
            // company when non-empty, and all four contact fields are overwritten from the bank
            // model even when the bill already had values.
            if (TitlePriority.CASM.value().equals(titlePriority)) {
                if (context.getAttribute("sellerCompanyMode") != null) {
                    CompanyData sellerCompanyMode = (CompanyData) context.getAttribute("sellerCompanyMode");
                    if (!CommonTools.isEmpty(sellerCompanyMode.getTaxNum())) {
                        ordSalesbillInterfaceEntity.setSellerTaxNo(sellerCompanyMode.getTaxNum());
                    }

                    if (!CommonTools.isEmpty(sellerCompanyMode.getCompanyName())) {
                        ordSalesbillInterfaceEntity.setSellerName(sellerCompanyMode.getCompanyName());
                    }
                }

                ordSalesbillInterfaceEntity.setSellerAddress(bankModel.getBankAddres());
                ordSalesbillInterfaceEntity.setSellerTel(bankModel.getBankTel());
                ordSalesbillInterfaceEntity.setSellerBankName(bankModel.getBankName());
                ordSalesbillInterfaceEntity.setSellerBankAccount(bankModel.getBankAccount());
            }
            checkSellerAddresTel(context, ordSalesbillInterfaceEntity, msg);
        }
        //完善购方信息
        return completionPurchaserInformation(context, ordSalesbillInterfaceEntity, companyDataStatus, validateSwitch, msg);
    }


    /**
     * 补全购方信息
     */
    public boolean completionPurchaserInformation(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String status, boolean validateSwitch, StringBuilder msg) {

        //购方集团为空时不补全
        if (ordSalesbillInterfaceEntity.getPurchaserGroupId() == null) {
            return true;
        } else {
            if (CompanyDataStatus.NO_HAVING_COMPANY_INFO.value().equals(status)) {
                InvoiceInfoRuleDTO purchaserInvoiceInfoObj = null;
                // Both invoice-type branches run the same lookup; any other invoice type leaves
                // the config null, and completion then returns true.
                if (InvoiceType.NORMAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                    || InvoiceType.ELECTRONIC.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                    || InvoiceType.ROLL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())) {
                    //普票,电票,卷票
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
                    purchaserInvoiceInfoObj = getInvoiceInfoRuleDTO(context, ordSalesbillInterfaceEntity, configRequestModel);
                } else if (InvoiceType.SPECIAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()) || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())) {
                    //专票和电子专票
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
                    purchaserInvoiceInfoObj = getInvoiceInfoRuleDTO(context, ordSalesbillInterfaceEntity, configRequestModel);
                }

                logger.info("购方信息补全逻辑 validateSwitch {} purchaserInvoiceInfoObj {} ordSalesbillInterfaceEntity {}", validateSwitch,
                        JsonUtils.writeObjectToFastJson(purchaserInvoiceInfoObj), JsonUtils.writeObjectToFastJson(ordSalesbillInterfaceEntity));

                // Switch off: fill each empty field and then apply the length limits. Switch on:
                // only a bill whose address, phone, bank name and account are all empty gets all
                // four overwritten from config; if even one is filled, nothing changes and the
                // result is true.
                if (!validateSwitch) {
                    return completionPurchaseInfo(context, ordSalesbillInterfaceEntity, purchaserInvoiceInfoObj, validateSwitch, msg);
                } else {
                    if (
                            CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())
                                    && CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel())
                                    && CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName())
                                    && CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())
                    ) {
                        return completionPurchaseInfoBySwitch(context, ordSalesbillInterfaceEntity, purchaserInvoiceInfoObj, validateSwitch, msg);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 通过走参数还是走服务查找开票配置
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param configRequestModel
     * @return
     */
    public InvoiceInfoRuleDTO getInvoiceInfoRuleDTO(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, ConfigRequestModel configRequestModel) {
        InvoiceInfoRuleDTO purchaserInvoiceInfoObj;
        if (context.getAttribute("channel") != null && BusinessBillType.AP.getValue().equalsIgnoreCase(ordSalesbillInterfaceEntity.getBusinessBillType())) {
            purchaserInvoiceInfoObj = getInvoiceTitleByCasm(BusinessBillType.AP.getValue(), ordSalesbillInterfaceEntity.getPurchaserNo(),
                    ordSalesbillInterfaceEntity.getPurchaserName(), ordSalesbillInterfaceEntity.getPurchaserTaxNo(), ordSalesbillInterfaceEntity.getPurchaserGroupId());
        } else {
            purchaserInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AP.getValue()); //开票信息配置
        }
        return purchaserInvoiceInfoObj;
    }

    /**
     * 客商管理查询开票配置
     * @param businessType
     * @param companyNo
     * @param companyName
     * @param companyTaxNo
     * @param groupId
     * @return
     */
    public InvoiceInfoRuleDTO getInvoiceTitleByCasm(String businessType, String companyNo, String companyName, String companyTaxNo, Long groupId) {
        Map<String, Object> resultMap = localCasmCacheManager.getCompanyInfoFromMerchant(companyNo, companyName, companyTaxNo, groupId);
        BankModel bankModel = (BankModel) resultMap.get("bankModel");
        InvoiceInfoRuleDTO invoiceInfoRuleDTO = null;
        if (bankModel != null) {
            invoiceInfoRuleDTO = new InvoiceInfoRuleDTO();
            if (BusinessBillType.AR.getValue().equals(businessType)) {
                invoiceInfoRuleDTO.setSellerAddress(bankModel.getBankAddres());
                invoiceInfoRuleDTO.setSellerBankAccount(bankModel.getBankAccount());
                invoiceInfoRuleDTO.setSellerTel(bankModel.getBankTel());
                invoiceInfoRuleDTO.setSellerBankName(bankModel.getBankName());
            } else {
                invoiceInfoRuleDTO.setPurchaserBankName(bankModel.getBankName());
                invoiceInfoRuleDTO.setPurchaserAddress(bankModel.getBankAddres());
                invoiceInfoRuleDTO.setPurchaserBankAccount(bankModel.getBankAccount());
                invoiceInfoRuleDTO.setPurchaserTel(bankModel.getBankTel());
            }
        }
        return invoiceInfoRuleDTO;
    }

    /**
     * 补齐购方信息并校验合法性，(带开关)
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param purchaserInvoiceInfoObj
     * @param validateSwitch
     * @param msg
     * @return
     */
    private boolean completionPurchaseInfoBySwitch(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, InvoiceInfoRuleDTO purchaserInvoiceInfoObj, boolean validateSwitch, StringBuilder msg) {
        if (purchaserInvoiceInfoObj != null) {
            ordSalesbillInterfaceEntity.setPurchaserAddress(purchaserInvoiceInfoObj.getPurchaserAddress());
            ordSalesbillInterfaceEntity.setPurchaserTel(purchaserInvoiceInfoObj.getPurchaserTel());
            ordSalesbillInterfaceEntity.setPurchaserBankName(purchaserInvoiceInfoObj.getPurchaserBankName());
            ordSalesbillInterfaceEntity.setPurchaserBankAccount(purchaserInvoiceInfoObj.getPurchaserBankAccount());
            ordSalesbillInterfaceEntity.setPurchaserTitleId(purchaserInvoiceInfoObj.getRuldId());
            return checkPurchaseAddressTel(context, ordSalesbillInterfaceEntity, validateSwitch, msg);
        }
        return true;
    }

    /**
     * 补齐购方信息
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param purchaserInvoiceInfoObj
     * @param validateSwitch
     * @param msg
     * @return
     */
    private boolean completionPurchaseInfo(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, InvoiceInfoRuleDTO purchaserInvoiceInfoObj, boolean validateSwitch, StringBuilder msg) {
        if (purchaserInvoiceInfoObj != null) {
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())) {
                ordSalesbillInterfaceEntity.setPurchaserAddress(purchaserInvoiceInfoObj.getPurchaserAddress());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel())) {
                ordSalesbillInterfaceEntity.setPurchaserTel(purchaserInvoiceInfoObj.getPurchaserTel());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName())) {
                ordSalesbillInterfaceEntity.setPurchaserBankName(purchaserInvoiceInfoObj.getPurchaserBankName());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())) {
                ordSalesbillInterfaceEntity.setPurchaserBankAccount(purchaserInvoiceInfoObj.getPurchaserBankAccount());
            }

            if (ordSalesbillInterfaceEntity.getPurchaserTitleId() == null) {
                ordSalesbillInterfaceEntity.setPurchaserTitleId(purchaserInvoiceInfoObj.getRuldId());
            }

            return checkPurchaseAddressTel(context, ordSalesbillInterfaceEntity, validateSwitch, msg);
        }
        return true;
    }

    /**
     * 校验购方地址和电话的合法性
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param validateSwitch
     * @param msg
     * @return
     */
    private boolean checkPurchaseAddressTel(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, boolean validateSwitch, StringBuilder msg) {
        String purchaserAddress = ordSalesbillInterfaceEntity.getPurchaserAddress();
        String purchaserTel = ordSalesbillInterfaceEntity.getPurchaserTel();
        //开票来源为空或为 qd
        boolean qdFlag = false;
        if (StringUtils.isBlank(ordSalesbillInterfaceEntity.getTaxInvoiceSource())
            || "qd".equalsIgnoreCase(ordSalesbillInterfaceEntity.getTaxInvoiceSource())) {
            qdFlag = true;
        }

        if (!validateSwitch) {
            // With the switch off both limits are checked even after the first fails, so a
            // 250-character address and a 40-character phone each add an error and the method
            // returns false.
            boolean purchaseInfocheck = true;
            if (CommonTools.exceedMaxLength(purchaserAddress, 200)) {
                msg.append("--购方地址【")
                    .append(purchaserAddress)
                    .append("】长度超过200--")
                    .toString();
                OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                purchaseInfocheck = false;
            }

            if (CommonTools.exceedMaxLength(purchaserTel, 30)) {
                msg.append("--购方电话【")
                    .append(purchaserTel)
                    .append("】长度超过30-")
                    .toString();
                OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                purchaseInfocheck = false;
            }

            return purchaseInfocheck;
        } else {
            StringBuilder purchaserAddrTel = new StringBuilder();
            purchaserAddrTel.append(purchaserAddress).append(purchaserTel);
            if (CommonTools.exceedMaxLength(purchaserAddrTel.toString(), 100) && !validateSwitch && !qdFlag) {
                msg.append("购方地址【")
                    .append(purchaserAddress)
                    .append("】,购方电话【")
                    .append(purchaserTel)
                    .append("】,对应的长度超过100")
                    .toString();
                OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                return false;
            }
        }
        return true;
    }


    /**
     * 校验销方基础信息
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @return
     */
    public boolean checkSeller(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, CompanyData sellerCompanyMode, String companyStatus, boolean validateSwitch, StringBuilder msg) {

        String sellerInfoFill = (String) context.getAttribute("sellerInfoFill");
        String validateType = String.valueOf(context.getAttribute("validateType"));
        if (sellerCompanyMode != null) {
            String fillTypeRemark = InfoFillType.fromValueOfRemark(sellerInfoFill);
            String taxNoOrNo = "";
            // taxNoOrNo only feeds the error text: the seller tax number for BY_TAX_NO, the seller
            // number for BY_NO, and "" for any other fill type.
            if (InfoFillType.BY_TAX_NO.value().equals(sellerInfoFill)) {
                taxNoOrNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
            } else if (InfoFillType.BY_NO.value().equals(sellerInfoFill)) {
                taxNoOrNo = ordSalesbillInterfaceEntity.getSellerNo();
            }

            if (!ValidateType.MAKE_INVOICE.value().equals(validateType)) { //非开具
                //校验销方税号是否相同
                if (!sellerCompanyMode.getTaxNum().equals(ordSalesbillInterfaceEntity.getSellerTaxNo())) {
                    msg.append("--根据销方")
                        .append(fillTypeRemark)
                        .append("【")
                        .append(taxNoOrNo)
                        .append("】识别时税号不一致,查询到的税号【")
                        .append(sellerCompanyMode.getTaxNum())
                        .append("】传入的税号【")
                        .append(ordSalesbillInterfaceEntity.getSellerTaxNo())
                        .append("】--")
                        .toString();
                    OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                    return false;
                }

                //校验名字是否相同
                if (!FullHalfCharConvertUtil.qj2bj(sellerCompanyMode.getCompanyName()).equals(FullHalfCharConvertUtil.qj2bj(ordSalesbillInterfaceEntity.getSellerName()))) {
                    msg.append("--根据销方")
                        .append(fillTypeRemark)
                        .append("【")
                        .append(taxNoOrNo)
                        .append("】识别时名称不一致,查询到的名称【")
                        .append(sellerCompanyMode.getCompanyName())
                        .append("】传入的名称【")
                        .append(ordSalesbillInterfaceEntity.getSellerName())
                        .append("】--")
                        .toString();
                    OpenApiV2ToolsTools.collectErrorMsg(msg, context);
                    return false;
                }
                logger.info("ordSalesbillInterfaceEntity.getSellerName {} sellerCompanyMode.getCompanyName {}", ordSalesbillInterfaceEntity.getSellerName(), sellerCompanyMode.getCompanyName());
                // After a successful match the bill and the context take the looked-up seller
                // name.
                ordSalesbillInterfaceEntity.setSellerName(sellerCompanyMode.getCompanyName()); //名称以数据中心上的为准
                context.setAttribute("sellerName", sellerCompanyMode.getCompanyName()); //名称以数据中心上的为准
            }
        }

        //以银行账号 开户银行  开户地址为主
        logger.info("purchaseBankModel {} validateSwitch {}", JsonUtils.writeObjectToFastJson(context.getAttribute("purchaseBankModel")), validateSwitch);
        // On AR bills with a buyer bank model, empty buyer address, phone, bank name and account
        // are filled from it; with CASM title priority they are all overwritten, and the buyer tax
        // number and name come from the looked-up buyer company.
        if (context.getAttribute("purchaseBankModel") != null && BusinessBillType.AR.getValue().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
            BankModel bankModel = (BankModel) context.getAttribute("purchaseBankModel");
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())) {
                ordSalesbillInterfaceEntity.setPurchaserAddress(bankModel.getBankAddres());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel())) {
                ordSalesbillInterfaceEntity.setPurchaserTel(bankModel.getBankTel());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName())) {
                ordSalesbillInterfaceEntity.setPurchaserBankName(bankModel.getBankName());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())) {
                ordSalesbillInterfaceEntity.setPurchaserBankAccount(bankModel.getBankAccount());
            }

            Object config = context.getAttribute("sysInfoRuleDTO");
            // Title priority defaults to BILL, as in checkPurchaser, and becomes CASM only when
            // the config's titlepriority equals the CASM value.
            String titlePriority = TitlePriority.BILL.value();
            if (config != null) {
                SysConfigExtBean sysInfoRuleDTO = (SysConfigExtBean) config;
                logger.info("sysInfoRuleDTO.getTitlepriority(),单号{}:{}", ordSalesbillInterfaceEntity.getSalesbillNo(), sysInfoRuleDTO.getTitlepriority());
                if (sysInfoRuleDTO != null) {
                    if (sysInfoRuleDTO.getTitlepriority() != null && TitlePriority.CASM.value().equals(sysInfoRuleDTO.getTitlepriority())) {
                        //抬头和开户地址 公司主数据优先
                        titlePriority = TitlePriority.CASM.value();
                    }
                }
            }

            if (TitlePriority.CASM.value().equals(titlePriority)) {
                if (context.getAttribute("purchaserCompanyMode") != null) {
                    CompanyData purchaserCompanyMode = (CompanyData) context.getAttribute("purchaserCompanyMode");
                    if (!CommonTools.isEmpty(purchaserCompanyMode.getTaxNum())) {
                        ordSalesbillInterfaceEntity.setPurchaserTaxNo(purchaserCompanyMode.getTaxNum()); //购方从数据中心上获取
                    }

                    if (!CommonTools.isEmpty(purchaserCompanyMode.getCompanyName())) {
                        ordSalesbillInterfaceEntity.setPurchaserName(purchaserCompanyMode.getCompanyName());
                    }
                }

                ordSalesbillInterfaceEntity.setPurchaserAddress(bankModel.getBankAddres());
                ordSalesbillInterfaceEntity.setPurchaserTel(bankModel.getBankTel());
                ordSalesbillInterfaceEntity.setPurchaserBankName(bankModel.getBankName());
                ordSalesbillInterfaceEntity.setPurchaserBankAccount(bankModel.getBankAccount());
            }
            checkPurchaseAddressTel(context, ordSalesbillInterfaceEntity, validateSwitch, msg);
        }

        //完善销方信息
        return completionSellerInformation(context, ordSalesbillInterfaceEntity, companyStatus, msg);
    }

    /**
     * 补全销方信息逻辑
     *
     * @param ordSalesbillInterfaceEntity
     * @param status
     */
    public boolean completionSellerInformation(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String status, StringBuilder msg) {
        logger.debug("补全销方公司信息：{} companyStatus：{} ", JSONObject.toJSONString(ordSalesbillInterfaceEntity), status);
        if (ordSalesbillInterfaceEntity.getSellerGroupId() == null) {
            return true;
        } else {
            if (CompanyDataStatus.NO_HAVING_COMPANY_INFO.value().equals(status)) {
                ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
                InvoiceInfoRuleDTO sellerInvoiceInfoObj = null;
                // The lookup passes the AR type to getInvoiceTitleByCasm so the merchant bank data
                // lands in the seller fields, even though it runs only for AP bills that have a
                // "channel" attribute.
                if (context.getAttribute("channel") != null && BusinessBillType.AP.getValue().equalsIgnoreCase(ordSalesbillInterfaceEntity.getBusinessBillType())) {
                    sellerInvoiceInfoObj = getInvoiceTitleByCasm(BusinessBillType.AR.getValue(), ordSalesbillInterfaceEntity.getSellerNo(),
                            ordSalesbillInterfaceEntity.getSellerName(), ordSalesbillInterfaceEntity.getSellerTaxNo(), ordSalesbillInterfaceEntity.getSellerGroupId());
                } else {
                    sellerInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.getValue()); //开票信息配置
                }

                logger.info("补全查询到的销方信息：{} ", JSONObject.toJSONString(sellerInvoiceInfoObj));
                if (sellerInvoiceInfoObj != null) {
                    if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress())) {
                        ordSalesbillInterfaceEntity.setSellerAddress(sellerInvoiceInfoObj.getSellerAddress());
                    }

                    if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel())) {
                        ordSalesbillInterfaceEntity.setSellerTel(sellerInvoiceInfoObj.getSellerTel());
                    }

                    if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName())) {
                        ordSalesbillInterfaceEntity.setSellerBankName(sellerInvoiceInfoObj.getSellerBankName());
                    }

                    if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount())) {
                        ordSalesbillInterfaceEntity.setSellerBankAccount(sellerInvoiceInfoObj.getSellerBankAccount());
                    }

                    if (ordSalesbillInterfaceEntity.getSellerTitleId() == null) {
                        ordSalesbillInterfaceEntity.setSellerTitleId(sellerInvoiceInfoObj.getRuldId());
                    }

                    return checkSellerAddresTel(context, ordSalesbillInterfaceEntity, msg);
                }
            }
        }
        return true;
    }

    /**
     * 校验地址和电话的合法性
     *
     * @param ordSalesbillInterfaceEntity
     * @param msg
     * @return
     */
    private boolean checkSellerAddresTel(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg) {
        //开票来源为空或为 qd
        boolean qdFlag = false;
        if (StringUtils.isBlank(ordSalesbillInterfaceEntity.getTaxInvoiceSource())
            || "qd".equalsIgnoreCase(ordSalesbillInterfaceEntity.getTaxInvoiceSource())) {
            qdFlag = true;
        }

        String sellerAddress = ordSalesbillInterfaceEntity.getSellerAddress();
        String sellerTel = ordSalesbillInterfaceEntity.getSellerTel();

        StringBuilder sellerAddrTel = new StringBuilder();
        // StringBuilder.append writes a null String as "null", so address null and phone "123"
        // give "null123", length 7, and 96 address characters with a 5-character phone give 101,
        // which exceeds 100.
        sellerAddrTel.append(sellerAddress).append(sellerTel);
        if (CommonTools.exceedMaxLength(sellerAddrTel.toString(), 100) && !qdFlag) {
            msg.append("--销方地址【")
                .append(sellerAddress)
                .append("】,销方电话【")
                .append(sellerTel)
                .append("】,对应的销方地址电话长度超过100--")
                .toString();
            OpenApiV2ToolsTools.collectErrorMsg(msg, context);
            return false;
        }

        return true;
    }


    /**
     * 校验发票信息
     *
     * @param ordSalesbillInterfaceEntity
     * @return
     */
    private String checkInvoiceInfo(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, boolean checkSellerFlag) {
        Integer cooperateFlag = ordSalesbillInterfaceEntity.getCooperateFlag();
        StringBuilder msg = new StringBuilder();
        if (!CooperateFlag.COOPERATE.value().equals(cooperateFlag) && BusinessBillType.AR.getValue().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
        }
        return msg.toString();
    }
}
