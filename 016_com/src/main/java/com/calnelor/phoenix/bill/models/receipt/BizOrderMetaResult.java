/*
 * Pairs a business object id with its type; it can be built with the builder, the setters or
 * either constructor.
 */
package com.calnelor.phoenix.bill.models.receipt;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class BizOrderMetaResult {
    private Long businessObjId;
    private String objType;
}
