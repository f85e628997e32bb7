/*
 * Checks the buyer and seller company data on a sales bill interface record as one step of a
 * FluentValidator chain, and fills missing invoice face fields on the same record. validate picks
 * the direction from the bill type: AP bills check the purchaser and check the seller only when
 * configured, and AR bills do the reverse. Company models, data status, fill mode, bank models and
 * the SysInfoRuleDTO all come from ValidatorContext attributes, which earlier steps must set.
 * Results go back onto the entity and into the purchaserName and sellerName attributes. Failures
 * become context error messages and a false result.
 */
package com.calnelor.phoenix.bill.core.validator.company;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CompanyDataStatus;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.constant.enums.InfoFillType;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.validator.company.tools.CompanyValidateTools;
import com.calnelor.phoenix.bill.core.vo.BankModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.FullHalfCharConvertUtil;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton with no mutable instance fields, so per-bill state lives only in the entity,
 * the context and local variables.
 */
@Component
public class SalesBillCheckCompanyValidator extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements Validator<OrdSalesbillInterfaceEntity> {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Supplies the InvoiceInfoRuleDTO lookups that fill empty address, phone, bank and title
     * fields when a company has no stored info.
     */
    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    /**
     * Resolves company main info by tax number, used to back-fill missing ids and group ids and to
     * test whether a counterpart is a merchant company.
     */
    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    @Autowired
    CompanyValidateTools companyValidateTools;

    /**
     * validate installs a UserInfo here when none is present, so that calls made during validation
     * see the bill's groupId.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * 始终接受校验
     */
    @Override
    public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        return true;
    }

    /**
     * Records only the exception's message. For the RuntimeException that validate throws, that
     * message is the cause's toString, so it begins with the cause's class name.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        context.addErrorMsg(e.getMessage());
    }

    /**
     * Runs the direction check first, then completes person info, then tests the face fields. A
     * failed direction check does not stop the later steps, so one bill can collect several error
     * messages.
     */
    @Override
    public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        logger.info("=========================SalesBillCheckCompanyValidator-单据号-{}=========================",ordSalesbillInterfaceEntity.getSalesbillNo());
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        // String.valueOf turns a missing attribute into the text "null". That matches no ValidateType value, so the bill is handled as non-import below.
        String validateType = String.valueOf(context.getAttribute("validateType"));
        // groupId must be stored as a Long. A missing value fails the unboxing here, before the
        // try block is entered.
        long groupId = (Long)context.getAttribute("groupId");
        // Set only when this call installs the UserInfo, so the finally block removes its own
        // context and leaves a caller's untouched.
        boolean clearContext = false;
        try {
            if (userInfoHolder.get() == null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(groupId);
                userInfoHolder.put(userInfo);
                clearContext = true;
            }
            // Bill types other than AP and AR leave flag false, so validate returns false even
            // when every later check passes.
            boolean flag = false;
            if (BusinessBillType.AP.value().equals(businessBillType)){
                flag = purchaserImportCheck(context, ordSalesbillInterfaceEntity);
            }else if (BusinessBillType.AR.value().equals(businessBillType)){
                flag = sellerImportCheck(context, ordSalesbillInterfaceEntity);
            }
            // For any validation other than import, properties of the context's
            // tempSalesBillInterface are copied across, using the same argument order as the copy
            // that fills ConfigRequestModel from the entity. The copy runs after the party checks,
            // so values they wrote can be replaced.
            if (!ValidateType.IMPORT.value().equals(validateType )){
                OrdSalesbillInterfaceEntity tempSalesBillInterface = (OrdSalesbillInterfaceEntity)context.getAttribute("tempSalesBillInterface");
                BeanUtils.copyProperties(tempSalesBillInterface,ordSalesbillInterfaceEntity);
            }

            //补全单据表里面的个人信息
            companyValidateTools.completePersonInfo(ordSalesbillInterfaceEntity);

            //是否查验对方信息
            Object config = context.getAttribute("sysInfoRuleDTO");
            // Defaults to true, so a missing SysInfoRuleDTO or a null flag still requires all
            // eight face fields on cooperative bills.
            boolean checkSellerFlag = true;
            if(config != null){
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO)config;
                logger.info("check CheckAPBillSellerInfoFalg:{}", sysInfoRuleDTO.getCheckAPBillSellerInfoFalg());
                // Only the AP flag is read here, whatever the bill type. It turns the check off
                // only when it is explicitly false.
                if(sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() != null && !sysInfoRuleDTO.getCheckAPBillSellerInfoFalg()){
                    checkSellerFlag = false;
                }
            }
            // Runs on the entity as already completed, so fields filled from bank models or
            // invoice config count as present.
            String invoiceInfoMsg = checkInvoiceInfo(ordSalesbillInterfaceEntity,checkSellerFlag);
            logger.info("SalesBillCheckCompanyValidator-ordSalesbillInterfaceEntity:{}", JsonUtils.writeObjectToFastJson(ordSalesbillInterfaceEntity));
            // A face-info failure wins over flag and returns false even if the party checks
            // passed.
            if(!CommonTools.isEmpty(invoiceInfoMsg)){
                context.addErrorMsg(invoiceInfoMsg);
                return false;
            }
            logger.info("context sellerName {} purchaseName {}",context.getAttribute("sellerName"),context.getAttribute("purchaserName"));
            // Reaching this line means the face fields passed, so the result is whatever the
            // direction check decided.
            return flag;
        } catch (Exception e) {
            logger.error("SalesBillCheckCompanyValidator validate failed!", e);
            // Wrapping keeps the stack trace, and the finally block still clears the installed
            // user context.
            throw new RuntimeException(e);
        } finally {
            // The finally block runs on every return and on the rethrow, so an installed UserInfo
            // never outlives this bill.
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }
    }

    /**
     * 购方单据：校验购方信息，按配置查验销方信息
     */
    public boolean purchaserImportCheck(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // The fill mode and the purchaser data status read here are not used by this method. Only
        // the models, the seller status and the config drive the flow.
        String sellerInfoFill = (String)context.getAttribute("sellerInfoFill");
        String sellerCompanyDataStatus = (String)context.getAttribute("sellerCompanyDataStatus");
        String purchaserCompanyDataStatus = (String)context.getAttribute("purchaserCompanyDataStatus");
        CompanyModel sellerCompanyMode = (CompanyModel)context.getAttribute("sellerCompanyMode");
        logger.info("sellerCompanyMode from context:{}", JsonUtils.writeObjectToFastJson(sellerCompanyMode));
        CompanyModel purchaserCompanyMode = (CompanyModel)context.getAttribute("purchaserCompanyMode");
        boolean cs = false;
        // One builder is shared by every call below. Any message added later repeats text appended
        // earlier in this check, including from the seller length check inside checkPurchaser.
        StringBuilder msg = new StringBuilder();
        // The purchaser is always checked first. A failure returns at once, without the seller
        // back-fill below.
        boolean cp = checkPurchaser(context, ordSalesbillInterfaceEntity, purchaserCompanyMode, purchaserCompanyDataStatus,msg);
        if (!cp){
            return cp;
        }
        Object config = context.getAttribute("sysInfoRuleDTO");
        if (config != null){
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO)config;
            logger.info("sysInfoRuleDTO.getCheckAPBillSellerInfoFalg():{}", sysInfoRuleDTO.getCheckAPBillSellerInfoFalg());
            // Seller checking turns on only when the AP flag is explicitly true. A null flag or
            // missing config leaves it off, and the missing config is only logged.
            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckAPBillSellerInfoFalg() != null && sysInfoRuleDTO.getCheckAPBillSellerInfoFalg()){
                cs = true;
            }
        }else {
            logger.warn("---单号:{}---没有获取到 是否查验对方配置----------",ordSalesbillInterfaceEntity.getSalesbillNo());
        }

        //销方公司没有groupId时，按税号查询公司主信息，把公司id和groupId回写到单据
        if(sellerCompanyMode != null && sellerCompanyMode.getGroupId() == null){
            // Only the entity receives the found ids. The model's groupId stays null, so
            // checkMerchantCompany repeats this lookup.
            CompanyModel tempcompanyModel = bssExternalCacheManager.getCompanyMainInfoByTaxNo(sellerCompanyMode.getTaxNum());
            if(tempcompanyModel != null){
                ordSalesbillInterfaceEntity.setSellerId(tempcompanyModel.getCompanyId());
                ordSalesbillInterfaceEntity.setSellerGroupId(tempcompanyModel.getGroupId());
            }
        }

        if (cs){
            //校验规则：对方是否为商家内公司，如果不是，返回校验不通过
            boolean b = checkMerchantCompany(sellerCompanyMode, ordSalesbillInterfaceEntity, msg);
            // The builder already holds the merchant error text, so it is added as the message.
            if (!b){
                context.addErrorMsg(msg.toString());
                return false;
            }
            //如果系统中没有查询到销方公司，直接返回错误
            if (sellerCompanyMode == null){
                // checkMerchantCompany passes a null model, so this test is what rejects a seller
                // that could not be identified.
                context.addErrorMsg("---购方查验销方,根据编号或者税号没有获取到销方公司---");
                return false;
            }
            // The seller result becomes the method's result. Its own failures add their context
            // messages.
            return checkSeller(context, ordSalesbillInterfaceEntity, sellerCompanyMode, sellerCompanyDataStatus, msg);
        }
        return true;
    }

    /**
     * 销方单据：校验销方信息，按配置查验购方信息
     */
    public boolean sellerImportCheck(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Mirror of purchaserImportCheck: the seller is checked first, and the purchaser is
        // checked only when the AR flag is explicitly true.
        String purchaserInfoFill = (String)context.getAttribute("purchaserInfoFill");
        String purchaserCompanyDataStatus = (String)context.getAttribute("purchaserCompanyDataStatus");
        String sellerCompanyDataStatus = (String)context.getAttribute("sellerCompanyDataStatus");
        CompanyModel sellerCompanyMode = (CompanyModel)context.getAttribute("sellerCompanyMode");
        CompanyModel purchaserCompanyMode = (CompanyModel)context.getAttribute("purchaserCompanyMode");
        boolean cp = false;
        StringBuilder msg = new StringBuilder();
        // A failed seller check returns at once, skipping the purchaser back-fill and the
        // counterpart check.
        boolean cs = checkSeller(context, ordSalesbillInterfaceEntity, sellerCompanyMode, sellerCompanyDataStatus,msg);
        if (!cs){
            return cs;
        }
        Object config = context.getAttribute("sysInfoRuleDTO");
        if (config != null){
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO)config;
            // Reads the AR flag, unlike validate, which reads the AP flag for the face-info rule.
            if (sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg() != null && sysInfoRuleDTO.getCheckARBillPurchaseInfoFalg()){
                cp = true;
            }
        }else {
            logger.warn("---单号:{}---没有获取到 是否查验对方配置----------",ordSalesbillInterfaceEntity.getSalesbillNo());
        }

        //购方公司没有groupId时，按税号查询公司主信息，把公司id和groupId回写到单据
        if(purchaserCompanyMode != null && purchaserCompanyMode.getGroupId() == null){
            // Writes only to the entity, as on the AP side, so the model still lacks a groupId
            // when checkMerchantCompany runs.
            CompanyModel tempcompanyModel = bssExternalCacheManager.getCompanyMainInfoByTaxNo(purchaserCompanyMode.getTaxNum());
            if(tempcompanyModel != null){
                ordSalesbillInterfaceEntity.setPurchaserId(tempcompanyModel.getCompanyId());
                ordSalesbillInterfaceEntity.setPurchaserGroupId(tempcompanyModel.getGroupId());
            }
        }
        // The purchaser model is not null-checked here. A null model passes checkMerchantCompany
        // and reaches checkPurchaser, which then skips the tax number and name comparison.
        if (cp){
            //校验规则：对方是否为商家内公司，如果不是，返回校验不通过
            boolean b = checkMerchantCompany(purchaserCompanyMode, ordSalesbillInterfaceEntity, msg);
            if (!b){
                context.addErrorMsg(msg.toString());
                return false;
            }
            // The purchaser result becomes the method's result.
            return checkPurchaser(context, ordSalesbillInterfaceEntity, purchaserCompanyMode, purchaserCompanyDataStatus ,msg);
        }
        return true;
    }

    /**
     * Returns false only when the model exists, has no groupId, and its tax number finds no
     * company main info. A null model or one with a groupId passes.
     */
    private boolean checkMerchantCompany(CompanyModel companyModel, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg){
        if (companyModel != null && companyModel.getGroupId() == null){
            CompanyModel tempcompanyModel = bssExternalCacheManager.getCompanyMainInfoByTaxNo(companyModel.getTaxNum());
            if (tempcompanyModel == null){
                // The wording depends only on whether the entity has a sellerId. For example, an
                // AR bill whose seller lookup had earlier set sellerId gets the second wording.
                if (ordSalesbillInterfaceEntity.getSellerId() == null){
                    msg.append("--配置为购方查验销方,通过客商管理补全公司信息,在运营没有维护--");
                }else {
                    msg.append("--配置为销方查验购方,通过客商管理补全公司信息,在运营没有维护--");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 校验购方税号和名称，并补全票面信息
     * @param ordSalesbillInterfaceEntity 入参
     * @param purchaserCompanyMode 数据库查出来的信息
     */
    public boolean checkPurchaser(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, CompanyModel purchaserCompanyMode, String companyDataStatus, StringBuilder msg) {
        // The fill mode decides only the label and value shown in error text. It has no effect on
        // what is compared.
        String purchaserInfoFill = (String)context.getAttribute("purchaserInfoFill");
        String validateType = String.valueOf(context.getAttribute("validateType"));
        // With no stored purchaser model, the comparison and name rewrite are skipped, but the
        // bank fill and completion below still run.
        if (purchaserCompanyMode != null){
            String type = "";
            String taxNoOrNo = "";
            // A fill mode matching neither value leaves type and taxNoOrNo empty, so the message
            // shows empty brackets.
            if (InfoFillType.BY_TAX_NO.value().equals(purchaserInfoFill)){
                type = "税号";
                taxNoOrNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
            }else if (InfoFillType.BY_NO.value().equals(purchaserInfoFill)) {
                type = "编号";
                taxNoOrNo = ordSalesbillInterfaceEntity.getPurchaserNo();
            }
            // validateType went through String.valueOf, so a missing attribute is the text "null"
            // and the comparison still runs.
            if (!ValidateType.MAKE_INVOICE.value().equals(validateType)){ //开票时不校验税号和名称
                // equals is called on the stored tax number, so the model must carry a non-null
                // taxNum. The compare is exact, with no width conversion.
                if (!purchaserCompanyMode.getTaxNum().equals(ordSalesbillInterfaceEntity.getPurchaserTaxNo())){
                    context.addErrorMsg(msg.append("--根据购方").append(type).append("【").append(taxNoOrNo)
                            .append("】识别时税号不一致,查询到的税号【").append(purchaserCompanyMode.getTaxNum()).append("】传入的税号【").append(ordSalesbillInterfaceEntity.getPurchaserTaxNo()).append("】--").toString());
                    return false;
                }
                //FullHalfCharConvertUtil.qj2bj 全角转半角
                if (!FullHalfCharConvertUtil.qj2bj(purchaserCompanyMode.getCompanyName()).equals(FullHalfCharConvertUtil.qj2bj(ordSalesbillInterfaceEntity.getPurchaserName()))){
                    // Both names pass through the same qj2bj conversion before equals, so a
                    // full-width versus half-width difference alone does not cause this error.
                    context.addErrorMsg(msg.append("--根据购方").append(type).append("【").append(taxNoOrNo)
                            .append("】识别时名称不一致,查询到的名称【").append(purchaserCompanyMode.getCompanyName()).append("】传入的名称【").append(ordSalesbillInterfaceEntity.getPurchaserName()).append("】--").toString());
                    return false;
                }
                logger.info("ordSalesbillInterfaceEntity.getPurchaserName {} sellerCompanyMode.getCompanyName {}",ordSalesbillInterfaceEntity.getPurchaserName(),purchaserCompanyMode.getCompanyName());
                // After a match, the stored spelling replaces the submitted name, so later steps
                // and the saved bill use the stored form.
                ordSalesbillInterfaceEntity.setPurchaserName(purchaserCompanyMode.getCompanyName()); //用数据库查询的名称反写
                // validate logs this attribute, and it stays available to later steps in the
                // chain.
                context.setAttribute("purchaserName",purchaserCompanyMode.getCompanyName()); //重置下名称 供后续使用
            }
        }
        //有默认银行信息时补全空的销方票面信息
        if (context.getAttribute("sellerBankModel") != null
                && BusinessBillType.AP.value().equals( ordSalesbillInterfaceEntity.getBusinessBillType())){
            // Runs only for AP bills, filling seller face fields from the seller bank model.
            // Fields that already hold a value keep it.
            BankModel bankModel = (BankModel)context.getAttribute("sellerBankModel");
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress())){
                ordSalesbillInterfaceEntity.setSellerAddress(bankModel.getBankAddres());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel())){
                ordSalesbillInterfaceEntity.setSellerTel(bankModel.getBankTel());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName())){
                ordSalesbillInterfaceEntity.setSellerBankName(bankModel.getBankName());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount())){
                ordSalesbillInterfaceEntity.setSellerBankAccount(bankModel.getBankAccount());
            }
            // The length check's return value is not used. An over-long seller address and phone
            // still adds its context message, but the purchaser check's result does not change.
            checkSellerAddresTel(context, ordSalesbillInterfaceEntity,msg);
        }
        // The purchaser check's result comes from config completion, so it stays true unless that
        // completion's length check fails.
        return completionPurchaserInformation(context, ordSalesbillInterfaceEntity, companyDataStatus, msg);
    }

    //补全公司信息 根据配置获取 开票信息
    public boolean completionPurchaserInformation(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String companyStatus, StringBuilder msg) {
        // Without a purchaser group id there is no config scope, so nothing is filled and the
        // check passes.
        if (ordSalesbillInterfaceEntity.getPurchaserGroupId() == null){ //为null时不用查配置
            return true;
        }
        // Config is consulted only when the data status says no company info is stored. Any other
        // status, including null, returns true.
        if(CompanyDataStatus.NO_HAVING_COMPANY_INFO.value().equals(companyStatus)){
            InvoiceInfoRuleDTO purchaserInvoiceInfoObj = null;
            // Normal, electronic and roll invoices load purchaser config only on cooperative
            // bills. Special and electric special invoices always load it, and any other type
            // leaves the rule null.
            if (InvoiceType.NORMAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                    || InvoiceType.ELECTRONIC.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                    || InvoiceType.ROLL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())){ //普票 电子普票 卷式发票
                // Queried with the AP bill type, so the rule comes from the purchaser side's
                // invoice configuration.
                if (CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())){ //协同  得取买方的
                    ConfigRequestModel configRequestModel = new ConfigRequestModel();
                    BeanUtils.copyProperties(ordSalesbillInterfaceEntity,configRequestModel);
                    purchaserInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel,
                            ConfigTypeEnum.INVOICE_CONFIG_TYPE,BusinessBillType.AP.value());
                }
            }else if (InvoiceType.SPECIAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()) || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())){
                // The request carries the entity's matching properties, and the lookup is keyed by
                // the AP bill type and the invoice config type.
                ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(ordSalesbillInterfaceEntity,configRequestModel);
                purchaserInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel,
                        ConfigTypeEnum.INVOICE_CONFIG_TYPE,BusinessBillType.AP.value());
            }

            // A null rule, from an unmatched type or an empty lookup, skips filling and the length
            // check, and returns true.
            if (purchaserInvoiceInfoObj != null){
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())){
                    ordSalesbillInterfaceEntity.setPurchaserAddress(purchaserInvoiceInfoObj.getPurchaserAddress());
                }
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel())){
                    ordSalesbillInterfaceEntity.setPurchaserTel(purchaserInvoiceInfoObj.getPurchaserTel());
                }
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName())){
                    ordSalesbillInterfaceEntity.setPurchaserBankName(purchaserInvoiceInfoObj.getPurchaserBankName());
                }
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())){
                    ordSalesbillInterfaceEntity.setPurchaserBankAccount(purchaserInvoiceInfoObj.getPurchaserBankAccount());
                }
                // The title id is taken from the rule only when the entity has none, and only the
                // face fields above that are empty get rule values.
                if(ordSalesbillInterfaceEntity.getPurchaserTitleId() == null){
                    ordSalesbillInterfaceEntity.setPurchaserTitleId(purchaserInvoiceInfoObj.getRuldId());
                }
                // The length check decides the result only on this path, where the config filled
                // the fields.
                return checkPurchaseAddressTel(context, ordSalesbillInterfaceEntity,msg);
            }
        }
        return true;
    }

    /**
     * Rejects a purchaser address and phone that are too long together. It adds the context
     * message and returns false.
     */
    private boolean checkPurchaseAddressTel(ValidatorContext context ,OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg ){
        String purchaserAddress = ordSalesbillInterfaceEntity.getPurchaserAddress();
        String purchaserTel = ordSalesbillInterfaceEntity.getPurchaserTel();
        StringBuilder purchaserAddrTel = new StringBuilder();
        // StringBuilder.append writes a null String as the four characters null. For example, a
        // 90-character address with a null phone is tested as 94 characters.
        purchaserAddrTel.append(purchaserAddress).append(purchaserTel);
        // The limit passed is 101, while the message speaks of 100. Where the boundary falls
        // depends on CommonTools.exceedMaxLength.
        if(CommonTools.exceedMaxLength(purchaserAddrTel.toString(),101)){
            context.addErrorMsg(msg.append("--购方地址【").append(purchaserAddress).append("】,购方电话【")
                    .append(purchaserTel).append("】,对应的购方地址电话长度超过100--").toString());
            return false;
        }

        return true;
    }

    /**
     * 校验销方税号和名称，并补全票面信息
     * @param ordSalesbillInterfaceEntity 入参
     * @param sellerCompanyMode 数据库查出来的信息
     */
    public boolean checkSeller(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, CompanyModel sellerCompanyMode, String companyStatus, StringBuilder msg) {
        // Mirror of checkPurchaser for the seller. The fill mode only labels error text, and
        // MAKE_INVOICE skips the tax number and name comparison.
        String sellerInfoFill = (String)context.getAttribute("sellerInfoFill");
        String validateType = String.valueOf(context.getAttribute("validateType"));
        // With no stored seller model, the comparison and name rewrite are skipped, but the bank
        // fill and config completion still run.
        if (sellerCompanyMode != null){
            String type = "";
            String taxNoOrNo = "";
            if (InfoFillType.BY_TAX_NO.value().equals(sellerInfoFill)){
                type = "税号";
                taxNoOrNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
            }else if (InfoFillType.BY_NO.value().equals(sellerInfoFill)) {
                type = "编号";
                taxNoOrNo = ordSalesbillInterfaceEntity.getSellerNo();
            }
            if (!ValidateType.MAKE_INVOICE.value().equals(validateType)){
                // Exact equals on the stored tax number, which must be non-null. On failure the
                // shared builder's full text becomes the context message.
                if (!sellerCompanyMode.getTaxNum().equals(ordSalesbillInterfaceEntity.getSellerTaxNo())){
                    context.addErrorMsg(msg.append("--根据销方").append(type).append("【").append(taxNoOrNo)
                            .append("】识别时税号不一致,查询到的税号【").append(sellerCompanyMode.getTaxNum()).append("】传入的税号【").append(ordSalesbillInterfaceEntity.getSellerTaxNo()).append("】--").toString());
                    return false;
                }
                if (!FullHalfCharConvertUtil.qj2bj(sellerCompanyMode.getCompanyName()).equals(FullHalfCharConvertUtil.qj2bj(ordSalesbillInterfaceEntity.getSellerName()))){
                    context.addErrorMsg(msg.append("--根据销方").append(type).append("【").append(taxNoOrNo)
                            .append("】识别时名称不一致,查询到的名称【").append(sellerCompanyMode.getCompanyName()).append("】传入的名称【").append(ordSalesbillInterfaceEntity.getSellerName()).append("】--").toString());
                    return false;
                }
                logger.info("ordSalesbillInterfaceEntity.getSellerName {} sellerCompanyMode.getCompanyName {}",ordSalesbillInterfaceEntity.getSellerName(),sellerCompanyMode.getCompanyName());
                // On a match, the stored spelling replaces the submitted seller name, and the
                // context attribute is updated for later steps.
                ordSalesbillInterfaceEntity.setSellerName(sellerCompanyMode.getCompanyName()); //用数据库查询的名称反写
                context.setAttribute("sellerName",sellerCompanyMode.getCompanyName()); //重置下名称 供后续使用
            }
        }
        //有默认银行信息时补全空的购方票面信息
        if (context.getAttribute("purchaseBankModel") != null && BusinessBillType.AR.value().equals(ordSalesbillInterfaceEntity.getBusinessBillType())){
            // Runs only for AR bills, filling empty purchaser face fields from the purchaser bank
            // model.
            BankModel bankModel = (BankModel)context.getAttribute("purchaseBankModel");
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())){
                ordSalesbillInterfaceEntity.setPurchaserAddress(bankModel.getBankAddres());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel())){
                ordSalesbillInterfaceEntity.setPurchaserTel(bankModel.getBankTel());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName())){
                ordSalesbillInterfaceEntity.setPurchaserBankName(bankModel.getBankName());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())){
                ordSalesbillInterfaceEntity.setPurchaserBankAccount(bankModel.getBankAccount());
            }
            // Return value not used. An over-long purchaser address and phone still adds its
            // context message.
            checkPurchaseAddressTel(context, ordSalesbillInterfaceEntity,msg);
        }
        // The seller check's result comes from config completion, as on the purchaser side.
        return completionSellerInformation(context, ordSalesbillInterfaceEntity, companyStatus, msg);
    }

    //补全公司信息 根据配置获取 开票信息(银行卡号和账号....)
    public boolean completionSellerInformation(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String companyStatus, StringBuilder msg) {
        // Without a seller group id there is no config scope, so nothing is filled and the check
        // passes.
        if(ordSalesbillInterfaceEntity.getSellerGroupId() == null){ //为null时不用查配置
            return true;
        }
        // Unlike the purchaser side, the invoice type does not gate this lookup. Any bill whose
        // seller has no stored info queries the AR config.
        if(CompanyDataStatus.NO_HAVING_COMPANY_INFO.value().equals(companyStatus)){
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillInterfaceEntity,configRequestModel);
            // A null rule skips filling and the length check, and returns true.
            InvoiceInfoRuleDTO sellerInvoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel,
                    ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.value());
            // Each of the four face fields is filled only when empty, so submitted values always
            // win over config.
            if (sellerInvoiceInfoObj != null){
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress())){
                    ordSalesbillInterfaceEntity.setSellerAddress(sellerInvoiceInfoObj.getSellerAddress());
                }
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel())){
                    ordSalesbillInterfaceEntity.setSellerTel(sellerInvoiceInfoObj.getSellerTel());
                }
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName())){
                    ordSalesbillInterfaceEntity.setSellerBankName(sellerInvoiceInfoObj.getSellerBankName());
                }
                if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount())){
                    ordSalesbillInterfaceEntity.setSellerBankAccount(sellerInvoiceInfoObj.getSellerBankAccount());
                }

                //没有抬头id时取配置的抬头id
                if(ordSalesbillInterfaceEntity.getSellerTitleId() == null){
                    ordSalesbillInterfaceEntity.setSellerTitleId(sellerInvoiceInfoObj.getRuldId());
                }
                //判断长度
                return checkSellerAddresTel(context, ordSalesbillInterfaceEntity,msg);
            }
        }
        return true;
    }

    /**
     * Rejects a seller address and phone that are too long together. A null part counts as the
     * four characters null, as in the purchaser check.
     */
    private boolean checkSellerAddresTel(ValidatorContext context ,OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg){
        String sellerAddress = ordSalesbillInterfaceEntity.getSellerAddress();
        String sellerTel = ordSalesbillInterfaceEntity.getSellerTel();
        StringBuilder sellerAddrTel = new StringBuilder();
        // For example, a 70-character address and a 12-character phone form one 82-character
        // string for the length test.
        sellerAddrTel.append(sellerAddress).append(sellerTel);
        if(CommonTools.exceedMaxLength(sellerAddrTel.toString(),101)){
            context.addErrorMsg(msg.append("--销方地址【").append(sellerAddress).append("】,销方电话【")
                    .append(sellerTel).append("】,对应的销方地址电话长度超过100--").toString());
            return false;
        }

        return true;
    }

    /**
     * 校验票面信息【开户行/银行账号/电话/地址】
     * 非协同时：销方单据校验销方信息，其他单据校验购方信息，必须全部填写
     * 协同时：需要查验时购销方信息都必须全部填写
     * @param ordSalesbillInterfaceEntity 入参
     * @param checkSellerFlag 协同时是否校验
     * @return 错误信息
     */
    private String checkInvoiceInfo(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,boolean checkSellerFlag){
        // Returns an empty string when nothing is missing, which validate treats as a pass. Any
        // text makes validate return false.
        Integer cooperateFlag = ordSalesbillInterfaceEntity.getCooperateFlag();
        StringBuilder msg = new StringBuilder();
        // A null cooperateFlag does not equal the cooperative value, so it takes the
        // non-cooperative branch.
        if (!CooperateFlag.COOPERATE.value().equals(cooperateFlag)){
            // Non-cooperative AR bills need all four seller fields. Every other bill type, AP
            // included, needs the four purchaser fields instead.
            if(BusinessBillType.AR.value().equals(ordSalesbillInterfaceEntity.getBusinessBillType())){
                if(CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount())
                        || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress())){
                    msg.append("--购销方非协同时，销方票面信息必须全部填写--");
                }
            }else {
                // One empty field is enough. A missing phone alone fails the whole purchaser set
                // with a single message.
                if(CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())
                        || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())){
                    msg.append("--购销方非同时，购方票面信息必须全部填写--");
                }
            }
        }else if(checkSellerFlag) {
            // Cooperative bills need all eight fields when checkSellerFlag holds. When it is
            // false, cooperative bills pass with no field checked.
            if(CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount())
                    || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress())
                    || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount())
                    || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel()) || CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress())){
                msg.append("--购销方协同时，购销方票面信息都必须全部填写--");
            }
        }
        // At most one message is appended, because the branches are exclusive.
        return msg.toString();
    }
}
