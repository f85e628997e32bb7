package com.calnelor.phoenix.platform.common.enums;

//标签实体类
public class Tags {
}
