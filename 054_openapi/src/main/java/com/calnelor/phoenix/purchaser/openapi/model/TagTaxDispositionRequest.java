/*
 * Carries a list of tag tax dispositions.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 标签税务处置.
 */
@Data
public class TagTaxDispositionRequest {

    private List<TagTaxDisposition> tagTaxDispositionList;
}
