/*
 * Empty Spring configuration class that defines no beans or settings.
 */
package com.calnelor.phoenix.bill.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class HystrixConfiguration {
}
