package com.calnelor.phoenix.taxcode.config;

import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.context.annotation.Configuration;

/**
 * What the tax code service needs beside its components: object storage for the import failure
 * workbooks (OssUtil), and the user that callers pass in the x-phoenix-userinfo header, read into
 * the UserInfoHolder its services use.
 */
@Configuration
@EnableOss
@EnableUserContext
public class TaxcodeServiceConfiguration {
}
