/*
 * Storage error for the MinIO backend; both constructors fix the storage type to MinIO and pass
 * the message and any cause upward.
 */
package com.calnelor.taxware.architecture.g1.storageclient.exception;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;

public class MinIOStorageException extends StorageException {

    public MinIOStorageException(String message) {

        super(message, StorageTypeEnum.MinIO);
    }

    public MinIOStorageException(String message, Throwable throwable) {

        super(message, StorageTypeEnum.MinIO, throwable);
    }
}
