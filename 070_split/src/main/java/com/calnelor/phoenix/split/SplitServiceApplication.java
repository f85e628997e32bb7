package com.calnelor.phoenix.split;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * DataSource auto-configuration is excluded, so the service starts without a database; scanning
 * covers every com.calnelor package.
 */
@SpringBootApplication(exclude = { DataSourceAutoConfiguration.class })
@ComponentScan("com.calnelor")
public class SplitServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(SplitServiceApplication.class, args);
    }
}
