/*
 * Storage error for the S3 backend; both constructors fix the storage type to S3 and pass the
 * message and any cause upward.
 */
package com.calnelor.taxware.architecture.g1.storageclient.exception;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;

public class S3StorageException extends StorageException {

    public S3StorageException(String message) {

        super(message, StorageTypeEnum.S3);
    }

    public S3StorageException(String message, Throwable throwable) {

        super(message, StorageTypeEnum.S3, throwable);
    }
}
