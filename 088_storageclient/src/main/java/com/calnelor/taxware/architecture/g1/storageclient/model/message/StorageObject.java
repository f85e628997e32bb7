/*
 * Lombok holder with an all-args constructor that wraps the stream a get request reads back.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.InputStream;

/**
 * 读取到的对象。objectContent是打开着的流，由调用方关闭。
 */
@Data
@AllArgsConstructor
public class StorageObject {

    private InputStream objectContent;
}
