/*
 * Reply carrying a code, a message and a list of Integer-valued options, such as provinces.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 省份列表的返回
 */
@Data
public class MsGeneralItemWithIntResponse {

    private Integer code;

    private String message;

    private List<MsGeneralItemWithInt> result;
}
