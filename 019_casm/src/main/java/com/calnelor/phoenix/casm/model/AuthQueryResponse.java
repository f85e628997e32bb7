/*
 * Pairs a boolean outcome with a list of result numbers; Lombok generates accessors.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthQueryResponse {

    private boolean flag;

    private List<String> resultNoList;

}
