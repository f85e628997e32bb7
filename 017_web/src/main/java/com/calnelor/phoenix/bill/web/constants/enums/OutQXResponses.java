package com.calnelor.phoenix.bill.web.constants.enums;

import java.util.List;

/**
 * Reply of the user center's outside-company list, read back from its JSON: the code, and one
 * entry per outside company the user may see.
 */
public class OutQXResponses {

    private Integer code;

    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String taxNum;

        public String getTaxNum() {
            return taxNum;
        }

        public void setTaxNum(String taxNum) {
            this.taxNum = taxNum;
        }
    }
}
