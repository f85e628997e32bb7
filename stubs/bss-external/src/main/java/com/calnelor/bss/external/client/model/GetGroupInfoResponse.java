// Stand-in for the maker's bss-external client (not served): group lookup response, written from its callers.
package com.calnelor.bss.external.client.model;

import lombok.Data;

@Data
public class GetGroupInfoResponse {

    private GroupModel result;
}
