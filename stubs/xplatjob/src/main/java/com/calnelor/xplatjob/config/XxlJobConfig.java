// Stand-in for the maker's xplatjob library (not served): xxl-job executor settings, written from its callers.
package com.calnelor.xplatjob.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Bound from xxl.job.*: xxl.job.admin.addresses, xxl.job.accessToken and
 * xxl.job.executor.appname / ip / port / logpath / logretentiondays. Enabled with
 * @EnableConfigurationProperties(XxlJobConfig.class); the executor then runs when an admin
 * address is set (XxlJobAutoConfiguration).
 */
@ConfigurationProperties(prefix = "xxl.job")
public class XxlJobConfig {

    private Admin admin = new Admin();

    private Executor executor = new Executor();

    private String accessToken;

    public Admin getAdmin() {
        return admin;
    }

    public void setAdmin(Admin admin) {
        this.admin = admin;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public static class Admin {

        private String addresses;

        public String getAddresses() {
            return addresses;
        }

        public void setAddresses(String addresses) {
            this.addresses = addresses;
        }
    }

    public static class Executor {

        private String appname;

        private String ip;

        private int port;

        private String logpath;

        private int logretentiondays;

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getLogpath() {
            return logpath;
        }

        public void setLogpath(String logpath) {
            this.logpath = logpath;
        }

        public int getLogretentiondays() {
            return logretentiondays;
        }

        public void setLogretentiondays(int logretentiondays) {
            this.logretentiondays = logretentiondays;
        }
    }
}
