/*
 * Tells Spring which configuration to load when EnableCustomEvent imports this selector: only the
 * event auto-configuration.
 */
package com.calnelor.phoenix.tools.event;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class EnableCustomEventConfigurationImport implements ImportSelector {
    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        // Spring registers the class named here as configuration.
        return new String[]{
          EventAutoConfiguration.class.getName()
        };
    }
}
