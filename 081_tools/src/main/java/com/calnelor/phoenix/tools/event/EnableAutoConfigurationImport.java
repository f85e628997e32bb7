/*
 * Makes Spring register EventBusConfiguration for any class annotated with @EnableEventBus,
 * whatever that class's own annotation metadata says.
 */
package com.calnelor.phoenix.tools.event;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class EnableAutoConfigurationImport implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        String[] classNames = new String[]{EventBusConfiguration.class.getName()};

        return classNames;

    }
}
