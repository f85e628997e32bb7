package com.calnelor.phoenix.risk.vo;

import lombok.Data;

/**
 * One choice of a search list: the text shown and the value sent back.
 */
@Data
public class MsEnumBean {

    private String text;

    private String value;
}
