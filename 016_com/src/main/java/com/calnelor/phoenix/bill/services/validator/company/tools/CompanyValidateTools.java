/*
 * Resolves the seller and purchaser companies on an uploaded sales-bill record during validation,
 * completes their fields, and then derives tenant ids, the organisation id, the cooperation flag
 * and the usage status. One ValidatorContext is passed through these methods: handleFillType
 * writes sellerInfoFill and purchaserInfoFill, getSellerCompanyModel and getPurchaserCompanyModel
 * read them to choose lookup by company number or by tax number, and those two methods store the
 * resolved company and bank models back into the context. Companies come first from the user
 * center and, for one side depending on the bill type, also from the merchant cache, whose company
 * is pushed asynchronously to the config service. Problems are reported through
 * OpenApiV2ToolsTools.collectErrorMsg, usually with a false return. Fields already on the entity
 * are generally kept and blanks are filled from the lookups.
 */
package com.calnelor.phoenix.bill.services.validator.company.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.configuration.TraceDataProperties;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CompanyDataStatus;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.InfoFillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.MonitorEventType;
import com.calnelor.phoenix.bill.core.enums.PurchaserTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.CooperationUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BankModel;
import com.calnelor.phoenix.bill.models.BizOrderMonitorModel;
import com.calnelor.phoenix.bill.models.receipt.BizOrderMetaResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.impl.TraceDataEventPublishService;
import com.calnelor.phoenix.bill.services.openv2.OpenApiV2ToolsTools;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.xplatframework.common.util.BeanUtils;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring singleton bean whose fields hold only injected collaborators, so each call works only on
 * the context and entity it is given.
 */
@Component
public class CompanyValidateTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Same type as localConfigMetadataCacheManager; this reference serves the invoice-user rule
     * query in completePersonInfo and the sys config read for the AR organisation check in
     * completeOrgId.
     */
    @Autowired
    private LocalConfigMetadataCacheManager metadataCacheManager;

    /**
     * Sets the upload auto flag at the end of initCooperateAndUsingStatus.
     */
    @Autowired
    private CooperationUtils cooperationUtils;

    /**
     * Merchant cache lookup. It returns a map that callers read by the keys CompanyData,
     * bankModel, casType and invoiceType; callers call isEmpty on it directly and treat an empty
     * map as no merchant record.
     */
    @Autowired
    LocalCasmCacheManager localCasmCacheManager;

    /**
     * Used only inside the asynchronous task built by addCompanyToConfig.
     */
    @Autowired
    ConfigCompanyClient configCompanyClient;
    /**
     * Serves the tax-number-first system config in handleFillType and the biz-order metadata in
     * initCooperateAndUsingStatus.
     */
    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * User center: company lookups by number or tax number, tenant lookups, and organisation
     * queries.
     */
    @Autowired
    private UserCenterService userCenterService;

    /**
     * Supplies the cooperation rule for a seller and purchaser pair in
     * initCooperateAndUsingStatus.
     */
    @Autowired
    private CoordinationService coordinationService;

    /**
     * Executor that runs the addCompanyToConfig tasks off the calling thread.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;

    /**
     * Receives the monitor events that the two company lookups publish when tracing is enabled.
     */
    @Autowired
    TraceDataEventPublishService traceDataEventPublishService;
    /**
     * isTraceEnable gates both the detailed trace entries and the publishing of monitor events.
     */
    @Autowired
    TraceDataProperties traceDataProperties;

    /**
     * warningTime is the millisecond threshold; remote calls that take longer raise an alert
     * through this helper.
     */
    @Autowired
    DingDingUtils dingDingUtils;

    /**
     * Looks up the seller company for the bill, completes the seller fields on the entity, and
     * stores sellerCompanyMode and sellerBankModel in the context for later steps. The
     * sellerInfoFill attribute picks the lookup mode; when it is neither by-number nor
     * by-tax-number, no lookup runs and the method returns true with both models null. It returns
     * false only when the required key is empty or, for AR-type bills, no seller company is found.
     * For AP-type bills a missing seller never fails.
     */
    public boolean getSellerCompanyModel(ValidatorContext context,
                                         OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                         String businessBillType,
                                         StringBuilder msg) {
        // Start time for the whole method; the elapsed time becomes the interval of the monitor
        // event.
        long traceDataStart = System.currentTimeMillis();
        Map<String, Object> traceData = Maps.newHashMap();
        String salesbillNo = ordSalesbillInterfaceEntity.getSalesbillNo();
        String sellerNo = ordSalesbillInterfaceEntity.getSellerNo();
        String sellerTaxNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
        String sellerName = ordSalesbillInterfaceEntity.getSellerName();
        // Written by handleFillType. Because it holds a single value, at most one of the two
        // lookup blocks below runs.
        String sellerInfoFill = (String) context.getAttribute("sellerInfoFill");

        CompanyData sellerCompanyMode = null;
        BankModel sellerBankModel = null;

        /** 租户 */
        long groupId = (Long) context.getAttribute("groupId");
        String validType = (String) context.getAttribute("validateType");
        logger.info("补全销方信息salesbillNo:{},sellerInfoFill:{},businessBillType:{},validType:{} ",
            salesbillNo,sellerInfoFill,ordSalesbillInterfaceEntity.getBusinessBillType(),validType);
        // The context groupId is kept only for import validation. Otherwise the lookup tenant
        // comes from the entity: the seller group for AR-type bills and the purchaser group for
        // all others. This reads the entity's own businessBillType, not the businessBillType
        // parameter that the branches below test.
        if (!ValidateType.IMPORT.value().equals(validType)) {
            if (BusinessBillType.AR.getValue().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
                groupId = ordSalesbillInterfaceEntity.getSellerGroupId();
            } else {
                groupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();
            }
        }

        /** 根据销方公司编号查询 */
        if (InfoFillType.BY_NO.value().equals(sellerInfoFill)) {
            // Lookup by seller company number. infoFillType is recorded even when tracing is off,
            // but the map is published only when tracing is enabled.
            traceData.put("infoFillType",InfoFillType.BY_NO.description());
            if (CommonTools.isEmpty(sellerNo)) {
                OpenApiV2ToolsTools.collectErrorMsg("销方公司按编号识别时，销方编号不能为空", context);
                return false;
            }
            long getCompanyStart = System.currentTimeMillis();
            // First source is the user center, scoped to groupId. The result may be null; for
            // AP-type bills the merchant data below can then fill it.
            sellerCompanyMode = userCenterService.getCompanyDataByNo(groupId,sellerNo);
            if(traceDataProperties.isTraceEnable()){
                traceData.put("sellerCompanyFormCenter",sellerCompanyMode!=null?JsonUtils.writeObjectToFastJson(sellerCompanyMode):"");
                traceData.put("sellerCompanyFormCenterInterval",System.currentTimeMillis()-getCompanyStart);
                traceData.put("businessBillType",businessBillType);
                traceData.put("sellerNo",sellerNo);
            }
            logger.debug("salesbillNo:{},sellerCompanyMode: {}",salesbillNo,JsonUtils.writeObjectToFastJson(sellerCompanyMode));
            // For AP-type bills the merchant cache is consulted as well, even when the user center
            // already returned a company.
            if (BusinessBillType.AP.getValue().equals(businessBillType)) {
                // 到客商再取一次
                long getCompanyInfoFromMerchantStart = System.currentTimeMillis();
                // Queried by company number only; the name and tax-number arguments are null here.
                Map<String, Object> companyInfoFromMerchant =
                    localCasmCacheManager.getCompanyInfoFromMerchant(sellerNo, null, null, groupId);
                if (traceDataProperties.isTraceEnable()) {
                    traceData.put("getCompanyInfoFromMerchant", JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
                    traceData.put("getCompanyInfoFromMerchantInterval", System.currentTimeMillis() - getCompanyInfoFromMerchantStart);
                }
                logger.debug("companyInfoFromMerchant: {}",JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
                // A non-empty result supplies the bank model and pushes the merchant company to
                // config, whether or not the user center found the company.
                if (!companyInfoFromMerchant.isEmpty()) {
                    sellerBankModel = (BankModel)companyInfoFromMerchant.get("bankModel");
                    //新增公司到公司表
                    addCompanyToConfig((CompanyData)companyInfoFromMerchant.get("CompanyData"), context);
                    // User-center data wins when present; the merchant company is used only as a
                    // fallback.
                    if (sellerCompanyMode == null) {
                        logger.info("编号方式,运营查询销方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        sellerCompanyMode = (CompanyData)companyInfoFromMerchant.get("CompanyData");
                        // The fallback company is looked up again in the user center by its tax
                        // number. If that succeeds, its id and tenant overwrite the entity's
                        // seller id, group and tenant, even when the entity already carried
                        // values.
                        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(groupId,sellerCompanyMode.getTaxNum());
                        if(companyData != null){
                            traceData.put("sellerId",companyData.getCompanyId());
                            ordSalesbillInterfaceEntity.setSellerId(companyData.getCompanyId());
                            ordSalesbillInterfaceEntity.setSellerGroupId(userCenterService.getTenantIdByCompanyData(companyData));
                            ordSalesbillInterfaceEntity.setSellerTenantId(ordSalesbillInterfaceEntity.getSellerGroupId());
                        }
                    }

                }else{
                    // 如果运营中心有数据，客商管理没有数据, 则将租户补全
                    if(sellerCompanyMode != null && (ordSalesbillInterfaceEntity.getSellerGroupId() == null ||
                        ordSalesbillInterfaceEntity.getSellerGroupId() == 0L) ){
                        // Merchant cache empty but the user center found the company: the seller
                        // group is filled from that company's tenant, and only when it is null or
                        // 0.
                        ordSalesbillInterfaceEntity.setSellerGroupId(userCenterService.getTenantIdByCompanyData(sellerCompanyMode)) ;
                    }
                }
            }

            // Every by-number lookup copies the seller group into the seller tenant, whatever the
            // bill type.
            ordSalesbillInterfaceEntity.setSellerTenantId(ordSalesbillInterfaceEntity.getSellerGroupId());
            // AR-type bills must resolve a seller. An AP-type bill with no company from either
            // source continues and can still return true.
            if (sellerCompanyMode == null && BusinessBillType.AR.getValue().equals(businessBillType)) {
                // The stored seller number is cut to at most 30 characters before failing; a
                // 35-character number keeps its first 30, and StringUtils.substring leaves null as
                // null.
                ordSalesbillInterfaceEntity.setSellerNo(StringUtils.substring(sellerNo, 0, 30));
                // msg is the caller's shared builder. The message is appended to it, so the text
                // passed to collectErrorMsg includes anything already in msg.
                OpenApiV2ToolsTools.collectErrorMsg(msg.append("根据销方编号【").append(sellerNo).append("】未匹配到销方公司信息")
                    .toString(), context);
                return false;
            }
        }

        /** 根据税号查询销方公司信息 */
        if (InfoFillType.BY_TAX_NO.value().equals(sellerInfoFill)) {
            // Lookup by seller tax number. It has the same shape as the by-number block, but it
            // has no tax-number re-resolution, no group fill when merchant data is missing, and no
            // tenant sync at the end.
            traceData.put("infoFillType",InfoFillType.BY_TAX_NO.description());
            if (CommonTools.isEmpty(sellerTaxNo)) {
                OpenApiV2ToolsTools.collectErrorMsg("销方公司按税号识别时，销方税号不能为空", context);
                return false;
            }
            long getCompanyStart = System.currentTimeMillis();
            // User center by tax number, scoped to the same groupId.
            sellerCompanyMode = userCenterService.getCompanyDataByTaxNo(groupId,sellerTaxNo);
            if(traceDataProperties.isTraceEnable()){
                traceData.put("sellerCompanyFormCenter",sellerCompanyMode!=null?JsonUtils.writeObjectToFastJson(sellerCompanyMode):"");
                traceData.put("sellerCompanyFormCenterInterval",System.currentTimeMillis()-getCompanyStart);
                traceData.put("businessBillType",businessBillType);
                traceData.put("sellerTaxNo",sellerTaxNo);
            }
            if (BusinessBillType.AP.getValue().equals(businessBillType)) {
                // For AP-type bills the merchant lookup here uses the seller name and tax number,
                // with the company number null.
                long getCompanyInfoFromMerchantStart = System.currentTimeMillis();
                // 到客商再取一次
                Map<String, Object> companyInfoFromMerchant =
                    localCasmCacheManager.getCompanyInfoFromMerchant(null, sellerName, sellerTaxNo, groupId);
                if (traceDataProperties.isTraceEnable()) {
                    traceData.put("getCompanyInfoFromMerchant", JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
                    traceData.put("getCompanyInfoFromMerchantInterval", System.currentTimeMillis() - getCompanyInfoFromMerchantStart);
                    traceData.put("sellerName", sellerName);
                    traceData.put("sellerTaxNo", sellerTaxNo);
                }
                // As in the by-number branch, a merchant bank model is kept even when the user
                // center found the company.
                if (!companyInfoFromMerchant.isEmpty()) {
                    sellerBankModel = (BankModel)companyInfoFromMerchant.get("bankModel");
                    //新增公司到公司表
                    addCompanyToConfig(((CompanyData)companyInfoFromMerchant.get("CompanyData")), context);
                    // Unlike the by-number branch, the fallback merchant company is used as it is;
                    // seller id and group are filled only by the blank-filling block below.
                    if (sellerCompanyMode == null) {
                        logger.info("税号方式,运营查询销方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        sellerCompanyMode = (CompanyData)companyInfoFromMerchant.get("CompanyData");
                    }
                }
            }

            // AR-type bills must resolve a seller here too; AP-type bills continue without one.
            if (sellerCompanyMode == null && BusinessBillType.AR.getValue().equals(businessBillType)) {
                // The same 30-character cut, applied to the seller tax number.
                ordSalesbillInterfaceEntity.setSellerTaxNo(StringUtils.substring(sellerTaxNo, 0, 30));
                OpenApiV2ToolsTools.collectErrorMsg(msg.append("根据销方税号【").append(sellerTaxNo).append("】未匹配到销方公司信息")
                    .toString(), context);
                return false;
            }
        }

        // 保留用户上传的值，其他补充
        if (sellerCompanyMode != null) {
            // From here only blank fields are filled, so seller id, tax number, name and group
            // already on the entity survive. A null or 0 id counts as blank.
            if (ordSalesbillInterfaceEntity.getSellerId() == null || ordSalesbillInterfaceEntity.getSellerId() == 0L) {
                ordSalesbillInterfaceEntity.setSellerId(sellerCompanyMode.getCompanyId());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTaxNo())) {
                ordSalesbillInterfaceEntity.setSellerTaxNo(sellerCompanyMode.getTaxNum());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerName())) {
                ordSalesbillInterfaceEntity.setSellerName(sellerCompanyMode.getCompanyName());
            }
            // The tenant for the resolved company comes from getTenantIdByCompanyData.
            if (ordSalesbillInterfaceEntity.getSellerGroupId() == null || ordSalesbillInterfaceEntity.getSellerGroupId() == 0L) {
                ordSalesbillInterfaceEntity.setSellerGroupId(userCenterService.getTenantIdByCompanyData(sellerCompanyMode));
            }
        }
        // The monitor event always reports success, because every failing path has already
        // returned false.
        if (traceDataProperties.isTraceEnable()) {
            BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                .eventType(MonitorEventType.bill_upload_get_seller_company)
                .tenantId(String.valueOf(groupId))
                .interval(System.currentTimeMillis() - traceDataStart)
                .salesBillNumberList(Lists.newArrayList(ordSalesbillInterfaceEntity.getSalesbillNo()))
                .success(true)
                .traceData(traceData)
                .build();
            traceDataEventPublishService.pushEvent(monitorModel);
        }
        // Re-syncs the tenant id with the group id, because the group may have been filled just
        // above.
        ordSalesbillInterfaceEntity.setSellerTenantId(ordSalesbillInterfaceEntity.getSellerGroupId());
        // Later validators read these attributes, and both may be null. For example, an AP-type
        // bill with no match leaves both null, and a seller found only in the user center leaves
        // the bank model null.
        context.setAttribute("sellerCompanyMode", sellerCompanyMode);
        context.setAttribute("sellerBankModel", sellerBankModel);
        return true;
    }

    /**
     * Purchaser counterpart of getSellerCompanyModel, with the AR and AP roles swapped: the
     * merchant cache is consulted for AR-type bills, and a missing purchaser fails only for
     * AP-type bills. validateSwitch relaxes the missing-key and not-found checks. A non-null
     * channel attribute makes the merchant cache the required source in by-number mode. The method
     * also fills a blank invoice type from merchant data and fails if the invoice type is still
     * blank afterwards.
     */
    public boolean getPurchaserCompanyModel(ValidatorContext context,
                                            OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                            String businessBillType,
                                            boolean validateSwitch,
                                            StringBuilder msg) {
        long traceDataStart = System.currentTimeMillis();
        Map<String, Object> traceData = Maps.newHashMap();
        String salesbillNo = ordSalesbillInterfaceEntity.getSalesbillNo();
        String purchaserNo = ordSalesbillInterfaceEntity.getPurchaserNo();
        String purchaserTaxNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();
        String invoiceType = ordSalesbillInterfaceEntity.getInvoiceType();
        String purchaserName = ordSalesbillInterfaceEntity.getPurchaserName();
        // Written by handleFillType. It is left unset when the purchaser has neither tax number
        // nor number and the bill escapes that step's special-invoice check; both lookup blocks
        // are then skipped.
        String purchaserInfoFill = (String)context.getAttribute("purchaserInfoFill");
        logger.info("salesbillNo:{},purchaserInfoFill:{}", ordSalesbillInterfaceEntity.getSalesbillNo(), purchaserInfoFill);

        CompanyData purchaserCompanyMode = null;
        // Merchant type of the purchaser. Only the by-number AR path sets it, and
        // handlePurchaserTypeComplete ignores a blank value.
        String casType = null;
        BankModel purchaseBankModel = null;

        /** 租户 */
        long groupId = (Long) context.getAttribute("groupId");
        // Only the presence of this attribute matters: any non-null value switches by-number mode
        // to the merchant-only path below and suppresses the AP not-found failures.
        Object channel = context.getAttribute("channel");
        String validType = (String) context.getAttribute("validateType");
        // Same tenant override as on the seller side: import keeps the context groupId, and other
        // validation types take the seller or purchaser group from the entity.
        if (!ValidateType.IMPORT.value().equals(validType)) {
            if (BusinessBillType.AR.getValue().equals(ordSalesbillInterfaceEntity.getBusinessBillType())) {
                groupId = ordSalesbillInterfaceEntity.getSellerGroupId();
            } else {
                groupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();
            }
        }

        /** 根据购方公司编号查询购方信息,重新补全携带的信息 */
        if (InfoFillType.BY_NO.value().equals(purchaserInfoFill)) {
            // Lookup by purchaser company number.
            traceData.put("infoFillType",InfoFillType.BY_NO.description());
            // With validateSwitch off, an empty number is reported, but execution continues and
            // the lookups run with the empty number.
            if (CommonTools.isEmpty(purchaserNo) && !validateSwitch) {
                OpenApiV2ToolsTools.collectErrorMsg("购方公司按编号识别时，购方编号不能为空", context);
            }
            long getCompanyStart = System.currentTimeMillis();
            // First source is the user center, scoped to groupId.
            purchaserCompanyMode =  userCenterService.getCompanyDataByNo(groupId,purchaserNo);
            if(traceDataProperties.isTraceEnable()){
                traceData.put("purchaserCompanyFormCenter",purchaserCompanyMode!=null?JsonUtils.writeObjectToFastJson(purchaserCompanyMode):"");
                traceData.put("purchaserCompanyFormCenterInterval",System.currentTimeMillis()-getCompanyStart);
                traceData.put("businessBillType",businessBillType);
                traceData.put("purchaserNo",purchaserNo);
            }
            // 到客商再取一次
            if (BusinessBillType.AR.getValue().equals(businessBillType)) {
                // For AR-type bills the merchant cache is consulted with the purchaser number.
                long getCompanyInfoFromMerchantStart = System.currentTimeMillis();
                Map<String, Object> companyInfoFromMerchant =
                    localCasmCacheManager.getCompanyInfoFromMerchant(purchaserNo, null, null, groupId);
                if (traceDataProperties.isTraceEnable()) {
                    traceData.put("purchaserNo", purchaserNo);
                    traceData.put("getCompanyInfoFromMerchant", JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
                    traceData.put("getCompanyInfoFromMerchantInterval", System.currentTimeMillis() - getCompanyInfoFromMerchantStart);
                }
                // The company pushed to config is built from the bill's own purchaser name, tax
                // number and number, not from the merchant result. It is pushed whether or not the
                // merchant lookup found anything, and addCompanyToConfig skips it when the tax
                // number is null.
                CompanyData model = new CompanyData();
                model.setCompanyName(purchaserName);
                model.setTaxNum(purchaserTaxNo);
                model.setCompanyCode(purchaserNo);
                // MapUtils.getString returns null when the key is absent; the purchaser type is
                // then left untouched later.
                casType = MapUtils.getString(companyInfoFromMerchant,"casType");
                //新增公司到公司表
                addCompanyToConfig(model, context);
                // Merchant data supplies the bank model, a fallback company when the user center
                // had none, and a default invoice type.
                if (!companyInfoFromMerchant.isEmpty()) {
                    purchaseBankModel = (BankModel)companyInfoFromMerchant.get("bankModel");
                    if (purchaserCompanyMode == null) {
                        logger.info("编号方式,运营查询购方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        purchaserCompanyMode = (CompanyData)companyInfoFromMerchant.get("CompanyData");
                    }
                    //单据类型若为空则给默认值为客商中的单据类型
                    if (StringUtils.isBlank(ordSalesbillInterfaceEntity.getInvoiceType())) {
                        // Only a blank invoice type is replaced; an invoice type already on the
                        // entity is kept.
                        ordSalesbillInterfaceEntity.setInvoiceType(companyInfoFromMerchant.get("invoiceType").toString());
                    }
                }

            }

            // Without a channel, AP-type bills must resolve a purchaser unless validateSwitch is
            // on.
            if (channel == null && purchaserCompanyMode == null
                && BusinessBillType.AP.getValue().equals(businessBillType) && !validateSwitch) {
                OpenApiV2ToolsTools.collectErrorMsg(msg.append("根据购方编号【").append(purchaserNo).append("】未匹配到购方公司信息")
                    .toString(), context);
                return false;
            }
            // With a channel, the merchant cache is queried again and is the only accepted source.
            // An empty result fails, and a found merchant company replaces any user-center result.
            if (channel != null) {
                Map<String, Object> companyInfoFromMerchant =
                    localCasmCacheManager.getCompanyInfoFromMerchant(purchaserNo, null, null, groupId);
                if (companyInfoFromMerchant.isEmpty()) {
                    OpenApiV2ToolsTools.collectErrorMsg(msg.append("根据购方编号【").append(purchaserNo).append("】从客商未匹配公司信息")
                        .toString(), context);
                    return false;

                }else{
                    logger.info("get ap model salesbillNo:{}", salesbillNo);
                    // This assignment is unconditional, so the merchant company wins over the user
                    // center on channel calls.
                    purchaserCompanyMode=(CompanyData)companyInfoFromMerchant.get("CompanyData");
                }
            }
        }

        /** 根据税号查询购方公司信息 */
        if (InfoFillType.BY_TAX_NO.value().equals(purchaserInfoFill)) {
            // Lookup by purchaser tax number.
            traceData.put("infoFillType",InfoFillType.BY_TAX_NO.description());
            // Here an empty tax number is an error only for special invoices with validateSwitch
            // off; for other invoice types the lookup runs with the empty value.
            if (CommonTools.isEmpty(purchaserTaxNo) && invoiceType.equals(InvoiceType.SPECIAL.value()) && !validateSwitch) {
                OpenApiV2ToolsTools.collectErrorMsg("--购方公司按税号识别时，购方税号不能为空--", context);
                return false;
            }
            // This user-center call records no trace entries, unlike its by-number counterpart.
            purchaserCompanyMode = userCenterService.getCompanyDataByTaxNo(groupId,purchaserTaxNo);
            if (BusinessBillType.AR.getValue().equals(businessBillType)) {
                long getCompanyInfoFromMerchantStart = System.currentTimeMillis();
                // 到客商再取一次
                Map<String, Object> companyInfoFromMerchant =
                    localCasmCacheManager.getCompanyInfoFromMerchant(null, purchaserName, purchaserTaxNo, groupId);
                if (traceDataProperties.isTraceEnable()) {
                    traceData.put("getCompanyInfoFromMerchant", JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
                    traceData.put("getCompanyInfoFromMerchantInterval", System.currentTimeMillis() - getCompanyInfoFromMerchantStart);
                    traceData.put("purchaserName", purchaserName);
                    traceData.put("purchaserTaxNo", purchaserTaxNo);
                }
                // Same locally built company as in the by-number branch. casType is not read in
                // this branch, so the purchaser type is never completed from merchant data on the
                // tax-number path.
                CompanyData model = new CompanyData();
                model.setCompanyName(purchaserName);
                model.setTaxNum(purchaserTaxNo);
                model.setCompanyCode(purchaserNo);

                //新增公司到公司表
                addCompanyToConfig(model, context);
                // Bank model, fallback company and default invoice type come from merchant data,
                // exactly as in the by-number branch.
                if (!companyInfoFromMerchant.isEmpty()) {
                    purchaseBankModel = (BankModel)companyInfoFromMerchant.get("bankModel");
                    if (purchaserCompanyMode == null) {
                        logger.info("税号方式,运营查询购方公司为空,客商管理补全:salesbillNo:{}", salesbillNo);
                        purchaserCompanyMode = (CompanyData)companyInfoFromMerchant.get("CompanyData");
                    }
                    if (StringUtils.isBlank(ordSalesbillInterfaceEntity.getInvoiceType())) {
                        ordSalesbillInterfaceEntity.setInvoiceType(companyInfoFromMerchant.get("invoiceType").toString());
                    }
                }

            }

            // Channel calls are never failed in this branch, because the condition requires
            // channel to be null and there is no merchant-only path here.
            if (channel == null && purchaserCompanyMode == null
                && BusinessBillType.AP.getValue().equals(businessBillType) && !validateSwitch) {
                OpenApiV2ToolsTools.collectErrorMsg(msg.append("根据购方税号【").append(purchaserTaxNo).append("】未匹配到购方公司信息")
                    .toString(), context);
                return false;
            }
        }

        // Logs the resolved company id, or null when no purchaser was found.
        logger.info("上传购方信息公司Id {}", null == purchaserCompanyMode ? null : purchaserCompanyMode.getCompanyId());

        // Checked after both branches, so a blank invoice type passes only if merchant data filled
        // it.
        if (StringUtils.isBlank(ordSalesbillInterfaceEntity.getInvoiceType())) {
            OpenApiV2ToolsTools.collectErrorMsg(msg.append("补全操作后发票类型不能为空，业务单号:")
                .append(ordSalesbillInterfaceEntity.getSalesbillNo()).toString(), context);
            return false;
        }
        // Blank-only completion as on the seller side. An id, tax number or name already on the
        // entity is kept.
        if (purchaserCompanyMode != null) {
            if (ordSalesbillInterfaceEntity.getPurchaserId() == null
                || ordSalesbillInterfaceEntity.getPurchaserId() == 0L) {
                ordSalesbillInterfaceEntity.setPurchaserId(purchaserCompanyMode.getCompanyId());
            }

            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
                ordSalesbillInterfaceEntity.setPurchaserTaxNo(purchaserCompanyMode.getTaxNum());
            }
            if (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserName())) {
                ordSalesbillInterfaceEntity.setPurchaserName(purchaserCompanyMode.getCompanyName());
            }
            // Completes the purchaser type from the merchant type, only when casType was set by
            // the by-number AR path.
            handlePurchaserTypeComplete(ordSalesbillInterfaceEntity, casType);
            // Group and tenant are filled together from the resolved company when the group is
            // null or 0.
            if(Objects.isNull(ordSalesbillInterfaceEntity.getPurchaserGroupId()) || ordSalesbillInterfaceEntity.getPurchaserGroupId() == 0L ){
                Long tenantId = userCenterService.getTenantIdByCompanyData(purchaserCompanyMode);
                ordSalesbillInterfaceEntity.setPurchaserGroupId(tenantId);
                ordSalesbillInterfaceEntity.setPurchaserTenantId(tenantId);
            }
        }
        // The monitor event always reports success, because every failing path has already
        // returned false.
        if (traceDataProperties.isTraceEnable()) {
            BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
                .eventType(MonitorEventType.bill_upload_get_purchaser_company)
                .tenantId(String.valueOf(groupId))
                .interval(System.currentTimeMillis() - traceDataStart)
                .salesBillNumberList(Lists.newArrayList(ordSalesbillInterfaceEntity.getSalesbillNo()))
                .success(true)
                .traceData(traceData)
                .build();
            traceDataEventPublishService.pushEvent(monitorModel);
        }
        // Stored for later validators. purchaseBankModel is non-null only when merchant data was
        // found for an AR-type bill.
        context.setAttribute("purchaserCompanyMode", purchaserCompanyMode);
        context.setAttribute("purchaseBankModel", purchaseBankModel);
        return true;
    }

    /**
     * 设置公司信息缺失状态
     *
     * @param context
     * @param interfaceEntity
     */
    public void putCompanyStatus(ValidatorContext context, OrdSalesbillInterfaceEntity interfaceEntity) {
        String sellerAddress = interfaceEntity.getSellerAddress();
        String sellerTel = interfaceEntity.getSellerTel();
        String sellerBankAccount = interfaceEntity.getSellerBankAccount();
        String sellerBankName = interfaceEntity.getSellerBankName();

        String purchaserAddress = interfaceEntity.getPurchaserAddress();
        String purchaserTel = interfaceEntity.getPurchaserTel();
        String purchaserBankAccount = interfaceEntity.getPurchaserBankAccount();
        String purchaserBankName = interfaceEntity.getPurchaserBankName();

        // A side is classed NO_HAVING_COMPANY_INFO when address, phone, bank account and bank name
        // are all empty, and HAVING_COMPANY_INFO when all four are present. A partial set, for
        // example address and phone without bank data, writes nothing and leaves
        // sellerCompanyDataStatus as it already was in the context.
        if (CommonTools.isEmpty(sellerAddress) && CommonTools.isEmpty(sellerTel) && CommonTools.isEmpty(sellerBankAccount)
            && CommonTools.isEmpty(sellerBankName)) {// 没有
            context.setAttribute("sellerCompanyDataStatus", CompanyDataStatus.NO_HAVING_COMPANY_INFO.value());
        } else if (!CommonTools.isEmpty(sellerAddress) && !CommonTools.isEmpty(sellerTel) && !CommonTools.isEmpty(sellerBankAccount)
            && !CommonTools.isEmpty(sellerBankName)) {// 有
            context.setAttribute("sellerCompanyDataStatus", CompanyDataStatus.HAVING_COMPANY_INFO.value());
        }

        // Same four-field rule for the purchaser, written to purchaserCompanyDataStatus; a partial
        // set again writes nothing.
        if (CommonTools.isEmpty(purchaserAddress) && CommonTools.isEmpty(purchaserTel) && CommonTools.isEmpty(purchaserBankName)
            && CommonTools.isEmpty(purchaserBankAccount)) {// 没有
            context.setAttribute("purchaserCompanyDataStatus", CompanyDataStatus.NO_HAVING_COMPANY_INFO.value());
        } else if (!CommonTools.isEmpty(purchaserAddress) && !CommonTools.isEmpty(purchaserTel) && !CommonTools.isEmpty(purchaserBankName)
            && !CommonTools.isEmpty(purchaserBankAccount)) {// 有
            context.setAttribute("purchaserCompanyDataStatus", CompanyDataStatus.HAVING_COMPANY_INFO.value());
        }
    }

    /**
     * 方式判断
     *
     * @param context
     * @param interfaceEntity
     * @return
     */
    public boolean handleFillType(ValidatorContext context, OrdSalesbillInterfaceEntity interfaceEntity,
                                  boolean validateSwitch) {

        // Decides for each side whether the company lookup goes by number or by tax number, and
        // writes the choice to sellerInfoFill and purchaserInfoFill for getSellerCompanyModel and
        // getPurchaserCompanyModel. The configured tax-number-first setting picks the preferred
        // key, and the other key is the fallback. A seller with neither key fails. A purchaser
        // with neither key fails only for special invoices with validateSwitch off; otherwise
        // purchaserInfoFill is left unset.
        String sellerNo = interfaceEntity.getSellerNo();
        String sellerTaxNo = interfaceEntity.getSellerTaxNo();
        String purchaserNo = interfaceEntity.getPurchaserNo();
        String purchaserTaxNo = interfaceEntity.getPurchaserTaxNo();


        // Default used when the config is not queried, which happens only for the upload-view
        // interface.
        SysConfigExtBean sysConfigExtBean = new SysConfigExtBean();
        // 默认税号优先
        sysConfigExtBean.setUploadBillIsCompanyTaxNofirst(true);
        // Every interface except upload-view reads the configured preference. The result replaces
        // the default, and a null config falls through to the number-first branch below.
        if (context.getAttribute("interfaceName") == null ||
            !"upload-view".equals(context.getAttribute("interfaceName"))) {
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(interfaceEntity, configRequestModel);
            long  start = System.currentTimeMillis();
            sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            long end = System.currentTimeMillis();
            long gap = end - start;
            // Raises an alert through dingDingUtils when the config query takes longer than
            // warningTime milliseconds; the query result is used either way.
            if(gap > dingDingUtils.warningTime){
                dingDingUtils.sendMsgMarkDownWarn("localConfigMetadataCacheManager.querySysInfoConfig by handleFillType",interfaceEntity.getSalesbillNo(),"耗时大于"+dingDingUtils.warningTime+"ms,本次耗时:"+gap+"ms");
            }
        }

        // Tax-number first. For example, seller tax number and number both present gives
        // BY_TAX_NO; tax number empty but number present gives BY_NO; both empty fails.
        if (sysConfigExtBean != null && sysConfigExtBean.getUploadBillIsCompanyTaxNofirst() != null
            && sysConfigExtBean.getUploadBillIsCompanyTaxNofirst()) {

            if (CommonTools.isEmpty(sellerTaxNo)) {
                if (CommonTools.isEmpty(sellerNo)) {
                    OpenApiV2ToolsTools.collectErrorMsg("--销方方公司按编号识别时，销方编号不能为空--", context);
                    return false;
                }
                context.setAttribute("sellerInfoFill", InfoFillType.BY_NO.value());
            } else {
                context.setAttribute("sellerInfoFill", InfoFillType.BY_TAX_NO.value());
            }

            if (CommonTools.isEmpty(purchaserTaxNo)) {
                // A purchaser without a tax number falls back to the number. With neither key,
                // only a special invoice with validateSwitch off fails, and other bills leave
                // purchaserInfoFill unset.
                if (!CommonTools.isEmpty(purchaserNo)) {
                    context.setAttribute("purchaserInfoFill", InfoFillType.BY_NO.value());
                } else if (InvoiceType.SPECIAL.value().equals(interfaceEntity.getInvoiceType()) && !validateSwitch) {
                    OpenApiV2ToolsTools.collectErrorMsg("--购方公司按编号识别时，购方编号不能为空--", context);
                    return false;
                }
            } else {
                context.setAttribute("purchaserInfoFill", InfoFillType.BY_TAX_NO.value());
            }
        } else {
            // Number first, mirroring the branch above with the two keys swapped. A seller with
            // both keys gets BY_NO here.
            if (CommonTools.isEmpty(sellerNo)) {
                if (CommonTools.isEmpty(sellerTaxNo)) {
                    OpenApiV2ToolsTools.collectErrorMsg("--销方方公司按税号识别时，销方税号不能为空--", context);
                    return false;
                }
                context.setAttribute("sellerInfoFill", InfoFillType.BY_TAX_NO.value());
            } else {
                context.setAttribute("sellerInfoFill", InfoFillType.BY_NO.value());
            }

            // A purchaser without a number falls back to the tax number, with the same
            // special-invoice rule when both are missing.
            if (CommonTools.isEmpty(purchaserNo)) {
                if (!CommonTools.isEmpty(purchaserTaxNo)) {
                    context.setAttribute("purchaserInfoFill", InfoFillType.BY_TAX_NO.value());
                } else if (InvoiceType.SPECIAL.value().equals(interfaceEntity.getInvoiceType()) && !validateSwitch) {
                    OpenApiV2ToolsTools.collectErrorMsg("--购方公司按税号识别时，购方税号不能为空--", context);
                    return false;
                }
            } else {
                context.setAttribute("purchaserInfoFill", InfoFillType.BY_NO.value());
            }
        }
        // Reached when both sides were decided, or when the purchaser was left unset without an
        // error.
        return true;
    }

    /**
     * 补全 单据上经办人，复核人，开票人
     *
     * @param ordSalesbillInterfaceEntity
     */
    public void completePersonInfo(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Fills a blank invoicer, checker or cashier name, and a null operator id, from the
        // invoice-user rule config for the bill's business type.
        String invoicerName = ordSalesbillInterfaceEntity.getInvoicerName();
        String checkerName = ordSalesbillInterfaceEntity.getCheckerName();
        String cashierName = ordSalesbillInterfaceEntity.getCashierName();
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        Long operatorId = ordSalesbillInterfaceEntity.getOperatorId();
        // The config is queried only when at least one of the three names is blank; a missing
        // operator id alone does not trigger the query.
        if (CommonTools.isEmpty(invoicerName) || CommonTools.isEmpty(checkerName) || CommonTools.isEmpty(cashierName)) {
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
            long  start = System.currentTimeMillis();
            // The query is keyed by the properties copied from the entity into ConfigRequestModel
            // plus the business bill type; slow queries raise an alert.
            InvoiceInfoRuleDTO invoiceInfoObj = metadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel
                , ConfigTypeEnum.INVOICE_USER_CONFIG_TYPE,businessBillType);
            long end = System.currentTimeMillis();
            long gap = end - start;
            if(gap > dingDingUtils.warningTime){
                dingDingUtils.sendMsgMarkDownWarn("metadataCacheManager.queryInvoiceInfoRuleDTO",ordSalesbillInterfaceEntity.getSalesbillNo(),"耗时大于"+dingDingUtils.warningTime+"ms,本次耗时:"+gap+"ms");
            }
            // A null rule leaves the entity unchanged. Each name is set only if it was blank, so
            // names already on the entity are kept.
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
                // The operator id is taken from the rule's getRuldId value, and only when none is
                // set yet.
                if (operatorId == null) {
                    ordSalesbillInterfaceEntity.setOperatorId(invoiceInfoObj.getRuldId());
                }
            }
        }
    }

    /**
     * 校验税号相同
     *
     * @return
     */
    public boolean checkSellerAndPurchaerTaxNo(ValidatorContext context,
                                               OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        // Rejects bills whose seller and purchaser tax numbers are equal, unless the
        // sysInfoRuleDTO config in the context allows it for that invoice family. The attribute is
        // cast to SysConfigExtBean when present.
        Object config = context.getAttribute("sysInfoRuleDTO");
        SysConfigExtBean sysConfigExtBean = null;
        if (config != null) {
            sysConfigExtBean = (SysConfigExtBean)config;
        }

        // Both flags default to false, so equal tax numbers are rejected when there is no config
        // or no flag value. The comparison appends an empty string to the seller tax number, so a
        // null seller number becomes the text null and never equals a null purchaser number; two
        // null tax numbers pass.
        boolean nomalSame = false;
        boolean specialSame = false;

        if (sysConfigExtBean != null) {
            if (sysConfigExtBean.getComInvoiceAllowSameSellerOrPurcherFlg() != null) {
                nomalSame = sysConfigExtBean.getComInvoiceAllowSameSellerOrPurcherFlg();
            }
            if (sysConfigExtBean.getSpeInvoiceAllowSameSellerOrPurcharseFlag() != null) {
                specialSame = sysConfigExtBean.getSpeInvoiceAllowSameSellerOrPurcharseFlag();
            }
        }

        // 校验税号是否相同
        if ((ordSalesbillInterfaceEntity.getSellerTaxNo() + "").equals(ordSalesbillInterfaceEntity.getPurchaserTaxNo())) {
            // Special and electronic special invoices use the special-invoice flag.
            if ((InvoiceType.SPECIAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()))
                && !specialSame) {
                OpenApiV2ToolsTools.collectErrorMsg("--专票购销方税号不能相同--", context);
                return false;
            }
            // Normal, roll and electronic invoices use the normal-invoice flag. Any other invoice
            // type passes even with equal tax numbers.
            if ((InvoiceType.NORMAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                || InvoiceType.ROLL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType())
                || InvoiceType.ELECTRONIC.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()))
                && !nomalSame) {
                OpenApiV2ToolsTools.collectErrorMsg("--普票购销方税号不能相同--", context);
                return false;
            }
        }
        // True when the tax numbers differ, when the config allows equal numbers, or when the
        // invoice type is in neither family.
        return true;
    }

    /**
     * 校验购销方租户ID
     *
     * @param context                     校验上下文
     * @param ordSalesbillInterfaceEntity 业务数据
     * @return 校验结果
     */
    public boolean checkOwnerTenantId(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, long groupId,
                                      String businessBillType, boolean validateSwitch, StringBuilder msg) {

        // Resolves and stores tenant ids for the seller and purchaser according to the bill type
        // and validation type. checkTenantAndGetId with isSelf true checks the company inside
        // groupId; with false it looks the company up across groups. A side that cannot be
        // resolved fails the check. Validation types other than import and make-invoice change
        // nothing and return true.
        Long sellerId = ordSalesbillInterfaceEntity.getSellerId();
        Long purchaserId = ordSalesbillInterfaceEntity.getPurchaserId();

        // String.valueOf turns a missing attribute into the text null, which matches neither
        // validation type, so nothing is resolved.
        String validateType = String.valueOf(context.getAttribute("validateType"));

        // AP-type bills are handled here; every other bill type goes to the else branch.
        if (BusinessBillType.AP.getValue().equals(businessBillType)) {
            // 导入处理购方租户
            if (ValidateType.IMPORT.value().equals(validateType)) {
                // AP import: the purchaser is checked within groupId, and only its tenant id is
                // written; the purchaser group is left as it was.
                Either<Long, Long> checkTenantResult = checkTenantAndGetId(groupId, purchaserId, true);
                if (checkTenantResult.isLeft()) {
                    OpenApiV2ToolsTools.collectErrorMsg(
                        msg.append(String.format("根据购方公司id【%d】未匹配到购方租户信息", purchaserId)).toString(), context);
                    return false;
                }
                Long purchaserGroupId = checkTenantResult.get();
                ordSalesbillInterfaceEntity.setPurchaserTenantId(purchaserGroupId);
            }
            // 开票,导入， 处理销方租户
            if ((ValidateType.IMPORT.value().equals(validateType) || ValidateType.MAKE_INVOICE.value().equals(validateType))
                && sellerId != null && sellerId != 0L) {
                // AP import or make-invoice: a seller with a non-null, non-zero id is looked up
                // across groups, and both its group and tenant are overwritten. A zero or null
                // seller id skips this step without error.
                Either<Long, Long> checkTenantResult = checkTenantAndGetId(groupId, sellerId, false);
                if (checkTenantResult.isLeft()) {
                    OpenApiV2ToolsTools.collectErrorMsg(msg.append(String.format("--根据销方公司id【%d】未匹配到销方租户信息--", sellerId)).toString(), context);
                    return false;
                }
                Long sellerGroupId = checkTenantResult.get();
                ordSalesbillInterfaceEntity.setSellerGroupId(sellerGroupId);
                ordSalesbillInterfaceEntity.setSellerTenantId(sellerGroupId);
            }
        } else {
            // 导入或者开票处理销方租户
            if (ValidateType.IMPORT.value().equals(validateType) || ValidateType.MAKE_INVOICE.value().equals(validateType)) {
                // Non-AP bills: on import and make-invoice the seller is checked within groupId,
                // and only the seller tenant id is written.
                Either<Long, Long> checkTenantResult = checkTenantAndGetId(groupId, sellerId, true);
                if (checkTenantResult.isLeft()) {
                    OpenApiV2ToolsTools.collectErrorMsg(msg.append(String.format("--根据销方公司id【%d】未匹配到销方租户信息--", sellerId)).toString(), context);
                    return false;
                }
                Long sellerGroupId = checkTenantResult.get();
                ordSalesbillInterfaceEntity.setSellerTenantId(sellerGroupId);
            }
            // 导入时处理购方租户
            logger.info("import validateType {} purchaserId {} !validateSwitch {}", validateType, purchaserId, !validateSwitch);
            // The purchaser is resolved only on import, when its id is known and validateSwitch is
            // off. Its group and tenant are both overwritten with the cross-group result.
            if (ValidateType.IMPORT.value().equals(validateType) && purchaserId != null && !validateSwitch) {
                Either<Long, Long> checkTenantResult = checkTenantAndGetId(groupId, purchaserId, false);
                if (checkTenantResult.isLeft()) {
                    OpenApiV2ToolsTools
                        .collectErrorMsg(String.format("--根据购方公司id【%d】未匹配到购方租户信息--", purchaserId), context);
                    return false;
                }
                Long purchaserGroupId = checkTenantResult.get();
                ordSalesbillInterfaceEntity.setPurchaserGroupId(purchaserGroupId);
                ordSalesbillInterfaceEntity.setPurchaserTenantId(purchaserGroupId);
            }
        }

        return true;
    }

    /**
     * Returns Either.left with the company id when no tenant is found, or Either.right with the
     * tenant id. isSelf chooses between a lookup scoped to groupId and one that ignores the group.
     */
    private Either<Long, Long> checkTenantAndGetId(Long groupId, Long companyId, Boolean isSelf) {
        if (isSelf) {
            List<TenantData> tenantDataList = userCenterService.getTenantDataListByCompanyId(groupId, companyId);
            if (CollectionUtils.isEmpty(tenantDataList)) {
                return Either.left(companyId);
            }
            // When several tenants come back, groupId itself is preferred if it is listed;
            // otherwise the first entry's tenant is used, falling back to groupId if that is null.
            // Example: groupId 7 with tenants [3, 7] gives 7, and tenants [3, 5] give 3.
            return Either.right(tenantDataList.stream().anyMatch(r -> groupId.equals(r.getTenantId())) ? groupId
                : Optional.ofNullable(tenantDataList.get(0).getTenantId()).orElse(groupId));
        }
        // The cross-group lookup yields a single tenant or null. A found tenant with a null id
        // still goes to the right side.
        TenantData tenantData = userCenterService.getTenantDataByCompanyIdWithoutGroupId(companyId);
        return Objects.isNull(tenantData) ? Either.left(companyId) : Either.right(tenantData.getTenantId());
    }

    /**
     * 初始化协同标记和使用状态标记
     *
     * @param ordSalesbillInterfaceEntity 业务数据
     * @param businessBillType            上传业务类型
     */
    public void initCooperateAndUsingStatus(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                            String businessBillType) {
        // Decides whether the bill is cooperative by asking the coordination service for a rule,
        // then sets cooperateFlag, usingStatus, status, the two confirm flags and the upload auto
        // flag. The defaults are not cooperating and an AR upload part type, and they apply when
        // no rule is found.
        int cooperateFlag = CooperateFlag.NO_COOPERATE.value();
        String businessUploadPartType = BusinessBillType.AR.getValue();

        Long sellerId = ordSalesbillInterfaceEntity.getSellerId();
        Long sellerGroupId = ordSalesbillInterfaceEntity.getSellerGroupId();
        Long purchaserId = ordSalesbillInterfaceEntity.getPurchaserId();
        Long purchaserGroupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();

        String salesbillType = ordSalesbillInterfaceEntity.getSalesbillType();
        String sellerTaxNo = ordSalesbillInterfaceEntity.getSellerTaxNo();
        String purchaserTaxNo = ordSalesbillInterfaceEntity.getPurchaserTaxNo();

        // The seller is resolved again by tax number within the seller group. The id and tenant
        // found here are used only for the coordination query and are not written back to the
        // entity.
        CompanyData sellerCompanyMode = userCenterService.getCompanyDataByTaxNo(sellerGroupId,
            ordSalesbillInterfaceEntity.getSellerTaxNo());
        if (sellerCompanyMode != null) {
            logger.info("取协同标识前，salesbillNo:{},由税号方式查询公司信息：{}",
                ordSalesbillInterfaceEntity.getSalesbillNo(),
                JsonUtils.writeObjectToFastJson(sellerCompanyMode));
            sellerId = sellerCompanyMode.getCompanyId(); // 由税号查到公司id
            if (sellerId != null && sellerId != 0L) {
                // A tenant found for that company replaces the seller group for the query; if none
                // is found, the entity's seller group is used.
                TenantData sellerGroupModel = userCenterService.getTenantDataByCompanyId(sellerGroupId, sellerId);
                logger.info("取协同标识前，由公司id查得sellerGroupModel：{}", JsonUtils.writeObjectToFastJson(sellerGroupModel));
                if (null != sellerGroupModel) {
                    sellerGroupId = sellerGroupModel.getTenantId();
                }
            }
        }

        // For AP-type bills a missing seller id or group becomes 0 before the query; for other
        // bill types they stay null.
        if (null == sellerId && BusinessBillType.AP.getValue().equals(businessBillType)) {
            // ap业务 重置销方id
            sellerId = 0L;
        }
        if (null == sellerGroupId && BusinessBillType.AP.getValue().equals(businessBillType)) {
            sellerGroupId = 0L;
        }

        long start = System.currentTimeMillis();
        // Slow coordination queries raise an alert. A null result means the bill is treated as not
        // cooperating.
        CoordinationData coordiantion =
            coordinationService.getBssExternalCoordiantion(sellerGroupId, sellerId, purchaserGroupId, purchaserId, salesbillType, businessBillType,
                sellerTaxNo, purchaserTaxNo, ordSalesbillInterfaceEntity.getSalesbillNo());
        long end = System.currentTimeMillis();
        long gap = end - start;
        if(gap > dingDingUtils.warningTime){
            dingDingUtils.sendMsgMarkDownWarn("coordinationService.getBssExternalCoordiantion",ordSalesbillInterfaceEntity.getSalesbillNo(),"耗时大于"+dingDingUtils.warningTime+"ms,本次耗时:"+gap+"ms");
        }

        logger.info("获取的协同规则salesbillNo:{},规则:{}",ordSalesbillInterfaceEntity.getSalesbillNo(),JsonUtils.writeObjectToFastJson(coordiantion));

        // isMatchRule stays false when no rule is found or when the rule's business type is null.
        boolean isMatchRule = false; // 上传业务单与协同业务单是否对应
        if (coordiantion != null) {
            logger.info("查询到的协同关系 【true】");
            cooperateFlag = CooperateFlag.COOPERATE.value();
            // The rule decides which bill type is the uploading side; completeUsingStatus compares
            // it with businessBillType.
            businessUploadPartType = coordiantion.getBusinessUploadPartType();
            if (null != coordiantion.getBusinessType()) {
                // A business type made only of digits is a business-object id whose metadata must
                // match the bill; any other non-null value counts as a match. Example: 1024
                // triggers the metadata check, while abc matches directly.
                Long businessObjId = NumberUtils.isDigits(coordiantion.getBusinessType()) ? Long.parseLong(coordiantion.getBusinessType()) : null;
                if (Objects.nonNull(businessObjId)) {
                    // The metadata is read in the seller group for AR-type bills and in the
                    // purchaser group otherwise, using the possibly re-resolved seller group from
                    // above.
                    Long groupId = BusinessBillType.AR.getValue().equals(businessBillType) ? sellerGroupId : purchaserGroupId;
                    // The untyped result is converted to BizOrderMetaResult by serialising it to
                    // JSON and parsing it back with fastjson.
                    Object result = localConfigMetadataCacheManager.queryBizOrderMetadata(businessObjId, groupId).getResult();
                    BizOrderMetaResult bizOrderResult =
                        JSONObject.parseObject(JSON.toJSONString(result), BizOrderMetaResult.class);

                    logger.info("协同业务单信息:{} 业务单号：{} 参数 {} {}",JSON.toJSONString(bizOrderResult), ordSalesbillInterfaceEntity.getSalesbillNo(), businessObjId, groupId);
                    // A match requires the metadata object type to equal the bill's salesbillType.
                    if (null != bizOrderResult && salesbillType.equals(bizOrderResult.getObjType())) {
                        isMatchRule = true;
                    }
                } else {
                    isMatchRule = true;
                }
            }
        }
        logger.info("salesbill:{},协同标记为 {} 协同业务单与上传业务单是否一致 {}",ordSalesbillInterfaceEntity.getSalesbillNo(),cooperateFlag,isMatchRule);
        // The flag must be set before completeUsingStatus, which reads it from the entity rather
        // than from a parameter.
        ordSalesbillInterfaceEntity.setCooperateFlag(cooperateFlag);
        completeUsingStatus(ordSalesbillInterfaceEntity, businessUploadPartType, businessBillType, isMatchRule);

        // These are set unconditionally: status NORMAL, upload confirm flag CONFIRMING and receive
        // confirm flag NO_EFFECT.
        ordSalesbillInterfaceEntity.setStatus(SalesBillStatus.NORMAL.value());// 正常
        ordSalesbillInterfaceEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
        ordSalesbillInterfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.NO_EFFECT.value());
        // Receives the rule, which may be null, and the match result to set the upload auto flag.
        cooperationUtils.handlUploadAutoFlag(ordSalesbillInterfaceEntity, businessBillType, BillOperationType.UPLOAD,
            coordiantion, isMatchRule);

    }

    /**
     * 赋值使用状态
     *
     * @param ordSalesbillInterfaceEntity 业务数据
     * @param businessUploadPartType      协同方配置的可上字段业务 AR AP
     * @param businessBillType            上传业务类型
     * @param isMatchRule                 上传业务单与协同业务单是否对应
     */
    public void completeUsingStatus(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                    String businessUploadPartType, String businessBillType,
                                    boolean isMatchRule) {

        // An existing usingStatus is never changed. Each check below needs a specific cooperate
        // flag, and the pairs are complementary, so at most one applies. For example, a
        // non-cooperating bill whose type is neither AR nor AP keeps usingStatus null.
        if (ordSalesbillInterfaceEntity.getUsingStatus() == null) {
            logger.info("系统关系标志位 业务单号{} businessBillType {} COOPERATE {}, isMatchRule {} businessUploadPartType {}",
                ordSalesbillInterfaceEntity.getSalesbillNo(),
                businessBillType,ordSalesbillInterfaceEntity.getCooperateFlag(),
                isMatchRule,
                businessUploadPartType);
            // Cooperating and matched: the status depends on whether this upload is the rule's
            // upload side. Example: an AR-type upload with rule upload side AP gives NOT_USING.
            if (CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag()) && isMatchRule
                && !businessBillType.equals(businessUploadPartType)) {
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.NOT_USING.value());
                logger.info("系统关系标志位 1");
            }
            // With rule upload side equal to the bill type, for example AR and AR, the status is
            // USING.
            if (CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag()) && isMatchRule
                && businessBillType.equals(businessUploadPartType)) {
                // 非协同情况下，以业务单的类型取 ，如果协同，则以协同关系取
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.USING.value());
                logger.info("系统关系标志位 2");
            }
            // Cooperating but not matched: AR-type uploads are USING and AP-type uploads
            // NOT_USING, regardless of the rule's upload side.
            if (CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag()) && !isMatchRule
                && BusinessBillType.AR.getValue().equals(businessBillType)) {
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.USING.value());
                logger.info("系统关系标志位 3");
            }
            if (CooperateFlag.COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag()) && !isMatchRule
                && BusinessBillType.AP.getValue().equals(businessBillType)) {
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.NOT_USING.value());
                logger.info("系统关系标志位 4");
            }
            // Not cooperating: AP-type uploads are NOT_USING and AR-type uploads USING.
            if (BusinessBillType.AP.getValue().equals(businessBillType)
                && CooperateFlag.NO_COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())) {
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.NOT_USING.value());
                logger.info("系统关系标志位 5");

            }
            if (BusinessBillType.AR.getValue().equals(businessBillType)
                && CooperateFlag.NO_COOPERATE.value().equals(ordSalesbillInterfaceEntity.getCooperateFlag())) {
                ordSalesbillInterfaceEntity.setUsingStatus(UsingStatus.USING.value());
                logger.info("系统关系标志位 6");
            }
            // Logs the final value, which is null when none of the checks applied.
            logger.info("系统关系标志位 设置值：{}",ordSalesbillInterfaceEntity.getUsingStatus());
        }
    }

    /**
     * 验证补全组织机构ID
     *
     * @param context
     * @param ordSalesbillInterfaceEntity
     * @param msg
     * @return
     */
    public boolean completeOrgId(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity,
                                 StringBuilder msg) {
        // Finds the organisation for the bill's own side and sets sysOrgId. For AR imports with
        // org checking enabled, it also verifies that the uploading user may act for that
        // organisation. The result is whether msg is empty afterwards, so any text already in the
        // caller's msg also makes it return false.
        String orgCode = ordSalesbillInterfaceEntity.getSysOrgCode();
        Long sellerCompanyId = ordSalesbillInterfaceEntity.getSellerId();
        Long purchaserCompanyId = ordSalesbillInterfaceEntity.getPurchaserId();
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        //租户
        Long sellerGroupId = ordSalesbillInterfaceEntity.getSellerGroupId();
        Long purchaserGroupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();

        Long groupId = 0L;
        OrgQueryParam orgQueryParam = new OrgQueryParam();
        Long CompanyId;
        // AR-type bills use the seller company and group; all other bill types use the
        // purchaser's.
        if (BusinessBillType.AR.getValue().equals(businessBillType)) {
            CompanyId = sellerCompanyId;
            groupId = sellerGroupId;
        } else {
            CompanyId = purchaserCompanyId;
            groupId = purchaserGroupId;
        }

        // An org code on the entity takes precedence over the company id as the search key.
        if (!CommonTools.isEmpty(orgCode)) {
            orgQueryParam.setOrgCode(orgCode);
        } else {
            orgQueryParam.setCompanyId(CompanyId);
        }

        OrgData orgData = null;
        // No query runs when the side's company id is null, even if an org code was supplied;
        // orgData then stays null.
        if (CompanyId != null) {
            long start = System.currentTimeMillis();
            orgData = userCenterService.getOrgInfoByOrgCode(groupId, orgQueryParam);
            long end = System.currentTimeMillis();
            long gap = end - start;
            if(gap > dingDingUtils.warningTime){
                dingDingUtils.sendMsgMarkDownWarn("userCenterService.getOrgInfoByOrgCode",ordSalesbillInterfaceEntity.getSalesbillNo(),"耗时大于"+dingDingUtils.warningTime+"ms,本次耗时:"+gap+"ms");
            }
        }

        // 未查到组织机构时，仅在非渠道调用时记录错误
        if (orgData == null) {

            // With a channel, nothing is reported and sysOrgId is left unchanged.
            if (context.getAttribute("channel") == null) {
                OpenApiV2ToolsTools.collectErrorMsg(msg.append("--未查询到组织机构信息--").toString(), context);
            }

        } else {
            // 进行组织机构校验
            // 只有通过excel上传时才需要进行机构校验
            if (BusinessBillType.AR.value.equalsIgnoreCase(ordSalesbillInterfaceEntity.getBusinessBillType())
                && BillSystemOrigin.IMPORT.value().equalsIgnoreCase(ordSalesbillInterfaceEntity.getSystemOrig())) {
                // Both the AR test and the import-origin test are case-insensitive.
                ConfigRequestModel configRequestModel = new ConfigRequestModel();
                BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
                SysConfigExtBean sysConfigExtBean = metadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

                // The check runs only when the config's checkAROrgId flag is true and a userId is
                // in the context; without a userId the organisation passes.
                if (sysConfigExtBean.getCheckAROrgId() != null && sysConfigExtBean.getCheckAROrgId()) {
                    Object userId = context.getAttribute("userId");
                    Object userName = context.getAttribute("userName");

                    // 如果是单据模板导入即userId存在，并且打开机构校验的配置,需要判断当前用户的机构信息是否匹配输入的参数
                    if (userId != null) {
                        // userId is parsed from its text form as a long, and the user's
                        // organisations are listed within the bill's side group.
                        List<OrgData> orgDataList = userCenterService.getOrgByGroupIdAnfUserId(groupId, Long.parseLong(userId.toString()), null);
                        if (CollectionUtils.isNotEmpty(orgDataList)) {
                            List<Long> orgIdList = orgDataList.stream().map(OrgData::getOrgId).collect(Collectors.toList());
                            // The resolved organisation must be among the user's organisations.
                            if (!orgIdList.contains(orgData.getOrgId())) {
                                // The message names the org code when one was given, otherwise the
                                // seller tax number.
                                String errorMsg = orgCode != null ? "--当前用户:" + userName + ",无组织机构code:" + orgCode + "对应权限--" :
                                    "--当前用户:" + userName + ",无公司税号:" + ordSalesbillInterfaceEntity.getSellerTaxNo() + "权限--";
                                OpenApiV2ToolsTools.collectErrorMsg(msg.append(errorMsg).toString(), context);
                            }
                        } else {
                            OpenApiV2ToolsTools.collectErrorMsg(msg.append("--当前用户未勾选任何组织或公司--").toString(), context);
                        }
                    }
                }
            }
            // Set whenever an organisation was found, including when the permission check above
            // reported an error.
            ordSalesbillInterfaceEntity.setSysOrgId(orgData.getOrgId());
        }
        logger.info("赋值组织之后数据为：{}",ordSalesbillInterfaceEntity.getSysOrgId());

        return CommonTools.isEmpty(msg.toString());
    }

    /**
     * Same organisation lookup as completeOrgId, without error reporting, permission checks,
     * alerts or changes to the entity. It returns null when the company id is null or nothing is
     * found.
     */
    public OrgData completeGetOrgId(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
        String orgCode = ordSalesbillInterfaceEntity.getSysOrgCode();
        Long sellerCompanyId = ordSalesbillInterfaceEntity.getSellerId();
        Long purchaserCompanyId = ordSalesbillInterfaceEntity.getPurchaserId();
        String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
        //租户
        Long sellerGroupId = ordSalesbillInterfaceEntity.getSellerGroupId();
        Long purchaserGroupId = ordSalesbillInterfaceEntity.getPurchaserGroupId();

        Long groupId = 0L;
        OrgQueryParam orgQueryParam = new OrgQueryParam();
        Long CompanyId;
        if (BusinessBillType.AR.getValue().equals(businessBillType)) {
            CompanyId = sellerCompanyId;
            groupId = sellerGroupId;
        } else {
            CompanyId = purchaserCompanyId;
            groupId = purchaserGroupId;
        }

        if (!CommonTools.isEmpty(orgCode)) {
            orgQueryParam.setOrgCode(orgCode);
        } else {
            orgQueryParam.setCompanyId(CompanyId);
        }

        OrgData orgData = null;
        if (CompanyId != null) {
            orgData = userCenterService.getOrgInfoByOrgCode(groupId, orgQueryParam);
        }
        return orgData;
    }

    /**
     * 新增公司到公司表
     *
     * @param companyModel 需要存入或者更新的公司信息
     */
    public void addCompanyToConfig(CompanyData companyModel, ValidatorContext context) {
        // Builds an AddCompanyRequest and sends it to the config service from the DefaultAsync
        // executor, so callers neither wait for nor see the outcome.
        AddCompanyRequest request = new AddCompanyRequest();
        // Group and user ids are read from the context on the calling thread, default to 0 when
        // absent, and are cast to Long.
        if (context.getAttribute("groupId") != null) {
            Long groupId = (Long)context.getAttribute("groupId");
            request.setGroupId(groupId);
        } else {
            request.setGroupId(0L);
        }
        if (context.getAttribute("userId") != null) {
            Long userId = (Long)context.getAttribute("userId");
            request.setUserId(userId);
        } else {
            request.setUserId(0L);
        }
        // Company fields are copied into the request inside the task, so the company object is
        // read when the task runs, not when it is submitted.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                logger.info("保存客商公司信息：{}", JSONObject.toJSONString(companyModel));
                try {
                    // Only companies with a tax number are sent; a null company or a null tax
                    // number is logged and skipped.
                    if (companyModel != null && companyModel.getTaxNum() != null) {
                        request.setCompanyName(companyModel.getCompanyName());
                        request.setCompanyTaxNo(companyModel.getTaxNum());
                        request.setCompanyNo(companyModel.getCompanyCode());
                        configCompanyClient.addCompany(request);
                    } else {
                        logger.warn("客商数据为空");
                    }
                } catch (Exception e) {
                    // Any failure of the config call is caught and logged inside the task, so it
                    // never fails validation.
                    logger.error("--------新增非运营公司出现错误----------", e);
                }
            }
        };

        // execute hands the task to the executor and returns immediately.
        defaultExecutor.execute(task);

    }

    /**
     * 处理购方类型信息
     *
     * @param casType
     */
    public void handlePurchaserTypeComplete(OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity, String casType) {
        // Sets purchaserType from the merchant type, and only when it is still unset. A null
        // entity or a blank casType does nothing.
        if (ordSalesbillInterfaceEntity == null || StringUtils.isBlank(casType)) {
            return;
        } else {
            // 已有购方类型则不处理
            if (ordSalesbillInterfaceEntity.getPurchaserType() != null) {
                return;
            }
            // The personal constant maps to PERSONAL.
            if (BillConstants.CAS_TYPE_PERSONAL.equals(casType)) {
                // 客商中类型为个人
                ordSalesbillInterfaceEntity.setPurchaserType(PurchaserTypeEnum.PERSONAL.getValue());
            }
            // Complement of the check above, so exactly one of the two assignments runs; any other
            // non-blank value maps to COMPANY.
            if (!BillConstants.CAS_TYPE_PERSONAL.equals(casType)) {
                // 客商中类型为非个人
                ordSalesbillInterfaceEntity.setPurchaserType(PurchaserTypeEnum.COMPANY.getValue());
            }
        }
    }

}
