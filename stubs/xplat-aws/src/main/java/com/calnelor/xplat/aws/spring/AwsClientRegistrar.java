// Stand-in for the maker's xplat-aws library (not served): what @EnableAwsClient registers, written from its callers.
package com.calnelor.xplat.aws.spring;

import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.listener.SqsListenerContainer;

import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.StringUtils;

public class AwsClientRegistrar implements ImportBeanDefinitionRegistrar, EnvironmentAware {

    private Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        XplatConfEnvironmentPostProcessor.copyToConf(environment);
        if (!registry.containsBeanDefinition("sqsService")) {
            registry.registerBeanDefinition("sqsService", BeanDefinitionBuilder
                    .genericBeanDefinition(SqsService.class, SqsService::getInstThread).getBeanDefinition());
        }
        if (!registry.containsBeanDefinition("sqsListenerContainer")) {
            registry.registerBeanDefinition("sqsListenerContainer",
                    BeanDefinitionBuilder.genericBeanDefinition(SqsListenerContainer.class).getBeanDefinition());
        }
        Map<String, Object> attributes = metadata.getAnnotationAttributes(EnableAwsClient.class.getName());
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false, environment);
        scanner.addIncludeFilter(new AnnotationTypeFilter(SQSListener.class));
        AnnotationBeanNameGenerator names = AnnotationBeanNameGenerator.INSTANCE;
        for (String packages : (String[]) attributes.get("packages")) {
            for (String pkg : StringUtils.tokenizeToStringArray(environment.resolveRequiredPlaceholders(packages), ",; \t\n")) {
                for (BeanDefinition candidate : scanner.findCandidateComponents(pkg)) {
                    String name = names.generateBeanName(candidate, registry);
                    if (!registry.containsBeanDefinition(name)) {
                        registry.registerBeanDefinition(name, candidate);
                    }
                }
            }
        }
    }
}
