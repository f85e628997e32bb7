package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;

import java.util.List;

import lombok.Data;

/**
 * 查询数据权限接口返回参数
 */
@Data
public class MsGetDataPermissionResponse extends MsRecResponse<List<DataPermissionDto>> {

}
