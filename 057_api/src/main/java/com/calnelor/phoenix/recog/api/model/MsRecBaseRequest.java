package com.calnelor.phoenix.recog.api.model;

import java.util.List;
import java.util.Map;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Base of the recognition service's requests: who asks (user, group) and, filled in by the caller
 * from the user center, the orgs and tax numbers the user may see (taxsMap: the user's own,
 * taxsMapGroup: the whole group's, both keyed by tax number).
 */
@Data
@ApiModel(description = "请求体")
public class MsRecBaseRequest {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "用户名")
    private String createUser;

    @ApiModelProperty(value = "集团id")
    private Long groupId;

    @ApiModelProperty(value = "集团名称")
    private String groupName;

    @ApiModelProperty(value = "集团编码")
    private String groupCode;

    @ApiModelProperty(value = "用户所属组织id")
    private List<Long> orgIds;

    @ApiModelProperty(value = "用户所属组织编码")
    private List<String> orgCodes;

    @ApiModelProperty(value = "用户有权限的税号")
    private Map<String, MsCompanyModel> taxsMap;

    @ApiModelProperty(value = "集团下的税号")
    private Map<String, MsCompanyModel> taxsMapGroup;
}
