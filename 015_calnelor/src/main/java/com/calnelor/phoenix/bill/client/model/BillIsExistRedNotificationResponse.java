/*
 * Response carrying pairs of bill ID and existence flag. Equality and hashing use only that list
 * and ignore fields inherited from BaseResponse.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Objects;

/**
 * 返回根据账单ID 是否已配红
 *
 */
@Setter
@Getter
public class BillIsExistRedNotificationResponse extends BaseResponse {
    /**
     * Package-private field, still exposed through the class-level Lombok accessors.
     */
    List<RedModel> billList;

    @Data
    public static class RedModel {
        /**
         * 账单ID
         */
        private Long billId;
        /**
         * 是否存在,是否已配红
         */
        private Boolean exist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BillIsExistRedNotificationResponse that = (BillIsExistRedNotificationResponse) o;
        // Two null lists count as equal; otherwise elements are compared by RedModel's
        // Lombok-generated equals.
        return Objects.equals(billList, that.billList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(billList);
    }
}
