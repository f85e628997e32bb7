/*
 * An option with an Integer value and a text label, such as a province; nulls are not written.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 省份(整数编码的选项)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGeneralItemWithInt {

    private Integer value;

    private String text;
}
