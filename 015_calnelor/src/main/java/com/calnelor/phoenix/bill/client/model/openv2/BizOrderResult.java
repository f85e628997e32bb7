/*
 * Collects an import's outcome: failure messages grouped by string key, successful items of type
 * T, and optional Long ids.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入结果的封装
 */
@Data
public class BizOrderResult<T> implements Serializable {

    private Map<String, List<String>> failResult = new HashMap<>();

    private List<T> successResult = new ArrayList<>();

    /**
     * Starts null, so Jackson omits it from JSON until a caller sets it.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<Long> adapterResult = null;

}
