/*
 * Reports how many records a dispute completion updated; Lombok generates accessors.
 */
package com.calnelor.phoenix.bill.client.model.dispute;

import lombok.Data;

@Data
public class DisputeCompleteResult {

    /**更新的条数**/
    private Integer updatedCount;
}
