/*
 * Error for object keys that begin with / or \, as its fixed message states; the caller supplies
 * which backend rejected the key.
 */
package com.calnelor.taxware.architecture.g1.storageclient.exception;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;

public class UnsupportedKeyStorageException extends StorageException {

    public UnsupportedKeyStorageException(StorageTypeEnum storageTypeEnum) {

        super("不支持的Key值，不允许以/或者\\开头", storageTypeEnum);
    }

    public UnsupportedKeyStorageException(StorageTypeEnum storageTypeEnum, Throwable throwable) {

        super("不支持的Key值，不允许以/或者\\开头", storageTypeEnum, throwable);
    }
}
