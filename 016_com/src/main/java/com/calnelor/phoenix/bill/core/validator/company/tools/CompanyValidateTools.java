/*
 * Resolves the seller and purchaser companies of a sales bill interface entity during validation
 * and fills in their missing data. Failures go into a fluent-validator ValidatorContext, and the
 * boolean checks return false. handleFillType picks, for each party, whether lookup goes by
 * company number or by tax number, and stores that choice in the context. getSellerCompanyModel
 * and getPurchaserCompanyModel read that choice together with groupId and validateType, so
 * handleFillType must run before them. Company lookups use the operations cache, plus the merchant
 * cache for the counterpart side, and merchant hits are pushed to the config service on a
 * background thread. Later steps check tax-number equality and tenant groups, derive cooperation
 * and using status, fill invoice person names and resolve the organisation id, mostly by writing
 * into the entity.
 */
package com.calnelor.phoenix.bill.core.validator.company.tools;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.CoordinationModel;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CompanyDataStatus;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.constant.enums.InfoFillType;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.vo.BankModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.CooperationUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *
 * @Description 确定公司信息
 */
@Component
public class CompanyValidateTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Source of the company, tenant group and coordination lookups used by nearly every method
     * here.
     */
    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    /**
     * Used only by completePersonInfo. handleFillType reads the same cache type through
     * localConfigMetadataCacheManager.
     */
    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    /**
     * Sets the upload auto flag as the last step of initCooperateAndUsingStatus.
     */
    @Autowired
    private CooperationUtils cooperationUtils;

    /**
     * Resolves organisation structure ids in completeOrgId.
     */
    @Autowired
    private LocalUcenterExternalCacheManager ucenterExternalCacheManager;

    /**
     * Merchant-side company lookup. Its result map holds entries under the keys companyModel and
     * bankModel, and an empty map means no match.
     */
    @Autowired
    LocalCasmCacheManager localCasmCacheManager;

    /**
     * Only called from the background thread started by addCompanyToConfig.
     */
    @Autowired
    ConfigCompanyClient configCompanyClient;
    /**
     * Same cache type as metadataCacheManager, used here for the system config that decides
     * number-first or tax-number-first lookup.
     */
    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

	private @Autowired
	UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * 获取销方公司信息
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param businessBillType
     * @param msg
     * @return
     */
    public boolean getSellerCompanyModel(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String businessBillType, StringBuilder msg) {
        // Looks up the seller by the mode stored in sellerInfoFill and falls back to the merchant
        // cache for AP bills. When a company is found, it backfills the seller id, tax number and
        // name, and it stores the company and bank model in the context. Returns false only when
        // the chosen key is blank or an AR bill finds no company. An AP bill with no match still
        // returns true with a null company, as does an unrecognised or absent fill mode.
        String salesbillNo = ordSalesbillInterfaceEntity.getSalesbillNo();
        String sellerNo = ordSalesbillInterfaceEntity.getSellerNo();
        String sellerTaxNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
        String sellerName = ordSalesbillInterfaceEntity.getSellerName();
        String sellerInfoFill = (String) context.getAttribute("sellerInfoFill");
        CompanyModel sellerCompanyMode = null;
        BankModel sellerBankModel = null;
        // The context must hold groupId as a Long. For import validation it is used as is;
        // otherwise it is replaced just below.
        long groupId = (long) context.getAttribute("groupId");
        String validType = (String) context.getAttribute("validateType");
        // Outside import validation, the lookup group follows the side that owns the bill: the
        // seller group for AR, the purchaser group otherwise. Example: an AP bill with
        // purchaserGroupId 7 looks sellers up within group 7, whatever the context held.
        if (!ValidateType.IMPORT.value().equals(validType)) {
            if (BusinessBillType.AR.value().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
                groupId = ordSalesbillInterfaceEntity.getSellerGroupId();
            } else {
                groupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();
            }
        }
        if (InfoFillType.BY_NO.value().equals(sellerInfoFill)) {
            if (CommonTools.isEmpty(sellerNo)) {
                context.addErrorMsg("--销方公司按编号识别时，销方编号不能为空--");
                return false;
            }
            // Operations-side lookup by seller number within the chosen group. It may return null,
            // which the merchant fallback or the AR check below then handles.
            sellerCompanyMode = bssExternalCacheManager.getCompanyMainInfoByNo(sellerNo,groupId);
						logger.debug("sellerCompanyMode: {}", JsonUtils.writeObjectToFastJson(sellerCompanyMode));
            // On AP bills the seller is the counterpart, so the merchant records are consulted as
            // well, keyed by number only.
            if (BusinessBillType.AP.value().equals(businessBillType)) {
                Map<String, Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(sellerNo, null, null,groupId);
								logger.debug("companyInfoFromMerchant: {}", JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
                if (!companyInfoFromMerchant.isEmpty()) {
                    // The merchant bank model is kept even when the operations lookup already
                    // found the company. The merchant company is also handed to
                    // addCompanyToConfig, which returns at once and registers it on its own
                    // thread.
                    sellerBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
                    addCompanyToConfig((CompanyModel) companyInfoFromMerchant.get("companyModel"), context);
                    // Operations data takes precedence; the merchant company only fills the gap
                    // when the operations lookup returned nothing.
                    if (sellerCompanyMode == null) {
                        logger.info("编号方式,运营查询销方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        sellerCompanyMode = (CompanyModel) companyInfoFromMerchant.get("companyModel");
												logger.debug("sellerCompanyMode: {}", JsonUtils.writeObjectToFastJson(sellerCompanyMode));
                    }
                }
            }
            // Only AR bills treat a missing seller as an error. msg is appended to, so text left
            // by earlier steps prefixes this message.
            if (sellerCompanyMode == null && BusinessBillType.AR.value().equals(businessBillType)) {
                context.addErrorMsg(msg.append("--根据销方编号【").append(sellerNo).append("】未匹配到销方公司信息。").toString());
                return false;
            }
        }

        if (InfoFillType.BY_TAX_NO.value().equals(sellerInfoFill)) {
            if (CommonTools.isEmpty(sellerTaxNo)) {
                context.addErrorMsg("--销方公司按税号识别时，销方税号不能为空--");
                return false;
            }
            // Unlike the number lookup above, the tax-number lookup is not scoped by group.
            sellerCompanyMode = bssExternalCacheManager.getCompanyMainInfoByTaxNo(sellerTaxNo);
            if (BusinessBillType.AP.value().equals(businessBillType)) {
                // Merchant lookup by seller name and tax number, with the number left null.
                Map<String, Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(null, sellerName, sellerTaxNo,groupId);
                if (!companyInfoFromMerchant.isEmpty()) {
                    sellerBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
                    addCompanyToConfig((CompanyModel) companyInfoFromMerchant.get("companyModel"), context);
                    if (sellerCompanyMode == null) {
                        logger.info("税号方式,运营查询销方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        sellerCompanyMode = (CompanyModel) companyInfoFromMerchant.get("companyModel");
                    }
                }

            }
            if (sellerCompanyMode == null && BusinessBillType.AR.value().equals(businessBillType)) {
                context.addErrorMsg(msg.append("--根据销方税号【").append(sellerTaxNo).append("】未匹配到销方公司信息--").toString());
                return false;
            }
        }

        // Backfills only the fields the caller left blank, and a seller id of 0 counts as blank.
        // Example: an entity with sellerId 0 and its own tax number gets the company id but keeps
        // its tax number.
        if (sellerCompanyMode != null) {
            if (ordSalesbillInterfaceEntity.getSellerId() == null || ordSalesbillInterfaceEntity.getSellerId() == 0) {
                ordSalesbillInterfaceEntity.setSellerId(sellerCompanyMode.getCompanyId());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTaxNo())) {
                ordSalesbillInterfaceEntity.setSellerTaxNo(sellerCompanyMode.getTaxNum());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerName())) {
                ordSalesbillInterfaceEntity.setSellerName(sellerCompanyMode.getCompanyName());
            }
        }
        // Both attributes are written on every path that reaches here, possibly as null, so later
        // validators find the keys even when nothing matched.
        context.setAttribute("sellerCompanyMode", sellerCompanyMode);
        context.setAttribute("sellerBankModel", sellerBankModel);
        return true;
    }

    /**
     * 获取购方公司信息
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param businessBillType
     * @param msg
     * @return
     */
    public boolean getPurchaserCompanyModel(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String businessBillType, StringBuilder msg) {
        // Mirrors getSellerCompanyModel with the roles swapped: the merchant fallback applies to
        // AR bills, and a missing match fails only AP bills. A blank purchaser number records an
        // error, but the lookup still runs and the method can return true. A blank tax number
        // fails only special invoices.
        String salesbillNo = ordSalesbillInterfaceEntity.getSalesbillNo();
        String purchaserNo = ordSalesbillInterfaceEntity.getPurchaserNo();
        String purchaserTaxNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
        String invoiceType = ordSalesbillInterfaceEntity.getInvoiceType();
        String purchaserName = ordSalesbillInterfaceEntity.getPurchaserName();
        String purchaserInfoFill = (String) context.getAttribute("purchaserInfoFill");
        CompanyModel purchaserCompanyMode = null;
        BankModel purchaseBankModel = null;
        // Same group selection as for the seller: the context value on import, otherwise the
        // owning side's group from the entity.
        long groupId = (long) context.getAttribute("groupId");
        String validType = (String) context.getAttribute("validateType");
        if (!ValidateType.IMPORT.value().equals(validType)) {
            if (BusinessBillType.AR.value().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
                groupId = ordSalesbillInterfaceEntity.getSellerGroupId();
            } else {
                groupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();
            }
        }
        if (InfoFillType.BY_NO.value().equals(purchaserInfoFill)) {
            if (CommonTools.isEmpty(purchaserNo)) {
                context.addErrorMsg("--购方公司按编号识别时，购方编号不能为空--");
            }
            purchaserCompanyMode = bssExternalCacheManager.getCompanyMainInfoByNo(purchaserNo,groupId);

            // On AR bills the purchaser is the counterpart, so merchant data may supply the bank
            // model and fill in a missing company.
            if (BusinessBillType.AR.value().equals(businessBillType)) {
                Map<String, Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(purchaserNo, null, null,groupId);

                if (!companyInfoFromMerchant.isEmpty()) {
                    purchaseBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
                    addCompanyToConfig((CompanyModel) companyInfoFromMerchant.get("companyModel"), context);
                    if (purchaserCompanyMode == null) {
                        logger.info("编号方式,运营查询购方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        purchaserCompanyMode = (CompanyModel) companyInfoFromMerchant.get("companyModel");
                    }
                }
            }

            // A purchaser lookup that finds nothing is an error only for AP bills, where the
            // purchaser is the owning side.
            if (purchaserCompanyMode == null && BusinessBillType.AP.value().equals(businessBillType)) {
                context.addErrorMsg(msg.append("--根据购方编号【").append(purchaserNo).append("】未匹配到购方公司信息--").toString());
                return false;
            }
        }

        if (InfoFillType.BY_TAX_NO.value().equals(purchaserInfoFill)) {
            if (CommonTools.isEmpty(purchaserTaxNo)) {
                // invoiceType is dereferenced here, so it must be non-null whenever the purchaser
                // tax number is blank. Example: a normal invoice with no purchaser tax number
                // skips this error and continues to the lookup with a blank key.
                if (invoiceType.equals(InvoiceType.SPECIAL.value())) {
                    context.addErrorMsg("--购方公司按税号识别时，购方税号不能为空--");
                    return false;
                }
            }
            // For non-special invoices this lookup runs even with a blank tax number, and the
            // merchant lookup below can still match by name.
            purchaserCompanyMode = bssExternalCacheManager.getCompanyMainInfoByTaxNo(purchaserTaxNo);
            if (BusinessBillType.AR.value().equals(businessBillType)) {
                Map<String, Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(null, purchaserName, purchaserTaxNo,groupId);
                if (!companyInfoFromMerchant.isEmpty()) {
                    purchaseBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
                    addCompanyToConfig((CompanyModel) companyInfoFromMerchant.get("companyModel"), context);
                    if (purchaserCompanyMode == null) {
                        logger.info("税号方式,运营查询购方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        purchaserCompanyMode = (CompanyModel) companyInfoFromMerchant.get("companyModel");
                    }
                }

            }

            // As in the number branch, only AP bills fail when no purchaser company is found.
            if (purchaserCompanyMode == null && BusinessBillType.AP.value().equals(businessBillType)) {
                context.addErrorMsg(msg.append("--根据购方税号【").append(purchaserTaxNo).append("】未匹配到购方公司信息--").toString());
                return false;
            }
        }

        // Same backfill rule as for the seller: only blank fields are filled, and a purchaser id
        // of 0 counts as blank.
        if (purchaserCompanyMode != null) {
            if (ordSalesbillInterfaceEntity.getPurchaserId() == null || ordSalesbillInterfaceEntity.getPurchaserId() == 0) {
                ordSalesbillInterfaceEntity.setPurchaserId(purchaserCompanyMode.getCompanyId());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
                ordSalesbillInterfaceEntity.setPurchaserTaxNo(purchaserCompanyMode.getTaxNum());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserName())) {
                ordSalesbillInterfaceEntity.setPurchaserName(purchaserCompanyMode.getCompanyName());
            }
        }
        // Note the attribute keys purchaserCompanyMode and purchaseBankModel; readers of the
        // context must use exactly these spellings.
        context.setAttribute("purchaserCompanyMode", purchaserCompanyMode);
        context.setAttribute("purchaseBankModel", purchaseBankModel);
        return true;
    }

    /**
     * 判断两企业档案是否完善 完成对进销企业信息状态标记
     * @param context
     * @param interfaceEntity
     */
    public void putCompanyStatus(ValidatorContext context, OrdSalesbillInterfaceEntity interfaceEntity) {
        // Classifies each party's address, phone, bank account and bank name as all blank or all
        // present. A mix of blank and present fields sets no attribute, so the context keeps any
        // status it already had. Example: address and phone filled but both bank fields blank
        // leaves sellerCompanyDataStatus untouched.
        String sellerAddress = interfaceEntity.getSellerAddress();
        String sellerTel = interfaceEntity.getSellerTel();
        String sellerBankAccount = interfaceEntity.getSellerBankAccount();
        String sellerBankName = interfaceEntity.getSellerBankName();
        String purchaserAddress = interfaceEntity.getPurchaserAddress();
        String purchaserTel = interfaceEntity.getPurchaserTel();
        String purchaserBankAccount = interfaceEntity.getPurchaserBankAccount();
        String purchaserBankName = interfaceEntity.getPurchaserBankName();
        // 全部为空标记为无信息，全部不为空标记为有信息
        if (CommonTools.isEmpty(sellerAddress) && CommonTools.isEmpty(sellerTel) && CommonTools.isEmpty(sellerBankAccount) && CommonTools.isEmpty(sellerBankName)) {
            context.setAttribute("sellerCompanyDataStatus", CompanyDataStatus.NO_HAVING_COMPANY_INFO.value());
        } else if (!CommonTools.isEmpty(sellerAddress) && !CommonTools.isEmpty(sellerTel) && !CommonTools.isEmpty(sellerBankAccount) && !CommonTools.isEmpty(sellerBankName)) {
            context.setAttribute("sellerCompanyDataStatus", CompanyDataStatus.HAVING_COMPANY_INFO.value());
        }

        // The purchaser is classified independently of the seller by the same all-or-none rule.
        if (CommonTools.isEmpty(purchaserAddress) && CommonTools.isEmpty(purchaserTel) && CommonTools.isEmpty(purchaserBankName) && CommonTools.isEmpty(purchaserBankAccount)) {
            context.setAttribute("purchaserCompanyDataStatus", CompanyDataStatus.NO_HAVING_COMPANY_INFO.value());
        } else if (!CommonTools.isEmpty(purchaserAddress) && !CommonTools.isEmpty(purchaserTel) && !CommonTools.isEmpty(purchaserBankName) && !CommonTools.isEmpty(purchaserBankAccount)) {
            context.setAttribute("purchaserCompanyDataStatus", CompanyDataStatus.HAVING_COMPANY_INFO.value());
        }
    }

    /**
     * 判断编号和税号
     * @param context
     * @param interfaceEntity
     * @return
     */
    public boolean handleFillType(ValidatorContext context, OrdSalesbillInterfaceEntity interfaceEntity) {
        // Writes sellerInfoFill and purchaserInfoFill, which the two company lookups read. The
        // preferred key is used when present and the other key otherwise. A seller with neither
        // key fails. A purchaser with neither key fails only on special invoices; otherwise
        // purchaserInfoFill is not set, so getPurchaserCompanyModel performs no lookup.
        String sellerNo = interfaceEntity.getSellerNo();
        String sellerTaxNo = interfaceEntity.getSellerTaxNo();
        String purchaserNo = interfaceEntity.getPurchaserNo();
        String purchaserTaxNo = interfaceEntity.getPurchaserTaxNo();
        // The entity's properties are copied into a config request, which is then used to query
        // the system config for this bill.
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(interfaceEntity, configRequestModel);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        // 上传企业编码，配置 为税号优先
        if (sysConfigExtBean != null && sysConfigExtBean.getUploadBillIsCompanyTaxNofirst() != null && sysConfigExtBean.getUploadBillIsCompanyTaxNofirst()) {
            if (CommonTools.isEmpty(sellerTaxNo)) {
                if (CommonTools.isEmpty(sellerNo)) {
                    context.addErrorMsg("--销方方公司按编号识别时，销方编号不能为空--");
                    return false;
                }
                context.setAttribute("sellerInfoFill", InfoFillType.BY_NO.value());
            } else {
                context.setAttribute("sellerInfoFill", InfoFillType.BY_TAX_NO.value());
            }
            if (CommonTools.isEmpty(purchaserTaxNo)) {
                if (!CommonTools.isEmpty(purchaserNo)) {
                    context.setAttribute("purchaserInfoFill", InfoFillType.BY_NO.value());
                } else {
                    // Non-special invoices may carry no purchaser identity at all and still pass.
                    if (InvoiceType.SPECIAL.value().equals(interfaceEntity.getInvoiceType())) {
                        context.addErrorMsg("--购方公司按编号识别时，购方编号不能为空--");
                        return false;
                    }
                }
            } else {
                context.setAttribute("purchaserInfoFill", InfoFillType.BY_TAX_NO.value());
            }
        } else {
            // 上传企业编码，配置 非税号优先
            if (CommonTools.isEmpty(sellerNo)) {
                if (CommonTools.isEmpty(sellerTaxNo)) {
                    context.addErrorMsg("--销方方公司按税号识别时，销方税号不能为空--");
                    return false;
                }
                context.setAttribute("sellerInfoFill", InfoFillType.BY_TAX_NO.value());
            } else {
                context.setAttribute("sellerInfoFill", InfoFillType.BY_NO.value());
            }
            // The purchaser falls back to the tax number only when the number is blank, and with
            // both blank only special invoices fail.
            if (CommonTools.isEmpty(purchaserNo)) {
                if (!CommonTools.isEmpty(purchaserTaxNo)) {
                    context.setAttribute("purchaserInfoFill", InfoFillType.BY_TAX_NO.value());
                } else {
                    if (InvoiceType.SPECIAL.value().equals(interfaceEntity.getInvoiceType())) {
                        context.addErrorMsg("--购方公司按税号识别时，购方税号不能为空--");
                        return false;
                    }
                }
            } else {
                context.setAttribute("purchaserInfoFill", InfoFillType.BY_NO.value());
            }
        }
        return true;
    }


    /**
     * 完善开票人，复核人和收款人
     * @param ordSalesbillInterfaceEntity
     */
    public void completePersonInfo(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Fills blank checker, cashier and invoicer names from the invoice-user config for the
        // bill's business type, and sets the operator id when it is null. Names already given are
        // kept. The config is queried only when at least one name is blank, so a bill with all
        // three names keeps a null operator id.
        String invoicerName = ordSalesbillInterfaceEntity.getInvoicerName();
        String checkerName = ordSalesbillInterfaceEntity.getCheckerName();
        String cashierName = ordSalesbillInterfaceEntity.getCashierName();
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        Long operatorId = ordSalesbillInterfaceEntity.getOperatorId();
        if (CommonTools.isEmpty(invoicerName) || CommonTools.isEmpty(checkerName) || CommonTools.isEmpty(cashierName)) {
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
            // A null result leaves the entity unchanged.
            InvoiceInfoRuleDTO invoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_USER_CONFIG_TYPE, businessBillType);
            if (invoiceInfoObj != null) {
                if (CommonTools.isEmpty(checkerName)) {
                    ordSalesbillInterfaceEntity.setCheckerName(invoiceInfoObj.getCheckerName());
                }
                if (CommonTools.isEmpty(cashierName)) {
                    ordSalesbillInterfaceEntity.setCashierName(invoiceInfoObj.getCashierName());
                }
                if (CommonTools.isEmpty(invoicerName)) {
                    ordSalesbillInterfaceEntity.setInvoicerName(invoiceInfoObj.getInvoicerName());
                }
                if (operatorId == null) {
                    // The operator id is taken from the rule's getRuldId value.
                    ordSalesbillInterfaceEntity.setOperatorId(invoiceInfoObj.getRuldId());
                }
            }
        }
    }

    /**
     * 验证销方稅号和购方稅号是否相同
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @return
     */
    public boolean checkSellerAndPurchaerTaxNo(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Reads sysInfoRuleDTO, which another step places in the context. When it is absent, both
        // flags stay false and equal tax numbers are rejected for special invoices and for normal,
        // roll and electronic invoices.
        Object config = context.getAttribute("sysInfoRuleDTO");
        SysConfigExtBean sysConfigExtBean = null;
        if (config != null) {
            sysConfigExtBean = (SysConfigExtBean) config;
        }
        boolean nomalSame = false;
        boolean specialSame = false;
        if (sysConfigExtBean != null) {
            if (sysConfigExtBean.getNomalInvoicePurchaserSellerSame() != null)
                nomalSame = sysConfigExtBean.getNomalInvoicePurchaserSellerSame();
            if (sysConfigExtBean.getSpecialInvoicePurchaserSellerSame() != null)
                specialSame = sysConfigExtBean.getSpecialInvoicePurchaserSellerSame();
        }
        // Appending an empty string turns a null seller tax number into the text null instead of
        // throwing. Example: with the special flag false, a special invoice whose two tax numbers
        // are equal fails. With the flag true it passes, and the normal-invoice check is skipped
        // because special is not one of those types.
        if ((ordSalesbillInterfaceEntity.getSellerTaxNo()+"").equals(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
            if (InvoiceType.SPECIAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()) && !specialSame) {
                context.addErrorMsg("--专票购销方税号不能相同--");
                return false;
            } else {
                // Invoice types other than special, normal, roll and electronic are never rejected
                // by this method.
                if ((InvoiceType.NORMAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()) || InvoiceType.ROLL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()) || InvoiceType.ELECTRONIC.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())) && !nomalSame) {
                    context.addErrorMsg("--普票购销方税号不能相同--");
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 校验进销方的租户信息
     * @param context
     * @param businessBillType
     * @return
     */
    public boolean checkOwnerTenantId(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, long groupId, String businessBillType, StringBuilder msg) {
        // Checks that the owning side's company belongs to the caller's groupId, and records
        // tenant ids, plus group ids for the counterpart, from the company-to-tenant lookup. For
        // AP bills, the purchaser is checked only on import, and the seller is looked up on import
        // or make-invoice. For other bill types the roles swap: the seller is checked on import or
        // make-invoice, and the purchaser is looked up only on import.
        Long sellerId = ordSalesbillInterfaceEntity.getSellerId();
        Long purchaserId = ordSalesbillInterfaceEntity.getPurchaserId();
        Long sellerGroupId = 0L;
        Long purchaserGroupId = 0L;
        // String.valueOf turns a missing attribute into the text null, which matches no validate
        // type, so no branch runs and the method returns true.
        String validateType = String.valueOf(context.getAttribute("validateType"));
        if (BusinessBillType.AP.value().equals(businessBillType)) {
            if (ValidateType.IMPORT.value().equals(validateType)) {
                GroupModel purchaserGroupModel = bssExternalCacheManager.getTenantCodeByCompanyId(purchaserId);
                if (purchaserGroupModel == null) {
                    context.addErrorMsg(msg.append("--根据购方公司id【").append(purchaserId).append("】未匹配到购方租户信息--").toString());
                    return false;
                }
                purchaserGroupId = purchaserGroupModel.getGroupId();
                // Comparing Long with long unboxes, so this compares values. Example: purchaser
                // group 12 against caller group 15 fails, and the message names both groups.
                if (purchaserGroupId != groupId) {
                    context.addErrorMsg(msg.append("--对应购方公司【").append(ordSalesbillInterfaceEntity.getPurchaserName()).append("】的集团【").append(purchaserGroupId).append("】与您的集团【").append(groupId).append("】不一致--").toString());
                    return false;
                }
                ordSalesbillInterfaceEntity.setPurchaserTenantId(purchaserGroupModel.getTenantId());
            }
            if (ValidateType.IMPORT.value().equals(validateType) || ValidateType.MAKE_INVOICE.value().equals(validateType)) {
                // A seller id that is null or 0 is accepted and leaves the seller group and tenant
                // unset.
                if (sellerId == null || sellerId == 0) {
                    return true;
                }
                GroupModel sellerGroupModel = bssExternalCacheManager.getTenantCodeByCompanyId(sellerId);
                if (sellerGroupModel == null) {
                    context.addErrorMsg(msg.append("--根据销方公司id【").append(sellerId).append("】未匹配到销方租户信息--").toString());
                    return false;
                }
                sellerGroupId = sellerGroupModel.getGroupId();
                // Only the counterpart side gets its group id written here; the owning side gets
                // only its tenant id.
                ordSalesbillInterfaceEntity.setSellerGroupId(sellerGroupId);
                ordSalesbillInterfaceEntity.setSellerTenantId(sellerGroupModel.getTenantId());
            }

        } else {
            if (ValidateType.IMPORT.value().equals(validateType) || ValidateType.MAKE_INVOICE.value().equals(validateType)) {
                // Unlike the AP seller branch, the seller id is passed to the lookup without a
                // null or zero check.
                GroupModel sellerGroupModel = bssExternalCacheManager.getTenantCodeByCompanyId(sellerId);
                if (sellerGroupModel == null) {
                    context.addErrorMsg(msg.append("--根据销方公司id【").append(sellerId).append("】未匹配到销方租户信息--").toString());
                    return false;
                }
                sellerGroupId = sellerGroupModel.getGroupId();
                if (sellerGroupId != groupId) {
                    context.addErrorMsg(msg.append("--对应销方公司【").append(ordSalesbillInterfaceEntity.getSellerName()).append("】的集团【").append(sellerGroupId).append("】与您的集团【").append(groupId).append("】不一致--").toString());
                    return false;
                }
                ordSalesbillInterfaceEntity.setSellerTenantId(sellerGroupModel.getTenantId());
            }
            if (ValidateType.IMPORT.value().equals(validateType)) {
                // Only a null purchaser id skips this lookup; an id of 0 is still looked up.
                if (purchaserId == null) {
                    return true;
                }
                GroupModel purchaserGroupModel = bssExternalCacheManager.getTenantCodeByCompanyId(purchaserId);
                if (purchaserGroupModel == null) {
                    context.addErrorMsg(msg.append("--根据购方公司id【").append(purchaserId).append("】未匹配到购方租户信息--").toString());
                    return false;
                }
                purchaserGroupId = purchaserGroupModel.getGroupId();
                ordSalesbillInterfaceEntity.setPurchaserGroupId(purchaserGroupId);
                ordSalesbillInterfaceEntity.setPurchaserTenantId(purchaserGroupModel.getTenantId());
            }


        }
        return true;
    }

    /**
     * 初始化协同和使用状态标志
     * @param ordSalesbillInterfaceEntity
     * @param businessBillType
     */
    public void initCooperateAndUsingStatus(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String businessBillType) {
        // Defaults used when no coordination is found: not cooperating, with AR as the uploading
        // side for completeUsingStatus.
        int cooperateFlag = CooperateFlag.NO_COOPERATE.value();
        String businessUploadPartType = BusinessBillType.AR.value();
        Long sellerId = ordSalesbillInterfaceEntity.getSellerId();
        Long sellerGroupId = ordSalesbillInterfaceEntity.getSellerGroupId();
        Long purchaserId = ordSalesbillInterfaceEntity.getPurchaserId();
        Long purchaserGroupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();
        String salesbillType = ordSalesbillInterfaceEntity.getSalesbillType();
        // The seller is looked up again by tax number. A hit replaces the local seller id and,
        // when its tenant group is found, the local seller group id. These locals feed only the
        // coordination query; the entity's seller fields are not changed.
        CompanyModel sellerCompanyMode = bssExternalCacheManager.getCompanyMainInfoByTaxNo(ordSalesbillInterfaceEntity.getSellerTaxNo());
        if (sellerCompanyMode != null) {
            logger.info("取协同标识前，由税号方式查询公司信息：{}", JsonUtils.writeObjectToFastJson(sellerCompanyMode));
            sellerId = sellerCompanyMode.getCompanyId();
            if (sellerId != null && sellerId != 0) {
                GroupModel sellerGroupModel = bssExternalCacheManager.getTenantCodeByCompanyId(sellerId);
                logger.info("取协同标识前，由公司id查得sellerGroupModel：{}", JsonUtils.writeObjectToFastJson(sellerGroupModel));
                if (null != sellerGroupModel) {
                    sellerGroupId = sellerGroupModel.getGroupId();
                }
            }
        }

        // 进项单据销方id或集团id为空时置0
        if (null == sellerId && BusinessBillType.AP.value().equals(businessBillType)) {
            sellerId = 0L;
        }
        if (null == sellerGroupId && BusinessBillType.AP.value().equals(businessBillType)) {
            sellerGroupId = 0L;
        }

        // Any non-null coordination between the two sides for this salesbill type marks the bill
        // as cooperating and supplies which side uploaded it.
        CoordinationModel coordiantion = bssExternalCacheManager
                .getBssExternalCoordiantion(sellerGroupId, sellerId, purchaserGroupId, purchaserId, salesbillType, businessBillType);

        if (coordiantion != null) {
            logger.info("查询到的协同关系 【true】");
            cooperateFlag = CooperateFlag.COOPERATE.value();
            businessUploadPartType = coordiantion.getBusinessUploadPartType();
        }

        logger.info("协同标记为 {}", cooperateFlag);

        // cooperateFlag must be set on the entity before completeUsingStatus, which reads it from
        // there.
        ordSalesbillInterfaceEntity.setCooperateFlag(cooperateFlag);
        completeUsingStatus(ordSalesbillInterfaceEntity, businessUploadPartType, businessBillType);
        // These three flags are overwritten on every call, whatever the entity held before.
        ordSalesbillInterfaceEntity.setStatus(SalesBillStatus.NORMAL.value());
        ordSalesbillInterfaceEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
        ordSalesbillInterfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.NO_EFFECT.value());
        // The coordination result is passed on as is, including null.
        cooperationUtils.handlUploadAutoFlag(ordSalesbillInterfaceEntity, businessBillType, BillOperationType.UPLOAD, coordiantion);
    }

    /**
     * 设置使用状态
     * @param ordSalesbillInterfaceEntity
     * @param businessUploadPartType
     * @param businessBillType
     */
    public void completeUsingStatus(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String businessUploadPartType, String businessBillType) {
        //已有手动传入，不覆盖
        if (ordSalesbillInterfaceEntity.getUsingStatus() == null) {
            // Decision table: a cooperating bill is in use only on the side that uploaded it;
            // without cooperation, AR bills are in use and AP bills are not. Example: an AP bill,
            // cooperating, uploaded by AR gets NOT_USING. Bill types or upload sides other than AR
            // and AP match no row and leave usingStatus null.
            if (BusinessBillType.AP.value().equals(businessBillType)
                    && CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())
                    && BusinessBillType.AR.value().equals(businessUploadPartType))
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.NOT_USING.value());
            if (BusinessBillType.AP.value().equals(businessBillType)
                    && CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())
                    && BusinessBillType.AP.value().equals(businessUploadPartType))
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.USING.value());
            if (BusinessBillType.AP.value().equals(businessBillType) && CooperateFlag.NO_COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag()))
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.NOT_USING.value());
            if (BusinessBillType.AR.value().equals(businessBillType)
                    && CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())
                    && BusinessBillType.AR.value().equals(businessUploadPartType))
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.USING.value());
            if (BusinessBillType.AR.value().equals(businessBillType)
                    && CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())
                    && BusinessBillType.AP.value().equals(businessUploadPartType))
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.NOT_USING.value());
            if (BusinessBillType.AR.value().equals(businessBillType) && CooperateFlag.NO_COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag()))
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.USING.value());
        }
    }

    /**
     * 补全sys_org_id
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @return
     */
    public boolean completeOrgId(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, StringBuilder msg) {
        // Resolves the organisation structure id through the user-center cache and stores it as
        // sysOrgId. It adds an error when no organisation is found.
        String orgCode = ordSalesbillInterfaceEntity.getSysOrgCode();
        Long sellerCompanyId = ordSalesbillInterfaceEntity.getSellerId();
        Long purchaserCompanyId = ordSalesbillInterfaceEntity.getPurchaserId();
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        Long sellerGroupId = ordSalesbillInterfaceEntity.getSellerGroupId();
        Long purchaserGroupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();
        String value = "";
        Long groupId = 0L;
        GetOrgInfoRequest.DataTypeEnum dataTypeEnum = null;
        // The owning side supplies the key and group: the seller for AR bills, the purchaser for
        // anything else.
        if (BusinessBillType.AR.value().equals(businessBillType)) {
            value = String.valueOf(sellerCompanyId);
            groupId = sellerGroupId;
        } else {
            value = String.valueOf(purchaserCompanyId);
            groupId = purchaserGroupId;
        }
        // A given org code takes precedence over the company id, but the group still comes from
        // the owning side. Example: an AP bill with an org code is queried by ORGCODE within the
        // purchaser group.
        if (!CommonTools.isEmpty(orgCode)) {
            dataTypeEnum = GetOrgInfoRequest.DataTypeEnum.ORGCODE;
            value = orgCode;
        } else {
            dataTypeEnum = GetOrgInfoRequest.DataTypeEnum.COMPANYID;
        }
        OrgModel orgInfoByOrgCode = null;
        if (!CommonTools.isEmpty(value) && dataTypeEnum != null) {
            orgInfoByOrgCode = ucenterExternalCacheManager.getOrgInfoByOrgCode(groupId, dataTypeEnum, value);
        }
        // A missing organisation records an error but does not return early.
        if (orgInfoByOrgCode == null) {
            context.addErrorMsg(msg.append("--未查询到组织机构信息--").toString());
        } else {
            ordSalesbillInterfaceEntity.setSysOrgId(orgInfoByOrgCode.getOrgStructId());
        }
        // The result depends on the whole msg buffer, not only this step: text appended to the
        // same builder by any earlier call also makes this return false.
        return CommonTools.isEmpty(msg.toString());
    }

    /**
     * Registers a company sourced from the merchant data with the config service on a new thread
     * for each call, so validation does not wait and any failure is only logged. Companies with a
     * null tax number are skipped with a warning. A missing groupId or userId in the context
     * becomes 0, and the context is read on the new thread after this method has returned.
     */
    private void addCompanyToConfig(final CompanyModel companyModel, final ValidatorContext context) {
        logger.info("保存客商公司信息");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    if (companyModel != null && companyModel.getTaxNum() != null) {
                        AddCompanyRequest request = new AddCompanyRequest();
                        request.setCompanyName(companyModel.getCompanyName());
                        request.setCompanyTaxNo(companyModel.getTaxNum());
                        request.setCompanyNo(companyModel.getCompanyCode());
                        // This is the context's groupId, not the entity-derived group that the
                        // caller may have used for its lookup.
                        if (context.getAttribute("groupId") != null){
                            Long groupId = (Long) context.getAttribute("groupId");
                            request.setGroupId(groupId);
                        }else {
                            request.setGroupId(0L);
                        }
                        if (context.getAttribute("userId") != null){
                            Long userId = (Long) context.getAttribute("userId");
                            request.setUserId(userId);
                        }else {
                            request.setUserId(0L);
                        }
                        configCompanyClient.addCompany(request);
                    } else {
                        logger.warn("客商数据为空");
                    }
                } catch (Exception e) {
                    logger.error("--------新增非运营公司出现错误----------", e);
                }
            }
        };
        // Nothing joins this thread, so the caller's result never depends on the registration
        // outcome.
        new Thread(task).start();
    }
}
