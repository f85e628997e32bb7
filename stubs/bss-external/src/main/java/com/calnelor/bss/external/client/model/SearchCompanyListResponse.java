// Stand-in for the maker's bss-external client (not served): company search response, written from its callers.
package com.calnelor.bss.external.client.model;

import java.util.List;

import lombok.Data;

@Data
public class SearchCompanyListResponse {

    private Integer code;

    private List<CompanyModel> result;
}
