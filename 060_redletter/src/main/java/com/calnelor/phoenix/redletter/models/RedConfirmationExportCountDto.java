/*
 * A serializable pair of counts for an export, one for main records and one for item records.
 * Lombok supplies accessors and constructors.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedConfirmationExportCountDto implements Serializable {
    private Long mainCount;
    private Long itemCount;
}
