/*
 * Response whose RecResponse payload is the list of unsubmitted files as FileInfoDto entries.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;
import lombok.Data;

import java.util.List;

@Data
public class FindUnSubmitFilesResponse extends RecResponse<List<FileInfoDto>> {
}
