package com.calnelor.phoenix.kylin.service.pojo.enums;

/**
 * 操作模式
 */
public enum OperateMode {

    /*仅创建*/
    ONLY_CREATE,
    /*仅更新*/
    ONLY_UPDATE,
    /*插入更新*/
    UPSERT


}
