// Stand-in for the maker's bss-external client (not served): group search response, written from its callers.
package com.calnelor.bss.external.client.model;

import java.util.List;

import lombok.Data;

@Data
public class SearchGroupListResponse {

    private List<GroupModel> result;
}
