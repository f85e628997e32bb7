/*
 * Message payload text with a header map, an mqType and a queneName.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Map;

import lombok.Data;

@Data
public class SendMqModel {
    private String data;
    private Map<String, Object> headers;
    private String mqType;
    private String queneName;
}
