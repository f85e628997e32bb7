/*
 * Starts a Spring Boot application, with component scanning and auto-configuration rooted at this
 * package.
 */
package com.calnelor.phoenix.esutils;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ElasticSearch7Application {
	
	public static void main(String[] args) {
		// Forwarding args lets command-line options override configured properties.
		SpringApplication.run(ElasticSearch7Application.class, args);
	}
}
