/*
 * Holds either a success value or lists of failure messages grouped by string key; Lombok
 * generates the accessors and constructors.
 */
package com.calnelor.phoenix.seller.openapi.model.v3;

import com.google.common.collect.Maps;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class RR<T> {


    private T successResult;


    /**
     * Starts empty, so instances built from a success value alone report no failures.
     */
    private Map<String, List<String>> failResult = Maps.newHashMap();

    public RR(Map<String, List<String>> failResult) {
        this.failResult = failResult;
    }

    public RR(T successResult) {
        this.successResult= successResult;
    }
}
