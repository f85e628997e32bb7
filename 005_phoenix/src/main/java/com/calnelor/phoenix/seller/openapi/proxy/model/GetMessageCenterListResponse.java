package com.calnelor.phoenix.seller.openapi.proxy.model;

import java.util.List;

import lombok.Data;

/**
 * The message center's page of the user's messages; code "MSGCZZ0000" on success.
 */
@Data
public class GetMessageCenterListResponse {

    private String code;

    private String message;

    private ResultBean result;

    @Data
    public static class ResultBean {

        private Long total;

        private Integer unreadCount;

        private List<InBoxDetail> messages;
    }
}
