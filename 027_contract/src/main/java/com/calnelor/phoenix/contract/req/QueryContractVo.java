/*
 * Wraps the list of contract strings sent as the JSON body of the /queryContract batch lookup.
 */
package com.calnelor.phoenix.contract.req;

import lombok.Data;

import java.util.List;

@Data
public class QueryContractVo {
    private List<String> contracts;
}
