/*
 * Rejection request for the given apply ids, with an enum reason, a free-text reason and a
 * repeat-make flag.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.core.enums.BizOrderRejectReasonEnum;

import lombok.Data;

import java.util.List;

@Data
public class BizOrderRejectRequest {
    private List<Long> applyIds;

    private BizOrderRejectReasonEnum rejectReason;

    private String reason;

    private Boolean repeatMakeFlag;
}
