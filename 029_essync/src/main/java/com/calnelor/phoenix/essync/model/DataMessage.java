package com.calnelor.phoenix.essync.model;

import java.io.Serializable;

/**
 * 同步ES数据实体
 */
public class DataMessage implements Serializable {
    /**
     * 文档ID（业务表ID）
     */
    private String id;
    /**
     * ES对应的index
     */
    private String esIndex;
    /**
     * ES对应的type
     */
    private String esType;
    /**
     * ES父文档ID
     */
    private String parent;
    /**
     * 同步数据
     */
    private String data;
}
