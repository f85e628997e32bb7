package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import io.swagger.annotations.ApiModel;

import java.util.List;

import lombok.Data;

/**
 * @Description:两层list
 */
@ApiModel
@Data
public class MsFindRepeatFilesResponse extends MsRecResponse<List<List<FileInfoDto>>> {

}
