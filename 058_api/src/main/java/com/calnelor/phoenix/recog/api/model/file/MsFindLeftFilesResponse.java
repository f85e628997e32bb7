/*
 * Response typed with a list of FileInfoDto; it declares no fields of its own.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import java.util.List;

import lombok.Data;

@Data
public class MsFindLeftFilesResponse extends MsRecResponse<List<FileInfoDto>> {

}
