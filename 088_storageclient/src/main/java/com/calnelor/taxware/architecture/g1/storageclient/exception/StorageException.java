/*
 * Base error for the storage backends, carrying the StorageTypeEnum of the failing backend
 * alongside the message and optional cause. Subclasses fix that type, while this class takes it
 * directly.
 */
package com.calnelor.taxware.architecture.g1.storageclient.exception;

import com.calnelor.taxware.architecture.g1.core.exception.BaseCodeException;
import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;

public class StorageException extends BaseCodeException {

    /**
     * Stored without a check, so it is null whenever a caller passes null.
     */
    private StorageTypeEnum storageTypeEnum;

    public StorageException(String message, StorageTypeEnum storageTypeEnum) {

        super(message);

        this.storageTypeEnum = storageTypeEnum;
    }

    public StorageException(String message, StorageTypeEnum storageTypeEnum, Throwable throwable) {

        super(message, throwable);

        this.storageTypeEnum = storageTypeEnum;
    }

    public StorageTypeEnum getStorageTypeEnum() {
        return storageTypeEnum;
    }
}
