/*
 * Composed annotation: Spring registers a class marked with it as a REST controller with every
 * handler mapped under PATH. Runtime retention lets Spring read it.
 */
package com.calnelor.phoenix.contract.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(ContractAPI.PATH)
public @interface ContractAPI {
	/**
	 * SpringFoxConfiguration's path filter expects this prefix, so handlers under another path
	 * drop out of the API docs.
	 */
	String PATH = "/api/v1/contract";
	String NAME = "phoenix-contract-service";

}
