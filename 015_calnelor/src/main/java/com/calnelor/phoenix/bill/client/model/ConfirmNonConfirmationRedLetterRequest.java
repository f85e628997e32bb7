/*
 * Request listing red-letter ids to confirm, together with an issuer, a system flag and a
 * SplitType; Lombok generates its accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.bill.client.enums.SplitType;
import lombok.Data;

import java.util.List;

@Data
public class ConfirmNonConfirmationRedLetterRequest {

    private List<Long> redLetterIds;

    private String issuer;

    private Boolean isNaturalSystemFlag;

    private SplitType splitType;
}
