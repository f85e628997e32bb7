/*
 * Request body that lists bills by id for abandonment, together with a free-text description.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AbandonBillByIdsRequest {
    private List<Long> billIdList;
    private String desc;
}
