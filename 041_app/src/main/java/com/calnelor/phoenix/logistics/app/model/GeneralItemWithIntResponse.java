/*
 * Returns a list of integer-coded options with a status code and message; code() and message()
 * each set a field and return this, so calls chain.
 */
package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 省、市、区列表的返回.
 */
@Data
public class GeneralItemWithIntResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<GeneralItemWithInt> result;

    public GeneralItemWithIntResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public GeneralItemWithIntResponse message(String message) {
        this.message = message;
        return this;
    }
}
