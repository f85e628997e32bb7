// Stand-in for the maker's xplat-aws library (not served): hands the Spring settings xplat.* to tams Conf, which SqsService and SQSSender read.
package com.calnelor.xplat.aws.spring;

import java.util.Properties;

import net.wicp.tams.common.Conf;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;

public class XplatConfEnvironmentPostProcessor implements EnvironmentPostProcessor {

    private static final String PREFIX = "xplat.";

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        copyToConf(environment);
    }

    static void copyToConf(Environment environment) {
        if (!(environment instanceof ConfigurableEnvironment)) {
            return;
        }
        Properties props = new Properties();
        for (PropertySource<?> source : ((ConfigurableEnvironment) environment).getPropertySources()) {
            if (source instanceof EnumerablePropertySource) {
                for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                    if (name.startsWith(PREFIX) && !props.containsKey(name)) {
                        String value = environment.getProperty(name);
                        if (value != null) {
                            props.setProperty(name, value);
                        }
                    }
                }
            }
        }
        if (!props.isEmpty()) {
            Conf.overProp(props);
        }
    }
}
