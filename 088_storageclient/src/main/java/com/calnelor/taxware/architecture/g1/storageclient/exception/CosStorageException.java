/*
 * Storage error for the COS backend; both constructors fix the storage type to COS and pass the
 * message and any cause upward.
 */
package com.calnelor.taxware.architecture.g1.storageclient.exception;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;

public class CosStorageException extends StorageException {

    public CosStorageException(String message) {

        super(message, StorageTypeEnum.COS);
    }

    public CosStorageException(String message, Throwable throwable) {

        super(message, StorageTypeEnum.COS, throwable);
    }
}
