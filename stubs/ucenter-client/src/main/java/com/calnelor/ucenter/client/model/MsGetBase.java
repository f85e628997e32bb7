// Stand-in for the maker's ucenter client (not served): common header of a read request, written from its callers.
package com.calnelor.ucenter.client.model;

import lombok.Data;

@Data
public class MsGetBase {

    private String appid;

    private String rid;
}
