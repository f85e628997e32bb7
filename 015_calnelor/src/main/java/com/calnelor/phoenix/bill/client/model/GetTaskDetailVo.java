/*
 * The outer class only wraps the nested Result, which bundles one task, its subtasks and
 * pagination output; only Result has Lombok accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import com.xfrcpls.xcomponent.xtask.contract.model.Pagination;
import lombok.Data;

import java.util.List;

public class GetTaskDetailVo {
    @Data
    public static class Result {
        private TaskVo taskVo;
        private List<SubTaskVo> subTaskVos;
        private Pagination.Out pagination;
    }
}
