/*
 * Lombok-generated value object holding two counts, with accessors and both constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class QueryBillExportCountDto implements Serializable {
    private Long mainCount;
    private Long itemCount;
}
