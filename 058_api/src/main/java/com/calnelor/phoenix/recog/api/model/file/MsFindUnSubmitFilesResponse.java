/*
 * Returns the matching unsubmitted files as a plain List of FileInfoDto, without paging.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import lombok.Data;

import java.util.List;

@Data
public class MsFindUnSubmitFilesResponse extends MsRecResponse<List<FileInfoDto>> {
}
