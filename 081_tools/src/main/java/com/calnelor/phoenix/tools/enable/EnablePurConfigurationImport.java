/*
 * Spring calls this import selector with the metadata of a class that carries
 * @EnablePurConfiguration. It returns the names of the configuration classes to import.
 */
package com.calnelor.phoenix.tools.enable;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;

public class EnablePurConfigurationImport implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        // With classValuesAsString set to true, the value classes come back as names, so
        // getStringArray reads them without loading the classes.
        AnnotationAttributes attributes = AnnotationAttributes.fromMap(
                importingClassMetadata.getAnnotationAttributes(EnablePurConfiguration.class.getName(), true));
        // When the annotation is absent, fromMap yields null and nothing is imported.
        return attributes == null ? new String[0] : attributes.getStringArray("value");
    }
}
