// Stand-in for the maker's phoenix-oss library (not served): browser upload signature, written from its callers.
package com.calnelor.phoenix.oss.model;

import lombok.Data;

@Data
public class OSSSignatureResponse {

    /**
     * Key the file is stored under; hand it back to the service after the upload.
     */
    private String key;

    /**
     * Signed URL the browser PUTs the file to, valid until expireAt (epoch milliseconds).
     */
    private String uploadUrl;

    private Long expireAt;
}
