/*
 * Response to a hierarchy regeneration; its Void payload leaves only RecResponse's own fields.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

@Data
public class ReGenerateHierarchyResponse extends RecResponse<Void> {
}
