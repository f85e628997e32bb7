// Stand-in for the maker's phoenix-oss library (not served): request for a browser upload signature, written from its callers.
package com.calnelor.phoenix.oss.model;

import lombok.Data;

@Data
public class OSSSignatureRequest {

    /**
     * Name of the file the browser is about to upload; its extension is checked against
     * FileTypeSettings.
     */
    private String fileName;
}
