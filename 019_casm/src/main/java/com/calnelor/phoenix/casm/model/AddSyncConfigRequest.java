/*
 * Request body holding a list of tenant IDs; Lombok generates accessors and both constructors.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddSyncConfigRequest {

    private List<Long> tenantIds;

}
