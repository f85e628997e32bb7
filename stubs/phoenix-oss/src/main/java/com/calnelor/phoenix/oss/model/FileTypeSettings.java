// Stand-in for the maker's phoenix-oss library (not served): file types accepted for upload (phoenix.file.*), written from its callers.
package com.calnelor.phoenix.oss.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "phoenix.file")
public class FileTypeSettings {

    /**
     * Extensions without the dot, e.g. pdf, xlsx; empty accepts any file.
     */
    private List<String> allowedTypes = new ArrayList<>();
}
