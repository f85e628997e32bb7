/*
 * Void-typed response that carries no payload beyond what MsRecResponse defines.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsGenerateLevel1HierarchyResponse extends MsRecResponse<Void> {
}
