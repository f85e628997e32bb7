package com.calnelor.phoenix.esutils.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * ES7 查询模型: 索引、父子类型、分组条件、分页与排序，由 EsPageQueryUtils 组装为查询。
 * Groups are OR-ed, the filters inside one group AND-ed.
 */
@Data
@ApiModel(description = "查询模型")
public class SearchModel implements Serializable {

    @ApiModelProperty(value = "索引名")
    private String index;

    @ApiModelProperty(value = "父文档类型（has_parent 查询用）")
    private String type;

    @ApiModelProperty(value = "子文档类型（has_child 查询用）")
    private String childType;

    @ApiModelProperty(value = "主表条件组")
    private List<List<SearchFilter>> groups;

    @ApiModelProperty(value = "子表条件组")
    private List<List<SearchFilter>> childGroups;

    @ApiModelProperty(value = "数据权限条件组")
    private List<List<SearchFilter>> authorizationGroups;

    /** The first page unless a caller sets one (the bill update reads page 1, then pages 2.. of 100). */
    @ApiModelProperty(value = "页码，从1开始")
    private Integer pageNo = 1;

    @ApiModelProperty(value = "页大小")
    private Integer pageSize = 100;

    @ApiModelProperty(value = "排序")
    private SearchSort sort;
}
