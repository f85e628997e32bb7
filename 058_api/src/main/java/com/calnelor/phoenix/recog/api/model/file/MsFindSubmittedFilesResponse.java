/*
 * Returns one page of submitted files as a DataGrid of FileInfoDto, matching the paged request.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.DataGrid;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

@Data
public class MsFindSubmittedFilesResponse extends MsRecResponse<DataGrid<FileInfoDto>> {
}
