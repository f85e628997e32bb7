package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 取值范围: first to second
 */
@Data
public class MsTuple2 {

    private String first;

    private String second;
}
