/*
 * Storage error for the OSS backend; both constructors fix the storage type to OSS and pass the
 * message and any cause upward.
 */
package com.calnelor.taxware.architecture.g1.storageclient.exception;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;

public class OssStorageException extends StorageException {

    public OssStorageException(String message) {

        super(message, StorageTypeEnum.OSS);
    }

    public OssStorageException(String message, Throwable throwable) {

        super(message, StorageTypeEnum.OSS, throwable);
    }
}
