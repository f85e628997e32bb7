/*
 * Binds entries under the bill.batch-issue prefix into a list of tenant records, each pairing a
 * tenant id and a schema id with a checks value held as a string.
 */
package com.calnelor.phoenix.bill.configuration;

import com.google.api.client.util.Lists;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "bill.batch-issue")
@Data
public class BatchIssueSpecialChecksConfig {

	/**
	 * Starts as an empty list, so it is not null when no entries are configured.
	 */
	List<SpecialChecksTenant> specialChecksTenants = Lists.newArrayList();

	@Getter
	@Setter
	public static class SpecialChecksTenant {
		private Long tenantId;

		private Long schemaId;

		private String checksEnum;
	}
}
