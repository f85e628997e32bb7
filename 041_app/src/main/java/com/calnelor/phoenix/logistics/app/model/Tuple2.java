package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 取值范围: first 到 second.
 */
@Data
public class Tuple2 {

    /** 起 */
    private String first;

    /** 止 */
    private String second;
}
