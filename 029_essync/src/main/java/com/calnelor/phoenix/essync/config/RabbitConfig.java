/*
 * Empty Spring configuration class that declares no beans.
 */
package com.calnelor.phoenix.essync.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitConfig {

}
