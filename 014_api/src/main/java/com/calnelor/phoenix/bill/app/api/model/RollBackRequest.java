/*
 * Request carrying only a Long id; Lombok generates its accessors.
 */
package com.calnelor.phoenix.bill.app.api.model;

import lombok.Data;

@Data
public class RollBackRequest {
    private Long id;
}
