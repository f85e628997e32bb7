/*
 * Pairs the original figures with a requested change; @Valid validates each nested object, though
 * either may still be null.
 */
package com.calnelor.phoenix.rednotification.model.calculation;

import javax.validation.Valid;

import lombok.Data;

@Data
public class CalculationRequest {

    @Valid
    private CalculationData originalData;

    @Valid
    private CalculationUpdate updateData;
}
