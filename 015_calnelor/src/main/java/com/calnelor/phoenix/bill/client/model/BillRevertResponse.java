/*
 * Response listing a Boolean flag for each bill ID, with Lombok accessors and equality based only
 * on that list.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Objects;

@Getter
@Setter
public class BillRevertResponse extends BaseResponse {
    List<RedModel> billList;

    /**
     * Compares only billList, so the inherited code and message play no part: two responses that
     * differ only in code count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BillRevertResponse that = (BillRevertResponse) o;
        return Objects.equals(billList, that.billList);
    }

    @Override
    public int hashCode() {

        return Objects.hash(billList);
    }
    @Data
    public static class RedModel {
        private Long billId;
        private Boolean flag;
    }
}
