/*
 * Response counterpart to the list-based request, likewise typed with Void.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import lombok.Data;

@Data
public class MsReGenerateHierarchyResponse0 extends MsRecResponse<Void> {
}
