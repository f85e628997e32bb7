/*
 * Reads the order upload limits, a tenant id list and order validation settings from Spring
 * properties, each with a default used when the property is absent.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.List;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class OrderUploadProperties {

	/***
	 * 仅上传发票最大限额
	 */
	@Value("${order.upload.main.limits:100}")
	private Integer orderUploadMainLimits;
	
	/***
	 * 上传发票和明细的最大限额
	 */
	@Value("${order.upload.main.with.detials.limits:1000}")
	private Integer orderUploadMainWithDetailsLimits;
	
	/**
	 * The SpEL expression splits the property on commas, so 1,2 gives the list of 1 and 2; when
	 * the property is unset, the default gives a single entry of -1.
	 */
	@Value("#{'${calculation.amount.tenatIds:-1}'.split(',')}")
	private List<String> calculationAmountTlenatIds;
	
	/***
	 * 下单手机号非法过滤正则
	 */
	@Value("${order.qd.tel-no.illegal.regex:}")
	private String qdTelNoIllegalRegex;
	
	/***
	 * 下单帐号非法过滤正则
	 */
	@Value("${order.qd.bank-account.illegal.regex:}")
	private String qdBankAccountIllegalRegex;

	@Value("${vehicle.info.check.switch:true}")
	private Boolean vehicleInfoCheckSwitch;
}
