/*
 * An empty Spring configuration class that registers no beans or settings.
 */
package com.calnelor.phoenix.invoice.inventory.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class HystrixConfiguration {

}
