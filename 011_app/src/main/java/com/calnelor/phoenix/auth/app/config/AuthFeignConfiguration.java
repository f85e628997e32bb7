package com.calnelor.phoenix.auth.app.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthFeignConfiguration {

}
