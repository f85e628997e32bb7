/*
 * Carries a group id together with a list of tag tax disposition entries to add in one request.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 标签税率处置新增请求
 */
@Data
public class MsAddTagTaxDispositionRequest {

    private Long groupId;

    private List<MsTagTaxDisposition> tagTaxDispositionList;
}
