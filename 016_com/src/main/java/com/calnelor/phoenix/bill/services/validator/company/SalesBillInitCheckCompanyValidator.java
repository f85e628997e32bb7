/*
 * Runs as a fluent-validator step over one uploaded sales bill. It resolves seller and purchaser
 * details, the organisation id, system configuration, and cooperation and using status. validate
 * works through CompanyValidateTools in a fixed order, timing each stage with a StopWatch, and
 * returns false at the first stage that fails. It shares data through the ValidatorContext: it
 * reads groupId, interfaceName and itemCount, writes tempSalesBillInterface and sysInfoRuleDTO,
 * and mutates the entity itself. Errors are collected into the context through
 * OpenApiV2ToolsTools.collectErrorMsg rather than thrown.
 */
package com.calnelor.phoenix.bill.services.validator.company;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.configuration.TraceDataProperties;
import com.calnelor.phoenix.bill.core.enums.MonitorEventType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BizOrderMonitorModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.impl.TraceDataEventPublishService;
import com.calnelor.phoenix.bill.services.impl.upload.PreCacheManger;
import com.calnelor.phoenix.bill.services.openv2.OpenApiV2ToolsTools;
import com.calnelor.phoenix.bill.services.validator.company.tools.CompanyValidateTools;
import com.calnelor.phoenix.bill.services.validator.detail.CheckSwitchManager;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * 上传赋初值,查询购货方信息及协同规则及使用状态
 *
 */
@Component
public class SalesBillInitCheckCompanyValidator extends ValidatorHandler<OrdSalesbillInterfaceEntity>
		implements Validator<OrdSalesbillInterfaceEntity> {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private CompanyValidateTools companyValidateTools;

	@Autowired
	private LocalConfigMetadataCacheManager metadataCacheManager;

	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;

	@Autowired
	private CheckSwitchManager checkSwitchManager;

	@Autowired
	TraceDataEventPublishService traceDataEventPublishService;

	@Autowired
	TraceDataProperties traceDataProperties;

	@Autowired
	PreCacheManger preCacheManger;

	/**
	 * Returning true makes this step run for every entity.
	 */
	@Override
	public boolean accept(ValidatorContext context,
			OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		return true;
	}

	@Override
	public void onException(Exception e, ValidatorContext context,
			OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		// Exceptions are logged at info level and their message is added to the context's error
		// list, the same channel validate uses for the item-count error.
		logger.info("SalesBillInitCheckCompanyValidator ", e);
		OpenApiV2ToolsTools.collectErrorMsg(e.getMessage(), context);
	}

	@Override
	public boolean validate(ValidatorContext context,
			OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity) {
		boolean openV2Flag = OpenApiV2ToolsTools.isV2Flag(context);
		StopWatch stopWatch = new StopWatch("获取购销方信息以及协同规则");
		// 保存临时接口数据
		OrdSalesbillInterfaceEntity tempInterfaceEntity = new OrdSalesbillInterfaceEntity();
		// The copy is taken before any step below changes the entity, so tempSalesBillInterface
		// holds the values as uploaded.
		BeanUtils.copyProperties(ordSalesbillInterfaceEntity, tempInterfaceEntity);
		context.setAttribute("tempSalesBillInterface", tempInterfaceEntity);
		String businessBillType = ordSalesbillInterfaceEntity.getBusinessBillType();
		// groupId must already be in the context as a Long; a missing value makes this unboxing
		// cast throw.
		long groupId = (long) context.getAttribute("groupId");
		stopWatch.start("获取系统配置项");

		// 校验开关
		boolean validateSwitch = false;
		// For the upload-view interface the check switch is never read and stays false. Any other
		// or absent interface name asks CheckSwitchManager.
		if ((context.getAttribute("interfaceName") == null) || !"upload-view".equals(context.getAttribute("interfaceName"))) {
			validateSwitch = checkSwitchManager.getSwitchCheck(ordSalesbillInterfaceEntity);
		}
		stopWatch.stop();

		// When no user is bound to the holder, one carrying only the group id is put there.
		if (userInfoHolder.get() == null) {
			UserInfo userInfo = new UserInfo();
			userInfo.setGroupId(groupId);
			userInfoHolder.put(userInfo);
		}
		// One builder is passed to several stages below, so the messages they append accumulate,
		// and the item-count message is appended after them.
		StringBuilder msg = new StringBuilder();
		// 2. 处理单据识别方式，按编号识别还是按税号识别
		stopWatch.start("处理单据识别方式，按编号识别还是按税号识别");
		// Each stage returns false on failure, and validate then returns false straight away,
		// skipping the rest.
		boolean flag = companyValidateTools.handleFillType(context, ordSalesbillInterfaceEntity, validateSwitch);
		stopWatch.stop();
		if (!flag) {
			return false;
		}
		stopWatch.start("判断票面信息填写状态");
		companyValidateTools.putCompanyStatus(context, ordSalesbillInterfaceEntity);
		stopWatch.stop();

		// 3. 销售方信息
		stopWatch.start("获取销方信息");
		flag = companyValidateTools.getSellerCompanyModel(context, ordSalesbillInterfaceEntity, businessBillType, msg);
		stopWatch.stop();
		if (!flag) {
			return false;
		}
		// 4. 采购方信息, 匹配购方信息
		stopWatch.start("获取销方信息");
		flag = companyValidateTools.getPurchaserCompanyModel(context, ordSalesbillInterfaceEntity, businessBillType, validateSwitch, msg);
		stopWatch.stop();
		if (!flag) {
			return false;
		}

		// Config pre-caching only happens for upload-view, after both parties have been resolved.
		if ("upload-view".equals(context.getAttribute("interfaceName"))) {
			preCacheManger.preCacheConfig(ordSalesbillInterfaceEntity);
		}
		// 5. 补全组织机构id
		stopWatch.start("补全组织机构id");
		flag = companyValidateTools.completeOrgId(context, ordSalesbillInterfaceEntity, msg);
		stopWatch.stop();
		if (!flag) {
			return false;
		}

		stopWatch.start("校验购销方税号是否可以相同");
		// 6. 查询系统配置
		ConfigRequestModel configRequestModel = new ConfigRequestModel();
		BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel);

		// The interval reported below runs from here until the monitor model is built. It covers
		// the config query and, when tracing is on, the two JSON serialisations.
		long traceDataStart = System.currentTimeMillis();
		Map<String, Object> traceData = Maps.newHashMap();
		SysConfigExtBean sysConfigExtBean = metadataCacheManager.querySysInfoConfig(configRequestModel,
				ConfigTypeEnum.SYS_CONFIG_TYPE);

		if(traceDataProperties.isTraceEnable()) {
			traceData.put("sysConfigRequest", JsonUtils.writeObjectToFastJson(configRequestModel));
			traceData.put("sysConfig", JsonUtils.writeObjectToFastJson(sysConfigExtBean));

			BizOrderMonitorModel monitorModel = BizOrderMonitorModel.builder()
					.eventType(MonitorEventType.bill_upload_get_system_rule)
					.tenantId(String.valueOf(groupId))
					.interval(System.currentTimeMillis() - traceDataStart)
					.salesBillNumberList(Lists.newArrayList(ordSalesbillInterfaceEntity.getSalesbillNo()))
					.success(true)
					.traceData(traceData)
					.build();

			traceDataEventPublishService.pushEvent(monitorModel);
		}

		// Stored even when null, so readers of sysInfoRuleDTO must handle a missing config.
		context.setAttribute("sysInfoRuleDTO", sysConfigExtBean);
		// 单据通道来源为空的时候根据系统配置的通道来源设置
		if (sysConfigExtBean != null && !StringUtils.hasText(ordSalesbillInterfaceEntity.getTaxInvoiceSource())) {
			ordSalesbillInterfaceEntity.setTaxInvoiceSource(sysConfigExtBean.getTaxInvoiceSource());
		}
		//7 校验购销方税号是否可以相同
		if (sysConfigExtBean != null) {
			logger.info("校验相同购销方专票:{},普票{}", sysConfigExtBean.getSpeInvoiceAllowSameSellerOrPurcharseFlag(),
					sysConfigExtBean.getComInvoiceAllowSameSellerOrPurcherFlg());
		}
		flag = companyValidateTools.checkSellerAndPurchaerTaxNo(context, ordSalesbillInterfaceEntity);
		stopWatch.stop();
		if (!flag) {
			return false;
		}

		// A missing itemCount counts as 0, which never exceeds the limit.
		int itemCount = Objects.isNull(context.getAttribute("itemCount")) ?
				0 : (int) context.getAttribute("itemCount");

		int uploadMaxBillItemCount = 10000;

        // 设置校验上传单据明细最大条数配置，有配置以配置为准，没有配置默认按10000条
        if(Objects.nonNull(sysConfigExtBean)){
            // A configured limit of 0 means unset and keeps 10000. With config 500, a bill of 501
            // items fails; with config 0, it takes 10001 items to fail.
            uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount() == 0 ?
                    uploadMaxBillItemCount : sysConfigExtBean.getUploadMaxBillItemCount();
        }
        // 校验上传的单据明细条数限制
        if(itemCount > uploadMaxBillItemCount && itemCount > 0){
            msg.append("单据【").append(ordSalesbillInterfaceEntity.getSalesbillNo()).append("】下明细数【").append(itemCount)
                    .append("】,配置最大明细数为【").append(uploadMaxBillItemCount).append("】");
            OpenApiV2ToolsTools.collectErrorMsg(msg, context);
            return false;
        }

		// 8. 获取使用状态，以及协同规则
		stopWatch.start("校验购销方税号是否可以相同");
		//启用可用状态 & 不需要协同
		if (openV2Flag && Objects.equals(BusinessBillType.AR.value(), ordSalesbillInterfaceEntity.getBusinessBillType())) {
			if(ordSalesbillInterfaceEntity.getUsingStatus() == null) {
				ordSalesbillInterfaceEntity.setUsingStatus(1);
			}
			ordSalesbillInterfaceEntity.setCooperateFlag(0);
			ordSalesbillInterfaceEntity.setStatus(SalesBillStatus.NORMAL.value());
			ordSalesbillInterfaceEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
			ordSalesbillInterfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
		} else {
			companyValidateTools.initCooperateAndUsingStatus(ordSalesbillInterfaceEntity, businessBillType);
		}
		stopWatch.stop();
		// prettyPrint lists every timed stage; this line is reached only when all stages passed.
		logger.info("获取购销方以及协同规则:{},{}", ordSalesbillInterfaceEntity.getSalesbillNo(), stopWatch.prettyPrint());

		return true;
	}
}
