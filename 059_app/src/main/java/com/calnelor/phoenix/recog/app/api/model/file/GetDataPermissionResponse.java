/*
 * Response whose RecResponse payload is the list of DataPermissionDto entries for the requested
 * purchasers.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.file.DataPermissionDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

import java.util.List;

@Data
public class GetDataPermissionResponse extends RecResponse<List<DataPermissionDto>> {
}
