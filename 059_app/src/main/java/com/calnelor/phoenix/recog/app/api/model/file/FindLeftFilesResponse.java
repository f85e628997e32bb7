/*
 * Response to the remaining-files query, whose RecResponse payload is typed as a list of
 * FileInfoDto records.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

import java.util.List;

@Data
public class FindLeftFilesResponse extends RecResponse<List<FileInfoDto>> {
}
