// Stand-in for the seller config service's client (not served): model MsConfigResponse, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsConfigResponse {

    private Result result;

    /**
     * The configs found.
     */
    @Data
    public static class Result {
        private List<MsConfigBean> itemDTOList;
    }
}
