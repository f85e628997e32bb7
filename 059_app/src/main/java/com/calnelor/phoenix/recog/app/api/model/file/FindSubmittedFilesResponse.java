/*
 * Response type whose payload is a DataGrid of FileInfoDto entries, wrapped in the RecResponse
 * envelope with no fields added.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.DataGrid;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false leaves inherited RecResponse fields out of the generated equals and hashCode.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class FindSubmittedFilesResponse extends RecResponse<DataGrid<FileInfoDto>> {
}
