/*
 * One business order: its business attributes, its extended attributes and its detail lines.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import java.util.List;

import lombok.Data;

@Data
public class Bizorder {
    private BizorderBusinessAttrs businessAttrs;
    private List<BizorderDetail> details;
    private BizorderExtendedAttrs extendedAttrs;
}
