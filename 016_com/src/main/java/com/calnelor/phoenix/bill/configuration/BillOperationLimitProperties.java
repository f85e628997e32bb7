package com.calnelor.phoenix.bill.configuration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Per tenant, the bill types whose operations are limited and the operations allowed on them.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "bill.operation.limit")
public class BillOperationLimitProperties {

    public Map<String, Map<String, String>> tenantId = new HashMap<>();

    public static String salesBillType = "salesBillType";

    public static String salesBillTypeOp = "salesBillTypeOp";

}
