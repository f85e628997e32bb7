package com.calnelor.phoenix.seller.openapi.models;

import java.util.List;

import lombok.Data;

/**
 * The platform's answer to a national tax code query: a code ("TWTXZZ100" on success) and the
 * codes found.
 */
@Data
public class MidNationalTaxCodeResponse {

    private String code;

    private String message;

    private List<ResultBean> result;

    @Data
    public static class ResultBean {

        private String errorCode;

        private String msg;

        private DataBean data;

        @Data
        public static class DataBean {

            private String taxCodeVersion;

            private Boolean isNode;

            private String taxCode;

            private String taxName;

            private String taxShortName;

            private String itemTypeCode;

            private Boolean splitCode;

            private List<String> taxRateList;
        }
    }
}
