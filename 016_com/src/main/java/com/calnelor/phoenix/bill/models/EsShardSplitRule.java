package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * One split rule of a sharded index: the field and the value it splits on.
 */
@Data
public class EsShardSplitRule {

    private String field;
    private String value;
}
