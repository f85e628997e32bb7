/*
 * Holds settings injected with @Value for order queries, dashboard counting, partition batch
 * sizes, a user-center gateway and an integration gateway, with defaults where the expression
 * gives one.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class BizOrderProperties {

	@Value("${invoice.query.itemNo.size:1000}")
	private Integer size;

	/**
	 * The SpEL expression splits a comma-separated string and Spring converts each part to Long,
	 * so the default -1 yields a one-element list [-1].
	 */
	@Value("#{'${order.query.remark.clear.tenatIds:-1}'.split(',')}")
	private List<Long> orderQueryRemarkClearTenatIds;

	@Value("${dashboard.count.max.month:3}")
	private Integer maxCountRange;

	@Value("${mode-b.partition.batch.size:2000}")
	private Integer partitionBatchSize;

	@Value("${phoneix.app.isCloud:true}")
	private boolean isCloud;

	/**
	 * Has no default, so startup fails if user-center.gateway.url is not defined.
	 */
	@Value("${user-center.gateway.url}")
	private String userCenterGatewayUrl;

	@Value("${phoneix.intergration.authentication:AUTHENTICATION_PLACEHOLDER}")
	private String authentication;

	@Value("${phoneix.intergration.abandonBill.action:ACTION_ID_PLACEHOLDER}")
	private String action;

	@Value("${phoneix.intergration.gateway.url:https://gateway.example}")
	private String gatewayUrl;

	/**
	 * The injected value replaces this empty initializer. The empty default splits into a single
	 * empty string before it is converted to Long.
	 */
	@Value("#{'${limited.rollback.tenantId:}'.split(',')}")
	private List<Long> limitedRollbackTenantIds = new ArrayList<>();

	@Value("#{'${athena.abandon.tenantId:}'.split(',')}")
	private List<Long> athenaAbandonTenantIds = new ArrayList<>();

}
