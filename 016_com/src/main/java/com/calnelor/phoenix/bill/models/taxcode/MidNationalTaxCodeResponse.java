package com.calnelor.phoenix.bill.models.taxcode;

import lombok.Data;

import java.util.List;

/**
 * The tax service's answer to a national tax code query: its code, message and one result per
 * code asked.
 */
@Data
public class MidNationalTaxCodeResponse {

    private String code;

    private String message;

    private List<ResultBean> result;

    /**
     * One code's result: an error code and message, or the code's data.
     */
    @Data
    public static class ResultBean {

        private String errorCode;

        private String msg;

        private DataBean data;

        /**
         * A national tax code: its code, names, version, category, rates and whether it is a
         * leaf node and may be split.
         */
        @Data
        public static class DataBean {

            private String taxCode;

            private String taxName;

            private String taxShortName;

            private String taxCodeVersion;

            private String itemTypeCode;

            private Boolean isNode;

            private Boolean splitCode;

            private List<String> taxRateList;
        }
    }
}
