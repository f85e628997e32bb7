/*
 * Checks the seller and purchaser companies of a sales bill before other checks run, and prepares
 * shared context data for them. It first stores an untouched copy of the entity under
 * "tempSalesBillInterface". It then runs CompanyValidateTools steps in a fixed order, stopping at
 * the first one that returns false. It reads the tenant from the "groupId" attribute and, when the
 * holder has no user, puts in a temporary UserInfo for the duration of the call. It stores the
 * system config under "sysInfoRuleDTO" and limits the bill's item count using the "itemCount"
 * attribute.
 */
package com.calnelor.phoenix.bill.core.validator.company;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.core.validator.company.tools.CompanyValidateTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 清单销售单-初始化校验校验
 * @Type SalesBillInitCheckCompanyValidator.java
 */
@Component
public class SalesBillInitCheckCompanyValidator extends ValidatorHandler<OrdSalesbillInterfaceEntity> implements Validator<OrdSalesbillInterfaceEntity>{

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private CompanyValidateTools companyValidateTools;
	
	@Autowired
	private LocalConfigMetadataCacheManager metadataCacheManager;
	
	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;
	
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
		
		logger.info("=========================SalesBillInitCheckCompanyValidator-单据号-{}==================", ordSalesbillInterfaceEntity.getSalesbillNo());
		
		// The copy is made before any step changes the entity, so the stored bill shows the input
		// as it was received.
		OrdSalesbillInterfaceEntity tempInterfaceEntity = new OrdSalesbillInterfaceEntity();
		BeanUtils.copyProperties(ordSalesbillInterfaceEntity, tempInterfaceEntity);
		
		//原始表
		context.setAttribute("tempSalesBillInterface", tempInterfaceEntity);
		
		String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
		
		// Unboxing throws NullPointerException if "groupId" is missing; onException then records
		// that exception's message as the error.
		long groupId = (Long) context.getAttribute("groupId");
		boolean clearContext = false;
		// A user is installed only when none is present; clearContext makes the finally block
		// remove only what this call added, leaving a caller's user in place.
		if(userInfoHolder.get() == null) {
			UserInfo userInfo = new UserInfo();
			userInfo.setGroupId(groupId);
			userInfoHolder.put(userInfo);
			clearContext = true;
		}
		try {
		boolean flag;
		// One builder is shared by the steps that take it, and the item count error at the end is
		// appended to whatever they left in it.
		StringBuilder msg = new StringBuilder();
		//处理填开类型
		flag = companyValidateTools.handleFillType(context, ordSalesbillInterfaceEntity);
		if(!flag) {
			return false;
		}
		//填充买卖方公司状态
		companyValidateTools.putCompanyStatus(context, ordSalesbillInterfaceEntity);
		//获取销售方公司对象，租户ID
		flag = companyValidateTools.getSellerCompanyModel(context, ordSalesbillInterfaceEntity, businessBillType, msg);
		if(!flag) {
			return false;
		}
		//获取购买方公司对象，租户ID
		flag = companyValidateTools.getPurchaserCompanyModel(context, ordSalesbillInterfaceEntity, businessBillType, msg);
		if(!flag) {
			return false;
		}
		//校验上传数据是否与用户所在租户一致
		flag = companyValidateTools.checkOwnerTenantId(context, ordSalesbillInterfaceEntity, groupId, businessBillType, msg);
		if(!flag) {
			return false;
		}
		
		//开票协同，查验协同，启用状态的设置
		companyValidateTools.initCooperateAndUsingStatus(ordSalesbillInterfaceEntity,businessBillType);
		//组织ID
		flag = companyValidateTools.completeOrgId(context, ordSalesbillInterfaceEntity, msg);
		if(!flag) {
			return false;
		}
		
		//系统配置信息
		ConfigRequestModel configRequestModel = new ConfigRequestModel();
		// The copy is made after the earlier steps, so values they set on the entity reach the
		// config query wherever the property names match.
		BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);
		SysConfigExtBean sysConfigExtBean = metadataCacheManager.querySysInfoConfig(configRequestModel,
                ConfigTypeEnum.SYS_CONFIG_TYPE);
		// Stored so later validators in the same chain can read the system config without querying
		// it again.
		context.setAttribute("sysInfoRuleDTO", sysConfigExtBean);
		
		//校验销售方和购买方的税号
		flag = companyValidateTools.checkSellerAndPurchaerTaxNo(context, ordSalesbillInterfaceEntity);
		if(!flag) {
			return false;
		}
		
		// An absent "itemCount" counts as 0, which can never fail the limit.
		int itemCount = Objects.isNull(context.getAttribute("itemCount")) ? 0 : (int) context.getAttribute("itemCount");
		int uploadMaxBillItemCount = 10000;
		if (Objects.nonNull(sysConfigExtBean)) {
			// A configured value of 0 means "not set" and keeps the default of 10000. For example,
			// a configured 500 gives a limit of 500, while 0 gives 10000.
			uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount() == 0 ? uploadMaxBillItemCount :sysConfigExtBean.getUploadMaxBillItemCount();
		}
		logger.info("SalesBillInitCheckCompanyValidator validate sysInfoRuleDTO = {} uploadMaxBillItemCount = {} itemCount = {}",JsonUtils.writeObjectToFastJson(sysConfigExtBean),uploadMaxBillItemCount,itemCount);
		// Example: with a limit of 500 and 600 items, the message
		// "--单据【no】下明细数【600】,配置最大明细数为【500】--" is added and the bill fails; 500 items pass.
		if (itemCount > uploadMaxBillItemCount && itemCount > 0) {
			context.addErrorMsg(msg.append("--单据【").append(ordSalesbillInterfaceEntity.getSalesbillNo()).append("】下明细数【").append(itemCount).append("】,配置最大明细数为【").append(uploadMaxBillItemCount).append("】--").toString());
			return false;
		}

		logger.info("SalesBillInitCheckCompanyValidator-ordSalesbillInterfaceEntity:{}",com.calnelor.phoenix.bill.utils.JsonUtils.writeObjectToFastJson(ordSalesbillInterfaceEntity));
		return true;
		} finally {
			// Resets the holder only if this call filled it, so the tenant set here does not leak
			// to later work on the same holder.
			if(clearContext) {
				userInfoHolder.put(null);
			}
		}
	}

}
