/*
 * Carries a batch of payment warrants, each an ordered map of fields.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 缴款书.
 */
@Data
public class CoveringWarrantRequest {

    private List<CoveringWarrant> coveringWarrants;
}
