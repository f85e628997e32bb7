// Stand-in for the maker's bss-external client (not served): companies holding a function package, written from its callers.
package com.calnelor.bss.external.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GetFuncCompanyListResponse {

    private Integer code;

    private Long total;

    private List<CompanyModel> result;
}
