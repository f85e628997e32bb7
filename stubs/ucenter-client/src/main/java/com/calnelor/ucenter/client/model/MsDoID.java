// Stand-in for the maker's ucenter client (not served): common header of a insert or delete request, written from its callers.
package com.calnelor.ucenter.client.model;

import lombok.Data;

@Data
public class MsDoID {

    private String appid;

    private String rid;

    private DoTypeEnum doType;

    private String operater;

    private String operaterid;

    /**
     * The operations the name of this header lists.
     */
    public enum DoTypeEnum {
        I, D
    }
}
