/*
 * Response for hierarchy regeneration, typed with Void, so no payload.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import lombok.Data;

@Data
public class MsReGenerateHierarchyResponse extends MsRecResponse<Void> {
}
