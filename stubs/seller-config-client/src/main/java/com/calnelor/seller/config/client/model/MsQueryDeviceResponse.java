// Stand-in for the seller config service's client (not served): model MsQueryDeviceResponse, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsQueryDeviceResponse {

    private Integer code;
    private Result result;

    /**
     * The devices found.
     */
    @Data
    public static class Result {
        private List<MsDeviceInfo> devices;
    }
}
