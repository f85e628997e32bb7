/*
 * Checks a sales bill's buyer and seller company data against company records and invoice-config
 * rules held in the FluentValidator context, then checks that bank, phone and address fields are
 * filled. validate picks the path by business bill type: AP bills check the purchaser first and
 * check the seller only when sysInfoRuleDTO asks for it, while AR bills do the reverse. Each side
 * check compares tax number and name with the looked-up CompanyData. When the company status is
 * NO_HAVING_COMPANY_INFO and an invoice rule exists, it also limits the combined address and phone
 * length. The context is shared state: earlier steps must supply groupId, validateType, the
 * company models and their statuses, and this class writes back purchaserName or sellerName.
 */
package com.calnelor.phoenix.bill.services.validator.bill;

import com.alibaba.fastjson.JSONObject;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CompanyDataStatus;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.InfoFillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.FullHalfCharConvertUtil;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 购方 销方公司 模版匹配校验
 *
 */
@Component
public class BillCompanyPostCheckValidator extends ValidatorHandler<OrdSalesbillEntity> implements Validator<OrdSalesbillEntity> {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Cache used by the completion methods to fetch the invoice-info rule for the bill, queried
     * with AP or AR as the business type.
     */
    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;
    /**
     * Holds the current UserInfo; validate fills it with the context's groupId only when it is
     * empty, and clears it only in that case, so a caller's own user info is left in place.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private CheckSwitchManager checkSwitchManager;
    /**
     * Used by checkMerchantCompany to find the tenant of a company and, if there is none, to find
     * a company in the group by tax number.
     */
    @Autowired
    private UserCenterService userCenterService;

    /**
     * Returns true for every bill, so validate runs on all of them.
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillEntity salesbillEntity) {
        return true;
    }

    /**
     * Turns the exception passed in into an error message on the context; validate itself rethrows
     * its failures wrapped in RuntimeException.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillEntity salesbillEntity) {
        context.addErrorMsg(e.getMessage());
    }

    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillEntity billEntity) {
        logger.info("==================BillCompanyPostCheckValidator-单据号-{}=========================", billEntity.getSalesbillNo());
        String businessBillType = billEntity.getBusinessBillType();
        // String.valueOf yields the text "null" for a missing attribute instead of throwing.
        String validateType = String.valueOf(context.getAttribute("validateType"));
        // groupId must be present: the cast unboxes, so a missing attribute throws
        // NullPointerException, and because this line sits before the try, that exception is
        // neither logged nor wrapped.
        long groupId = (long) context.getAttribute("groupId");
        boolean clearContext = false;
        try {

            // User info is only created when absent; clearContext remembers that this call
            // installed it, so the finally block removes that user info and nothing else.
            if (userInfoHolder.get() == null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(groupId);
                userInfoHolder.put(userInfo);
                clearContext = true;
            }

            // Stays false for a bill type other than AP or AR, so such bills fail without an error
            // message from the side checks, though the invoice-info check below still runs.
            boolean flag = false;
            if (BusinessBillType.AP.getValue().equals(businessBillType)) { //采购
                flag = purchaserImportCheck(context, billEntity);
            } else if (BusinessBillType.AR.getValue().equals(businessBillType)) {
                flag = sellerImportCheck(context, billEntity);
            }
            // The copy runs after the company checks, so those checks see the bill as it was
            // passed in, while checkInvoiceInfo below sees it after BeanUtils.copyProperties with
            // tempSalesBill; the copy runs even when flag is already false.
            if (!ValidateType.IMPORT.value().equals(validateType)) {//非导入的情況需要復制
                OrdSalesbillEntity tempSalesBill = (OrdSalesbillEntity) context.getAttribute("tempSalesBill");
                BeanUtils.copyProperties(tempSalesBill, billEntity);
            }
            /*********************校验复制完 根据是否查验对方信息 校验销方开票信息*****************/

            //校验开票信息
            Object config = context.getAttribute("sysInfoRuleDTO");
            // Seller invoice fields are checked by default; only an explicit false
            // CheckAPBillSellerInfoFalg turns the check off, and a null flag or a missing config
            // leaves it on.
            boolean checkSellerFlag = true;
            if (config != null) {
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) config;
                logger.info("check CheckAPBillSellerInfoFalg:{}", sysInfoRuleDTO.getCheckAPBillSellerInfoFalg());
                if (sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() != null && !sysInfoRuleDTO.getCheckAPBillSellerInfoFalg()) {
                    checkSellerFlag = false;
                }
            }

            // An invoice-info error makes the result false; with no error, the side check result
            // is returned as is.
            String invoiceInfoMsg = checkInvoiceInfo(billEntity, checkSellerFlag);
            if (!CommonTools.isEmpty(invoiceInfoMsg)) {
                context.addErrorMsg(invoiceInfoMsg);
                return false;
            }

            return flag;
        } catch (Exception e) {
            logger.error("BillCompanyPostCheckValidator validate failed!", e);
            throw new RuntimeException(e);
        } finally {
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * 采购导入校验
     *
     * @param context
     * @param bill
     * @return
     */
    public boolean purchaserImportCheck(ValidatorContext context, OrdSalesbillEntity bill) {

        String sellerInfoFill = (String) context.getAttribute("sellerInfoFill");
        String sellerCompanyDataStatus = (String) context.getAttribute("sellerCompanyDataStatus");
        String purchaserCompanyDataStatus = (String) context.getAttribute("purchaserCompanyDataStatus");

        CompanyData sellerCompanyMode = (CompanyData) context.getAttribute("sellerCompanyMode");

        logger.info("sellerCompanyMode from context:{}", JsonUtils.writeObjectToFastJson(sellerCompanyMode));
        CompanyData purchaserCompanyMode = (CompanyData) context.getAttribute("purchaserCompanyMode");
        boolean cp, cs = false;
        StringBuilder msg = new StringBuilder();
        // checkPurchaser records its own error in the context, so an early return here adds
        // nothing further.
        cp = checkPurchaser(context, bill, purchaserCompanyMode, purchaserCompanyDataStatus, msg);
        if (!cp) {
            return cp;
        }
        //获取配置中是否需要校验对手方信息
        Object config = context.getAttribute("sysInfoRuleDTO");
        // The seller side is checked only when the config exists and CheckAPBillSellerInfoFalg is
        // true; a null flag or a missing config skips it, and the bill passes on the purchaser
        // check alone.
        if (config != null) {
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) config;
            logger.info("sysInfoRuleDTO.getCheckAPBillSellerInfoFalg():{}", sysInfoRuleDTO.getCheckAPBillSellerInfoFalg());
            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() != null && sysInfoRuleDTO.getCheckAPBillSellerInfoFalg()) {//需要校验销方
                cs = true;
            }
        } else {
            logger.warn("---单号:{}---没有获取到 是否查验对方配置----------", bill.getSalesbillNo());
        }
        if (cs) {
            // msg may already hold text appended by the earlier address check, which then appears
            // in front of this message.
            boolean b = checkMerchantCompany(context, sellerCompanyMode, bill, msg);
            if (!b) {
                context.addErrorMsg(msg.toString());
                return false;
            }
            // checkMerchantCompany lets a null company pass, so a seller that could not be found
            // by number or tax number is rejected here instead.
            if (sellerCompanyMode == null) {
                context.addErrorMsg("---购方查验销方,根据编号或者税号没有获取到销方公司---");
                return false;
            } else {
                return checkSeller(context, bill, sellerCompanyMode, sellerCompanyDataStatus, msg);
            }
        } else {//不需要校验销方
            return true;
        }
    }

    /*
    销方导入校验
     */
    public boolean sellerImportCheck(ValidatorContext context, OrdSalesbillEntity billEntity) {
        String purchaserInfoFill = (String) context.getAttribute("purchaserInfoFill");
        String purchaserCompanyDataStatus = (String) context.getAttribute("purchaserCompanyDataStatus");
        String sellerCompanyDataStatus = (String) context.getAttribute("sellerCompanyDataStatus");
        CompanyData sellerCompanyMode = (CompanyData) context.getAttribute("sellerCompanyMode");
        CompanyData purchaserCompanyMode = (CompanyData) context.getAttribute("purchaserCompanyMode");
        boolean cs, cp = false;
        StringBuilder msg = new StringBuilder();
        // Mirror of the purchaser path: the seller is always checked first, and the purchaser only
        // when CheckARBillPurchaseInfoFalg is true.
        cs = checkSeller(context, billEntity, sellerCompanyMode, sellerCompanyDataStatus, msg);
        if (!cs) {
            return cs;
        }
        Object config = context.getAttribute("sysInfoRuleDTO");
        if (config != null) {
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) config;
            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg() != null && sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg()) {
                cp = true;
            }
        } else {
            logger.warn("---单号:{}---没有获取到 是否查验对方配置----------", billEntity.getSalesbillNo());
        }
        if (cp) {
            // A null purchaser model passes checkMerchantCompany; checkPurchaser then skips its
            // comparisons and goes straight to completion.
            if (!checkMerchantCompany(context, purchaserCompanyMode, billEntity, msg)) {
                context.addErrorMsg(msg.toString());
                return false;
            }
            return checkPurchaser(context, billEntity, purchaserCompanyMode, purchaserCompanyDataStatus, msg);
        } else {
            return true;
        }

    }

    //判断是否已服务商户, 且在此商户中没有租户信息
    private boolean checkMerchantCompany(ValidatorContext context, CompanyData companyModel, OrdSalesbillEntity bill, StringBuilder msg) {
        // Only a company with no tenant needs the fallback lookup by tax number in the context's
        // group; a null model or a company that has a tenant passes.
        if (companyModel != null && userCenterService.getTenantIdByCompanyData(companyModel) == null) {
            long groupId = (long) context.getAttribute("groupId");
            CompanyData tempcompanyModel = userCenterService.getCompanyDataByTaxNo(groupId, companyModel.getTaxNum());
            if (tempcompanyModel == null) {
                // A null seller id selects the purchaser-checks-seller text; any other value
                // selects the seller-checks-purchaser text.
                if (bill.getSellerId() == null) {
                    msg.append("--配置为购方查验销方,通过客商管理补全公司信息,在运营没有维护--");

                } else {
                    msg.append("--配置为销方查验购方,通过客商管理补全公司信息,在运营没有维护--");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 购方校验
     *
     * @param context
     * @param bill
     * @param purchaserCompanyMode
     * @param companyDataStatus
     * @return
     */
    public boolean checkPurchaser(ValidatorContext context, OrdSalesbillEntity bill, CompanyData purchaserCompanyMode, String companyDataStatus, StringBuilder msg) {
        String purchaserInfoFill = (String) context.getAttribute("purchaserInfoFill");
        String validateType = String.valueOf(context.getAttribute("validateType"));
        if (purchaserCompanyMode != null) {
            String type = "";
            String taxNoOrNo = "";
            // The label and value used in error messages follow how the purchaser was identified;
            // any other fill type leaves both empty.
            if (InfoFillType.BY_TAX_NO.value().equals(purchaserInfoFill)) {
                type = "税号";
                taxNoOrNo = bill.getPurchaserTaxNo();
            } else if (InfoFillType.BY_NO.value().equals(purchaserInfoFill)) {
                type = "编号";
                taxNoOrNo = bill.getPurchaserNo();
            }

            // Making an invoice skips both comparisons and the purchaserName write-back; every
            // other validate type requires them.
            if (!ValidateType.MAKE_INVOICE.value().equals(validateType)) {
                //判断税号是否一致，购方多个名称时只用根据税号获取购方名称，查验税号，补全名称
                if (!purchaserCompanyMode.getTaxNum().equals(bill.getPurchaserTaxNo())) {
                    context.addErrorMsg(
                            msg.append("--根据购方").append(type).append("【").append(taxNoOrNo).append("】识别时税号不一致,查询到的税号【").append(purchaserCompanyMode.getTaxNum())
                                    .append("】传入的税号【").append(bill.getPurchaserTaxNo()).append("】--").toString()
                    );
                    return false;
                }
                // Names are compared after both pass through FullHalfCharConvertUtil.qj2bj, and on
                // a match the looked-up name, not the bill's, is stored as purchaserName.
                if (!FullHalfCharConvertUtil.qj2bj(purchaserCompanyMode.getCompanyName()).equals(FullHalfCharConvertUtil.qj2bj(bill.getPurchaserName()))) {
                    context.addErrorMsg(msg.append("--根据购方").append(type).append("【").append(taxNoOrNo).append("】识别时名称不一致,查询到的名称【").append(purchaserCompanyMode.getCompanyName())
                            .append("】传入的名称【").append(bill.getPurchaserName()).append("】--").toString());
                    return false;
                } else {
                    context.setAttribute("purchaserName", purchaserCompanyMode.getCompanyName());
                }
            }
        }
        // For AP bills with a seller bank model in the context, the seller address and phone
        // length is checked; a failure records its error in the context and in msg.
        if (context.getAttribute("sellerBankModel") != null && BusinessBillType.AP.getValue().equals(bill.getBusinessBillType())) {

            //校验销方地址电话长度
            checkSellerAddresTel(context, bill, msg);
        }


        return completionPurchaserInformation(context, bill, companyDataStatus, msg);
    }

    /**
     * 采购补全对手方信息
     *
     * @param context
     * @param bill
     * @return
     */
    public boolean completionPurchaserInformation(ValidatorContext context, OrdSalesbillEntity bill, String companyStatus, StringBuilder msg) {
        // A bill with no purchaser group id needs no completion and passes; completion only
        // applies when the company status is NO_HAVING_COMPANY_INFO.
        if (bill.getPurchaserGroupId() == null) {
            return true;
        } else if (CompanyDataStatus.NO_HAVING_COMPANY_INFO.value().equals(companyStatus)) {
            InvoiceInfoRuleDTO purchaserInvoiceInfoObj = null;
            // Normal, electronic and roll invoices fetch the AP invoice rule only when
            // cooperating; special and electric special invoices always fetch it; any other
            // invoice type gets no rule and passes.
            if (InvoiceType.NORMAL.value().equals(bill.getInvoiceType()) ||
                    InvoiceType.ELECTRONIC.value().equals(bill.getInvoiceType()) ||
                    InvoiceType.ROLL.value().equals(bill.getInvoiceType())) {
                // 合作开票
                if (CooperateFlag.COOPERATE.value().equals(bill.getCooperateFlag())) {
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(bill, configRequestModel);
                    purchaserInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AP.getValue());
                }
            } else if (InvoiceType.SPECIAL.value().equals(bill.getInvoiceType()) ||
                    InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(bill.getInvoiceType())) {
                ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(bill, configRequestModel);
                purchaserInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AP.getValue());
            }
            // Without a rule the length check is skipped and the bill passes.
            if (purchaserInvoiceInfoObj != null) {
                return checkPurchaseAddressTel(context, bill, msg);
            }

        }
        return true;
    }

    private boolean checkPurchaseAddressTel(ValidatorContext context, OrdSalesbillEntity bill, StringBuilder msg) {
        // A blank tax invoice source counts the same as "qd" in any letter case: the length is
        // still computed, but exceeding it does not fail the bill.
        boolean qdFlag = false;//渠道开票，不查验
        if (StringUtils.isBlank(bill.getTaxInvoiceSource()) || "qd".equalsIgnoreCase(bill.getTaxInvoiceSource())) {
            qdFlag = true;
        }
        String purchaserAddress = bill.getPurchaserAddress();
        String purchaserTel = bill.getPurchaserTel();
        StringBuilder purchaserAddrTel = new StringBuilder();
        // StringBuilder appends a null address or phone as the text null, adding four characters
        // each; for example, an 80-character address and a 25-character phone give a 105-character
        // string, which is then checked against the limit of 100 by CommonTools.exceedMaxLength.
        purchaserAddrTel.append(purchaserAddress).append(purchaserTel);
        if (CommonTools.exceedMaxLength(purchaserAddrTel.toString(), 100)) {//地址电话合计最大长度100
            if (!qdFlag) {
                context.addErrorMsg(msg.append("购方地址电话【").append(purchaserAddress).append(purchaserTel).append("】,对应的长度超过100").toString());
                return false;
            }
        }
        return true;
    }

    /**
     * 销方校验
     *
     * @param context
     * @param bill
     * @param sellerCompanyMode
     * @param companyStatus
     * @return
     */
    public boolean checkSeller(ValidatorContext context, OrdSalesbillEntity bill, CompanyData sellerCompanyMode, String companyStatus, StringBuilder msg) {
        String sellerInfoFill = (String) context.getAttribute("sellerInfoFill");
        String validateType = String.valueOf(context.getAttribute("validateType"));
        // Same comparisons as checkPurchaser, applied to the seller fields and writing sellerName;
        // unlike checkPurchaser, there is no extra address check before completion.
        if (sellerCompanyMode != null) {
            String type = "";
            String taxNoOrNo = "";
            if (InfoFillType.BY_TAX_NO.value().equals(sellerInfoFill)) {
                type = "税号";
                taxNoOrNo = bill.getSellerTaxNo();
            } else if (InfoFillType.BY_NO.value().equals(sellerInfoFill)) {
                type = "编号";
                taxNoOrNo = bill.getSellerNo();
            }
            if (!ValidateType.MAKE_INVOICE.value().equals(validateType)) {
                //判断税号是否一致，销方多个名称时只用根据税号获取销方名称，查验税号，补全名称
                if (!sellerCompanyMode.getTaxNum().equals(bill.getSellerTaxNo())) {
                    context.addErrorMsg(
                            msg.append("--根据销方").append(type).append("【").append(taxNoOrNo).append("】识别时税号不一致,查询到的税号【").append(sellerCompanyMode.getTaxNum())
                                    .append("】传入的税号【").append(bill.getSellerTaxNo()).append("】--").toString()
                    );

                    return false;
                }
                if (!FullHalfCharConvertUtil.qj2bj(sellerCompanyMode.getCompanyName()).equals(FullHalfCharConvertUtil.qj2bj(bill.getSellerName()))) {
                    context.addErrorMsg(msg.append("--根据销方").append(type).append("【").append(taxNoOrNo).append("】识别时名称不一致,查询到的名称【").append(sellerCompanyMode.getCompanyName())
                            .append("】传入的名称【").append(bill.getSellerName()).append("】--").toString());
                    return false;
                } else {
                    context.setAttribute("sellerName", sellerCompanyMode.getCompanyName());
                }
            }
        }
        return completionSellerInformation(context, bill, companyStatus, msg);
    }

    /**
     * Unlike the purchaser completion, the AR invoice rule is fetched for every invoice type and
     * cooperate flag once the status is NO_HAVING_COMPANY_INFO; a null seller group id passes
     * straight away.
     */
    public boolean completionSellerInformation(ValidatorContext context, OrdSalesbillEntity bill, String companyStatus, StringBuilder msg) {
        logger.debug("补全销方公司信息：{} companyStatus：{} ", JSONObject.toJSONString(bill), companyStatus);
        if (bill.getSellerGroupId() == null) {
            return true;
        } else if (CompanyDataStatus.NO_HAVING_COMPANY_INFO.value().equals(companyStatus)) {
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(bill, configRequestModel);
            InvoiceInfoRuleDTO sellerInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.getValue());
            logger.info("补全查询到的销方信息：{} ", JSONObject.toJSONString(sellerInvoiceInfoObj));
            if (sellerInvoiceInfoObj != null) {
                return checkSellerAddresTel(context, bill, msg);
            }
        }
        return true;
    }

    /**
     * Same limit of 100 and the same qd exemption as checkPurchaseAddressTel, applied to the
     * seller address and phone; the error shows address and phone separately.
     */
    private boolean checkSellerAddresTel(ValidatorContext context, OrdSalesbillEntity bill, StringBuilder msg) {
        boolean qdFlag = false;//渠道开票，不查验
        if (StringUtils.isBlank(bill.getTaxInvoiceSource()) || "qd".equalsIgnoreCase(bill.getTaxInvoiceSource())) {
            qdFlag = true;
        }
        String sellerAddress = bill.getSellerAddress();
        String sellerTel = bill.getSellerTel();
        StringBuilder sellerAddrTel = new StringBuilder();
        sellerAddrTel.append(sellerAddress).append(sellerTel);
        if (CommonTools.exceedMaxLength(sellerAddrTel.toString(), 100)) {//地址电话合计最大长度100
            if (!qdFlag) {
                context.addErrorMsg(msg.append("销方地址【").append(sellerAddress).append("】,销方电话【").append(sellerTel).append("】,对应的销方地址电话长度超过100").toString());
                return false;
            }
        }
        return true;
    }

    /**
     * 校验开票信息是否填写完整
     */
    private String checkInvoiceInfo(OrdSalesbillEntity bill, boolean checkSellerFlag) {
        // Returns an empty string when the bill passes, otherwise a single message; validate
        // treats any non-empty result as failure.
        Integer cooperateFlag = bill.getCooperateFlag();
        //合作
        StringBuilder msg = new StringBuilder();
        // A null cooperate flag takes the non-cooperating branch: AR bills need the four seller
        // fields, and every other bill type needs the four purchaser fields.
        if (!CooperateFlag.COOPERATE.value().equals(cooperateFlag)) {
            if (BusinessBillType.AR.getValue().equals(bill.getBusinessBillType())) {
                //销方
                if (CommonTools.isEmpty(bill.getSellerBankName()) ||
                        CommonTools.isEmpty(bill.getSellerBankAccount()) ||
                        CommonTools.isEmpty(bill.getSellerTel()) ||
                        CommonTools.isEmpty(bill.getSellerAddress())) {
                    msg.append("购销方非协同时，销方地址、电话、银行、账号需要全部填写");
                }
            } else {
                //对方
                if (CommonTools.isEmpty(bill.getPurchaserBankName()) ||
                        CommonTools.isEmpty(bill.getPurchaserBankAccount()) ||
                        CommonTools.isEmpty(bill.getPurchaserTel()) ||
                        CommonTools.isEmpty(bill.getPurchaserAddress())) {
                    msg.append("购销方非协同时，购方地址、电话、银行、账号需要全部填写");
                }
            }
        } else {
            //checkSellerFlag 根据配置判断是否校验销方开票信息
            if (checkSellerFlag) {
                // Cooperating bills need all eight seller and purchaser fields unless
                // checkSellerFlag is false, in which case nothing is required; the message names
                // only the seller fields.
                if (CommonTools.isEmpty(bill.getSellerBankName()) ||
                        CommonTools.isEmpty(bill.getSellerBankAccount()) ||
                        CommonTools.isEmpty(bill.getSellerTel()) ||
                        CommonTools.isEmpty(bill.getSellerAddress()) ||

                        CommonTools.isEmpty(bill.getPurchaserBankName()) ||
                        CommonTools.isEmpty(bill.getPurchaserBankAccount()) ||
                        CommonTools.isEmpty(bill.getPurchaserTel()) ||
                        CommonTools.isEmpty(bill.getPurchaserAddress())) {
                    msg.append("购销方协同时，销方地址、电话、银行、账号需要全部填写");
                }

            }

        }
        return msg.toString();

    }
}
