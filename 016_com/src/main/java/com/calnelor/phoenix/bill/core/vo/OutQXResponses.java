package com.calnelor.phoenix.bill.core.vo;

import java.util.List;

import lombok.Data;

/**
 * Reply of the user center's outside-company list, read back from its JSON: the code, and one
 * entry per outside company the user may see, with its tenant and tax number.
 */
@Data
public class OutQXResponses {

    private Integer code;

    private List<ResultBean> result;

    @Data
    public static class ResultBean {

        private Long tenantId;

        private String taxNum;
    }
}
