/*
 * Checks a sales bill's fields against the effective data-dictionary metadata for the tenant in
 * "groupId". The context "validateType" and the system config flag autoSplitBillPreInvoice decide
 * which metadata sets are checked. For an import without auto-split, only the BILL metadata for
 * the bill's salesbillType is checked. In every other case the INVOICINGROLE metadata is checked
 * first. The BILL check then follows only for imports with auto-split on. Any message from
 * MetaDataUtils is added to the context errors.
 */
package com.calnelor.phoenix.bill.core.validator.datadictionnary;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.constant.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.MetaDataUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 销售单校验器，校验字典
 * SalesBillDataDictionaryValidator.java
 */
@Component
public class SalesBillDataDictionaryValidator extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements Validator<OrdSalesbillInterfaceEntity> {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Used for the metadata queries; metadataCacheManager below serves the system config query.
	 */
	@Autowired
	private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

	@Autowired
	private LocalCacheManager localCacheManager;
	@Autowired
	private LocalConfigMetadataCacheManager metadataCacheManager;

	@Autowired
	MetaDataUtils metaDataUtils;
	/**
	 * 预校验
	 */
	@Override
	public boolean accept(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		// Always true, so validate runs for every entity.
		return true;
	}

	/**
	 * 异常时添加错误信息
	 */
	@Override
	public void onException(Exception e, ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		context.addErrorMsg(e.getMessage());
	}

	/**
	 * 校验
	 */
	@Override
	public boolean validate(ValidatorContext context, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		logger.info("======================SalesBillDataDictionaryValidator-单据号-{}==============================",ordSalesbillInterfaceEntity.getSalesbillNo());
		// The entity's table field names, passed to every field check so each one covers the same
		// columns.
		List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillInterfaceEntity());
		// Unboxing throws NullPointerException if "groupId" is absent; onException records the
		// message.
		long groupId = (Long) context.getAttribute("groupId");
		String salesbillType = ordSalesbillInterfaceEntity.getSalesbillType();
		String validType = (String) context.getAttribute("validateType");

		// Stays false when there is no config or its flag is null.
		boolean autoSplitPreInvoice = false;
		//系统配置信息
		ConfigRequestModel configRequestModel = new ConfigRequestModel();
		BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
		SysConfigExtBean sysConfigExtBean = metadataCacheManager.querySysInfoConfig(configRequestModel,
				ConfigTypeEnum.SYS_CONFIG_TYPE);
		if(sysConfigExtBean!=null && sysConfigExtBean.getAutoSplitBillPreInvoice()!=null){
			autoSplitPreInvoice = sysConfigExtBean.getAutoSplitBillPreInvoice();

		}
		Map map = Maps.newHashMap();

		// Cases: import with auto-split off checks BILL only; import with auto-split on checks
		// INVOICINGROLE and then BILL; any other validate type checks INVOICINGROLE only.
		if(ValidateType.IMPORT.value().equals(validType) && !autoSplitPreInvoice){
			logger.info("localConfigMetadataCacheManager.queryEffctiveMetaData------groupId:{},objCode:{}, salesbillType:{}",groupId,ObjCodeEnum.BILL.getObjCode(),salesbillType);
			map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), salesbillType);
		}else{
			//字典有效期校验

			logger.info("localConfigMetadataCacheManager.queryEffctiveMetaData------groupId:{},objCode:{}, salesbillType:{}",groupId,ObjCodeEnum.INVOICINGROLE.getObjCode(),"");
			map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.INVOICINGROLE.getObjCode(), "");
			//具体字段的数据字典校验
			String msg = metaDataUtils.checkFieldByMetadata(map, fields, ordSalesbillInterfaceEntity,
					FieldGroupIndex.BILL.value(), validType);
			// A failure here stops the method before any BILL metadata is queried.
			if(!CommonTools.isEmpty(msg)){
				context.addErrorMsg(msg);
				return false;
			}
			// This re-checks the import condition because the else branch is also reached by
			// imports that have auto-split on.
			if(autoSplitPreInvoice && ValidateType.IMPORT.value().equals(validType)){
				map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), salesbillType);
			}else{
				//不继续走明细单的校验
				return true;
			}
		}

		logger.info("SalesBillDataDictionaryValidator-ordSalesbillInterfaceEntity:{}",JsonUtils.writeObjectToFastJson(ordSalesbillInterfaceEntity));

		//具体字段的数据字典校验
		String msg = metaDataUtils.checkFieldByMetadata(map, fields, ordSalesbillInterfaceEntity,
				FieldGroupIndex.BILL.value(), validType);
		// The error is recorded, and the return value below also turns false because msg is not
		// empty.
		if(!CommonTools.isEmpty(msg)){
			context.addErrorMsg(msg);
		}

		return CommonTools.isEmpty(msg.toString());
	}

}
