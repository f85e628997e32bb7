/*
 * Validates seller and purchaser company data on a sales bill and resolves the matching company
 * records, reading settings from and writing results into a shared ValidatorContext.
 * handleFillType decides whether each party is identified by number or by tax number and stores
 * the choice as sellerInfoFill and purchaserInfoFill. getSellerCompanyModel and
 * getPurchaserCompanyModel read those attributes, so handleFillType must run before them. They
 * look companies up in the user center, fill gaps from the merchant cache, and store company and
 * bank models in the context for later steps. The other checks report failures through
 * context.addErrorMsg and a false return, often also appending to a caller-supplied StringBuilder.
 */
package com.calnelor.phoenix.bill.services.validator.bill.tools;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CompanyDataStatus;
import com.calnelor.phoenix.bill.core.enums.InfoFillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.models.BankModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公司信息校验工具
 */
@Component
public class CompanyPostValidateTools {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Merchant-management cache; its result map is read under the keys "bankModel" and
	 * "CompanyData" to supplement user-center lookups.
	 */
	@Autowired
	private  LocalCasmCacheManager localCasmCacheManager;
	/**
	 * Supplies the system config that decides, in handleFillType, whether tax number or number is
	 * tried first.
	 */
	@Autowired
	private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
	/**
	 * Source of company lookups by number or tax number, and of tenant lookups by company id.
	 */
	@Autowired
	private UserCenterService userCenterService;
	/**
	 * 构建销方公司信息
	 * @param context
	 * @param billEntity
	 * @param businessBillType
	 * @return
	 */
	public boolean getSellerCompanyModel(ValidatorContext context, OrdSalesbillEntity billEntity, String businessBillType, StringBuilder msg ){
		logger.info("getSellerCompanyModel businessBillType {} ",businessBillType);
		String salesbillNo = billEntity.getSalesbillNo();
		String sellerNo = billEntity.getSellerNo();
		String sellerTaxNo = billEntity.getSellerTaxNo();
		String sellerName= billEntity.getSellerName();
		// Set by handleFillType; if it holds neither fill value, both lookup blocks are skipped
		// and only the required-field checks below run.
		String sellerInfoFill = (String)context.getAttribute("sellerInfoFill");
		CompanyData sellerCompanyData = null;
		BankModel sellerBankModel = null;
		// The cast unboxes the attribute, so the context must already hold a non-null long groupId
		// or this throws NullPointerException.
		long groupId = (long)context.getAttribute("groupId");
		String validType = (String)context.getAttribute("validateType");
		logger.info("validType {} billEntity.getBusinessBillType {}",validType,billEntity.getBusinessBillType());
		// Outside imports the group comes from the bill itself: the seller's group for AR bills,
		// otherwise the purchaser's. This tests the bill's own business type, while the lookups
		// below test the businessBillType parameter.
		if(! ValidateType.IMPORT.value().equals(validType) ){
			if(BusinessBillType.AR.getValue().equals(billEntity.getBusinessBillType()) ){
				groupId = billEntity.getSellerGroupId();
			}else{
				groupId = billEntity.getPurchaserGroupId();
			}
		}
		logger.info("sellerInfoFill {}",sellerInfoFill);
		if(InfoFillType.BY_NO.value().equals(sellerInfoFill)){
			if(CommonTools.isEmpty(sellerNo)){
				context.addErrorMsg("--销方公司按编号识别时，销方编号不能为空--");
				return false;
			}
			sellerCompanyData = userCenterService.getCompanyDataByNo(groupId,sellerNo);
			logger.debug("sellerCompanyMode: {}", JsonUtils.writeObjectToFastJson(sellerCompanyData));
			// For AP bills the seller is the counterparty, so the merchant cache is consulted. Its
			// bank model is taken whenever the map is non-empty, but its company only fills in
			// when the user center found none.
			if(BusinessBillType.AP.getValue().equals(businessBillType) ){
				//进客商管理查询公司信息
				Map<String,Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(sellerNo, null, null,groupId);
				logger.debug("companyInfoFromMerchant: {}", JsonUtils.writeObjectToFastJson(companyInfoFromMerchant));
				if(!companyInfoFromMerchant.isEmpty()){
					sellerBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
					if(sellerCompanyData == null){
						logger.info("编号方式,运营查询销方公司为空,客商管理补全:salesbillNo:{}",salesbillNo);
						sellerCompanyData =(CompanyData) companyInfoFromMerchant.get("CompanyData");
						logger.debug("sellerCompanyMode: {}", JsonUtils.writeObjectToFastJson(sellerCompanyData));
					}
				}
			}
			// A missing seller company fails only for AR bills; for AP bills the method goes on
			// with a null company.
			if(null == sellerCompanyData && BusinessBillType.AR.getValue().equals(businessBillType)){
				// StringUtils.substring keeps at most the first 30 characters and returns null for
				// a null input, so a 35-character number is stored as its first 30.
				billEntity.setSellerNo( StringUtils.substring(sellerNo, 0, 30));
				// msg is shared with the caller, so this text is appended after whatever it
				// already holds.
				context.addErrorMsg(msg.append("--根据销方编号【").append(sellerNo).append("】未匹配到销方公司信息。").toString());
				return false ;
			}
		}
		// Mirrors the number branch, but the merchant lookup is keyed by seller name and tax
		// number instead of seller number.
		if(InfoFillType.BY_TAX_NO.value().equals(sellerInfoFill)){
			if(CommonTools.isEmpty(sellerTaxNo)){
				context.addErrorMsg("--销方公司按税号识别时，销方税号不能为空--");
				return false;
			}
			sellerCompanyData = userCenterService.getCompanyDataByTaxNo(groupId,sellerTaxNo);
			if(BusinessBillType.AP.getValue().equals(businessBillType) ){
				Map<String,Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(null, sellerName, sellerTaxNo,groupId);
				if(!companyInfoFromMerchant.isEmpty()){
					sellerBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
					if(sellerCompanyData == null){
						logger.info("税号方式,运营查询销方公司为空,客商管理补全:salesbillNo:{}",salesbillNo);
						sellerCompanyData =(CompanyData) companyInfoFromMerchant.get("CompanyData");
					}
				}
			}
			if(null == sellerCompanyData && BusinessBillType.AR.getValue().equals(businessBillType)){
				billEntity.setSellerTaxNo(StringUtils.substring(sellerTaxNo, 0, 30));
				context.addErrorMsg(msg.append("--根据销方税号【").append(sellerTaxNo).append("】未匹配到销方公司信息--").toString());
				return false ;
			}
		}
		// Every missing required field is collected into one message before failing, so the user
		// sees all of them at once.
		StringBuffer sellerInfoMsg = new StringBuffer();
		//①--销方公司信息 销方公司id 不能为空
		if(null == billEntity.getSellerId()|| billEntity.getSellerId() == 0){
			sellerInfoMsg.append("---销方公司id不能为空---");
		}
		if(CommonTools.isEmpty(billEntity.getSellerTaxNo()))
			sellerInfoMsg.append("---销方公司税号不能为空---");
		if(CommonTools.isEmpty(billEntity.getSellerName())){
			sellerInfoMsg.append("---销方公司名称不能为空---");
		}
		if(sellerInfoMsg.length() > 0){
			context.addErrorMsg(sellerInfoMsg.toString());
			return false;
		}
		// Later validators read these attributes. Either value may be null, for example when an AP
		// lookup found nothing or no fill type was set.
		context.setAttribute("sellerCompanyMode",sellerCompanyData);
		context.setAttribute("sellerBankModel",sellerBankModel);

		return true ;
	}


	/**
	 * 构建购方公司信息
	 * @param context
	 * @param billEntity
	 * @return
	 */
	public boolean getPurchaserCompanyModel(ValidatorContext context, OrdSalesbillEntity billEntity, String businessBillType, StringBuilder msg){
		String salesbillNo = billEntity.getSalesbillNo();
		String purchaserNo = billEntity.getPurchaserNo();
		String purchaserTaxNo = billEntity.getPurchaserTaxNo();
		String invoiceType = billEntity.getInvoiceType();
		String purchaserName = billEntity.getPurchaserName();
		String purchaserInfoFill = (String)context.getAttribute("purchaserInfoFill");
		CompanyData purchaserCompanyMode = null;
		BankModel purchaseBankModel = null;
		// The unboxing cast needs a non-null groupId in the context, as in the seller method.
		long groupId = (long)context.getAttribute("groupId");
		// A non-null channel attribute suppresses the "company not found" failures below, whatever
		// its value.
		Object channel = context.getAttribute("channel");

		String validType = (String)context.getAttribute("validateType");
		// Same group selection as the seller method: the bill's seller group for AR bills,
		// otherwise its purchaser group.
		if(! ValidateType.IMPORT.value().equals(validType) ){
			if(BusinessBillType.AR.getValue().equals(billEntity.getBusinessBillType()) ){
				groupId = billEntity.getSellerGroupId();
			}else{
				groupId = billEntity.getPurchaserGroupId();
			}
		}
		if(InfoFillType.BY_NO.value().equals(purchaserInfoFill)){
			if(CommonTools.isEmpty(purchaserNo)){
				context.addErrorMsg("--购方公司按编号识别时，购方编号不能为空--");
			}
			purchaserCompanyMode = userCenterService.getCompanyDataByNo(groupId,purchaserNo);
			// Roles are swapped relative to the seller method. Here AR bills consult the merchant
			// cache for the purchaser, and AP bills fail when no purchaser company is found.
			if(BusinessBillType.AR.getValue().equals(businessBillType)){
				Map<String,Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(purchaserNo, null, null,groupId);
				if(!companyInfoFromMerchant.isEmpty()){
					purchaseBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
					if(purchaserCompanyMode == null){
						logger.info("编号方式,运营查询购方公司为空,客商管理补全:salesbillNo:{}",salesbillNo);
						purchaserCompanyMode =(CompanyData) companyInfoFromMerchant.get("CompanyData");
					}
				}
			}
			if(null == channel && purchaserCompanyMode == null && BusinessBillType.AP.getValue().equals(businessBillType)){
				context.addErrorMsg(msg.append("--根据购方编号【").append(purchaserNo).append("】未匹配到购方公司信息--").toString());
				return false ;
			}
		}
		if(InfoFillType.BY_TAX_NO.value().equals(purchaserInfoFill)){
			// An empty purchaser tax number is rejected only for special invoices. invoiceType is
			// dereferenced here, so it must be non-null when this branch runs with an empty tax
			// number.
			if(CommonTools.isEmpty(purchaserTaxNo ) && invoiceType.equals(InvoiceType.SPECIAL.value())){
				context.addErrorMsg("--购方公司按税号识别时，购方税号不能为空--");
				return false;
			}
			purchaserCompanyMode = userCenterService.getCompanyDataByTaxNo(groupId,purchaserTaxNo);
			if(BusinessBillType.AR.getValue().equals(businessBillType)){
				Map<String,Object> companyInfoFromMerchant = localCasmCacheManager.getCompanyInfoFromMerchant(null, purchaserName, purchaserTaxNo,groupId);
				if(!companyInfoFromMerchant.isEmpty()){
					purchaseBankModel = (BankModel) companyInfoFromMerchant.get("bankModel");
					if(purchaserCompanyMode == null ){
						logger.info("税号方式,运营查询购方公司为空,客商管理补全:salesbillNo:{}",salesbillNo);
						purchaserCompanyMode =(CompanyData) companyInfoFromMerchant.get("CompanyData");
					}
				}
			}
			if(null == channel && purchaserCompanyMode == null && BusinessBillType.AP.getValue().equals(businessBillType)){
				context.addErrorMsg(msg.append("--根据购方税号【").append(purchaserTaxNo).append("】未匹配到购方公司信息--").toString());
				return false ;
			}
		}

		String purchaserAddress = billEntity.getPurchaserAddress();
		String purchaserTel = billEntity.getPurchaserTel();
		// qdFlag is true when the bill's tax-invoice source is blank or equals "qd" ignoring case,
		// for example "QD". Such bills skip the address and telephone length check below.
		boolean qdFlag = false;//渠道数据不需校验
		if(StringUtils.isBlank(billEntity.getTaxInvoiceSource()) ||  "qd".equalsIgnoreCase(billEntity.getTaxInvoiceSource()) ){
			qdFlag = true;
		}
		//-----------验证购方--------------
		//①--购方地址与购方电话长度不能超过100
		StringBuilder purchaserAddrTel = new StringBuilder();
		// Address and telephone are measured together because the limit applies to their combined
		// text.
		purchaserAddrTel.append(purchaserAddress).append(purchaserTel);
		if(CommonTools.exceedMaxLength(purchaserAddrTel.toString(), 100) && !qdFlag){
			context.addErrorMsg(msg.append("购方地址电话【").append(purchaserAddress).append(purchaserTel).append("】,对应的长度超过100").toString());
			return false ;
		}
		// Stored for later validators. A null company is possible when a lookup failed but the
		// bill is AR or a channel is set.
		context.setAttribute("purchaserCompanyMode",purchaserCompanyMode);
		context.setAttribute("purchaseBankModel",purchaseBankModel);

		return true ;
	}

	/**
	 * 补全客商管理状态
	 * @param context
	 * @param billEntity
	 */
	public void putCompanyStatus(ValidatorContext context, OrdSalesbillEntity billEntity){
		String sellerAddress = billEntity.getSellerAddress();
		String sellerTel = billEntity.getSellerTel();
		String sellerBankAccount = billEntity.getSellerBankAccount();
		String sellerBankName = billEntity.getSellerBankName();
		String purchaserAddress = billEntity.getPurchaserAddress();
		String purchaserTel = billEntity.getPurchaserTel();
		String purchaserBankAccount = billEntity.getPurchaserBankAccount();
		String purchaserBankName = billEntity.getPurchaserBankName();
		// All four seller fields empty gives NO_HAVING_COMPANY_INFO, and all four present gives
		// HAVING_COMPANY_INFO. A mix, such as an address with no bank account, sets no seller
		// status at all.
		if(CommonTools.isEmpty(sellerAddress) && CommonTools.isEmpty(sellerTel) && CommonTools.isEmpty(sellerBankAccount)&&
				CommonTools.isEmpty(sellerBankName)){
			context.setAttribute("sellerCompanyDataStatus",CompanyDataStatus.NO_HAVING_COMPANY_INFO.value());
		}else if(!CommonTools.isEmpty(sellerAddress) && !CommonTools.isEmpty(sellerTel) && !CommonTools.isEmpty(sellerBankAccount)&&
				!CommonTools.isEmpty(sellerBankName)){
			context.setAttribute("sellerCompanyDataStatus",CompanyDataStatus.HAVING_COMPANY_INFO.value());
		}
		/*-----------购方-----------*/
		if(CommonTools.isEmpty(purchaserAddress) && CommonTools.isEmpty(purchaserTel) && CommonTools.isEmpty(purchaserBankName)&&
				CommonTools.isEmpty(purchaserBankAccount)){
			context.setAttribute("purchaserCompanyDataStatus",CompanyDataStatus.NO_HAVING_COMPANY_INFO.value());
		}else if(!CommonTools.isEmpty(purchaserAddress) && !CommonTools.isEmpty(purchaserTel) && !CommonTools.isEmpty(purchaserBankName)&&
				!CommonTools.isEmpty(purchaserBankAccount)){
			context.setAttribute("purchaserCompanyDataStatus",CompanyDataStatus.HAVING_COMPANY_INFO.value());
		}
	}

	/**
	 * 确定销方、购方公司的识别方式(按编号或按税号)
	 * @param context
	 * @param salesbillEntity
	 */
	public boolean handleFillType(ValidatorContext context, OrdSalesbillEntity salesbillEntity) {
		String sellerNo = salesbillEntity.getSellerNo();
		String sellerTaxNo = salesbillEntity.getSellerTaxNo();
		String purchaserNo = salesbillEntity.getPurchaserNo();
		String purchaserTaxNo = salesbillEntity.getPurchaserTaxNo();
		ConfigRequestModel configRequestModel = new ConfigRequestModel();
		// The config request is filled from the bill's matching properties, so the config looked
		// up depends on the bill's own fields.
		BeanUtils.copyProperties(salesbillEntity,configRequestModel);
		SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager
				.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
		// Number comes first unless the config exists and its tax-number-first flag is true. For
		// example, seller number "S1" gives BY_NO, while an empty number with tax number "T1"
		// gives BY_TAX_NO.
		if(sysConfigExtBean == null || sysConfigExtBean.getUploadBillIsCompanyTaxNofirst() == null
				|| !sysConfigExtBean.getUploadBillIsCompanyTaxNofirst()){
			if(CommonTools.isEmpty(sellerNo)){
				if(CommonTools.isEmpty(sellerTaxNo)){
					context.addErrorMsg("--销方方公司按税号识别时，销方税号不能为空--");
					return false;
				}else{
					context.setAttribute("sellerInfoFill",InfoFillType.BY_TAX_NO.value());
				}
			}else{
				context.setAttribute("sellerInfoFill",InfoFillType.BY_NO.value());
			}
			// If the purchaser has neither identifier and the invoice is not special, no
			// purchaserInfoFill is set and the method still returns true.
			if(CommonTools.isEmpty(purchaserNo) ){
				if(!CommonTools.isEmpty(purchaserTaxNo)){
					context.setAttribute("purchaserInfoFill",InfoFillType.BY_TAX_NO.value());
				}
				else if(InvoiceType.SPECIAL.value().equals(salesbillEntity.getInvoiceType()) ){
					context.addErrorMsg("--购方公司按税号识别时，购方税号不能为空--");
					return false;
				}
			}else{
				context.setAttribute("purchaserInfoFill",InfoFillType.BY_NO.value());
			}
		}else{
			// In tax-number-first mode the same decision applies with the order reversed: a
			// non-empty tax number wins, and the number is the fallback.
			if(CommonTools.isEmpty(sellerTaxNo)){
				if(CommonTools.isEmpty(sellerNo)){
					context.addErrorMsg("--销方方公司按编号识别时，销方编号不能为空--");
					return false;
				}else{
					context.setAttribute("sellerInfoFill",InfoFillType.BY_NO.value());
				}
			}else{
				context.setAttribute("sellerInfoFill",InfoFillType.BY_TAX_NO.value());
			}
			if(CommonTools.isEmpty(purchaserTaxNo) ){
				if(!CommonTools.isEmpty(purchaserNo)){
					context.setAttribute("purchaserInfoFill",InfoFillType.BY_NO.value());
				}
				else if(InvoiceType.SPECIAL.value().equals(salesbillEntity.getInvoiceType()) ){
					context.addErrorMsg("--购方公司按编号识别时，购方编号不能为空--");
					return false;
				}
			}else{
				context.setAttribute("purchaserInfoFill",InfoFillType.BY_TAX_NO.value());
			}
		}
		return true ;
	}

	/**
	 * @desc 购销方税号相同时，按配置校验是否允许
	 * @param context
	 * @param billEntity
	 * @return boolean
	 */
	public boolean checkSellerAndPurchaerTaxNo(ValidatorContext context, OrdSalesbillEntity billEntity){
		// The rule config comes from a context attribute, not from the cache that handleFillType
		// uses.
		Object config =context.getAttribute("sysInfoRuleDTO");
		SysConfigExtBean sysConfigExtBean = null ;
		if(config != null){
			sysConfigExtBean = (SysConfigExtBean) config;
		}
		// Both permissions default to false when the config or a flag is missing, so equal tax
		// numbers are rejected for the listed invoice types.
		boolean nomalSame = false;
		boolean specialSame = false;
		if(sysConfigExtBean != null ){
			if (sysConfigExtBean.getComInvoiceAllowSameSellerOrPurcherFlg() != null){
				nomalSame = sysConfigExtBean.getComInvoiceAllowSameSellerOrPurcherFlg();
			}
			if(sysConfigExtBean.getSpeInvoiceAllowSameSellerOrPurcharseFlag() != null ){
				specialSame = sysConfigExtBean.getSpeInvoiceAllowSameSellerOrPurcharseFlag();
			}
		}
		// Appending "" keeps the call from failing when the seller tax number is null. Bills whose
		// invoice type is in neither list below pass even with equal numbers.
		if( (billEntity.getSellerTaxNo()+"").equals(billEntity.getPurchaserTaxNo())){
			if( ( InvoiceType.SPECIAL.value().equals(billEntity.getInvoiceType()) ||
					InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(billEntity.getInvoiceType()) ) && !specialSame){
				context.addErrorMsg("--专票购销方税号不能相同--");
				return false;
			}
			if( ( InvoiceType.NORMAL.value().equals(billEntity.getInvoiceType()) ||
					InvoiceType.ROLL.value().equals(billEntity.getInvoiceType()) ||
					InvoiceType.ELECTRONIC.value().equals(billEntity.getInvoiceType()) ) && !nomalSame){
				context.addErrorMsg("--普票购销方税号不能相同--");
				return false;
			}
		}
		return true ;
	}

	/**
	 * 校验购销方公司能否匹配到租户信息
	 * @param context
	 * @param billEntity
	 * @param groupId
	 * @param businessBillType
	 * @param msg
	 * @return
	 */
	public boolean checkOwnerTenantId(ValidatorContext context, OrdSalesbillEntity billEntity, long groupId, String businessBillType, StringBuilder msg ){
		Long sellerId = billEntity.getSellerId();
		Long purchaserId = billEntity.getPurchaserId();
		Long tenantId4Seller = 0L;
		Long tenantId4Purhaser = 0L;
		// String.valueOf turns a missing attribute into "null", which matches no ValidateType, so
		// every tenant check is skipped.
		String validateType = String.valueOf(context.getAttribute("validateType"));
		// For AP bills the purchaser is this group's own company and the seller is the
		// counterparty; in the else branch the roles are reversed.
		if(BusinessBillType.AP.getValue().equals(businessBillType)){
			if(ValidateType.IMPORT.value().equals(validateType)){
				Either<Long, Long> checkTenantAndGetId = checkTenantAndGetId(groupId, purchaserId, true);
				if(checkTenantAndGetId.isLeft()){
					context.addErrorMsg(msg.append("--根据购方公司id【").append(purchaserId).append("】未匹配到购方租户信息--").toString());
					return false;
				}
			}
			// The counterparty seller is checked only when its id is present and non-zero.
			if((ValidateType.IMPORT.value().equals(validateType) || ValidateType.MAKE_INVOICE.value().equals(validateType)) && sellerId != null && sellerId != 0){
				Either<Long, Long> checkTenantAndGetId = checkTenantAndGetId(groupId, sellerId, false);
				if(checkTenantAndGetId.isLeft()){
					context.addErrorMsg(msg.append("--根据销方公司id【").append(sellerId).append("】未匹配到销方租户信息--").toString());
					return false;
				}
			}
		}else{
			if(ValidateType.IMPORT.value().equals(validateType) || ValidateType.MAKE_INVOICE.value().equals(validateType)){
				Either<Long, Long> checkTenantAndGetId = checkTenantAndGetId(groupId, sellerId, true);
				if(checkTenantAndGetId.isLeft()){
					context.addErrorMsg(msg.append("--根据销方公司id【").append(sellerId).append("】未匹配到销方租户信息--").toString());
					return false;
				}
			}
			// The counterparty purchaser is checked only on import and only when its id is
			// non-null.
			if(ValidateType.IMPORT.value().equals(validateType) && purchaserId != null){
				Either<Long, Long> checkTenantAndGetId = checkTenantAndGetId(groupId, purchaserId, false);
				if(checkTenantAndGetId.isLeft()){
					context.addErrorMsg(msg.append("--根据购方公司id【").append(purchaserId).append("】未匹配到购方租户信息--").toString());
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Left carries the company id that had no tenant, and right carries the resolved tenant id.
	 * The callers shown only test isLeft.
	 */
	private Either<Long, Long> checkTenantAndGetId(Long groupId, Long companyId, Boolean isSelf) {
		// 查询自己公司信息
		if (isSelf) {
			// Own-company lookups are scoped to the group; counterparty lookups below ignore the
			// group.
			List<TenantData> tenantDataList = userCenterService.getTenantDataListByCompanyId(groupId, companyId);
			if (CollectionUtils.isEmpty(tenantDataList)) {
				return Either.left(companyId);
			}
			// The group id is preferred when any tenant in the list has it. Otherwise the first
			// tenant's id is used, falling back to the group id when that is null. With tenants
			// [7, 5] and group 5 the result is 5; with group 9 it is 7.
			Long tenantId = tenantDataList.stream().anyMatch(r -> groupId.equals(r.getTenantId())) ? groupId : Optional.ofNullable(tenantDataList.get(0).getTenantId()).orElse(groupId);
			return Either.right(tenantId);
		}
		// 查询对方公司信息
		TenantData tenantData = userCenterService.getTenantDataByCompanyIdWithoutGroupId(companyId);
		return Objects.isNull(tenantData) ? Either.left(companyId) : Either.right(tenantData.getTenantId());
	}


	/**
	 * 当前不做任何处理
	 */
	public void completeUsingStatus(OrdSalesbillEntity ordSalesbillEntity, String businessUploadPartType, String businessBillType) {
	}

	/**
	 * 检查组织机构是否为空
	 * @param context
	 * @param billEntity
	 * @param msg
	 * @return
	 */
	public boolean completeOrgId(ValidatorContext context, OrdSalesbillEntity billEntity, StringBuilder msg){
		// A null or zero organisation id adds an error but does not return early.
		if(Objects.isNull(billEntity.getSysOrgId()) || billEntity.getSysOrgId() == 0){
			context.addErrorMsg(msg.append("--组织机构信息不能为空--").toString());
		}
		// The result depends on the whole shared msg, so text appended earlier by other checks
		// also makes this return false, even with a valid organisation id.
		return CommonTools.isEmpty(msg.toString());

	}
}
