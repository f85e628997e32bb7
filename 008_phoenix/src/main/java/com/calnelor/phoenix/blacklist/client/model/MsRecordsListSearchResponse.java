/*
 * Carries a code and a message plus a result of any type.
 */
package com.calnelor.phoenix.blacklist.client.model;

import lombok.Data;

/**
 * 搜索的统一返回
 */
@Data
public class MsRecordsListSearchResponse {

    private Integer code;

    private String message;

    private Object result;
}
