/*
 * Asks for counts grouped by the groupParam fields, over invoices matching paramGroups within the
 * given org ids and user group. Four fluent setters each assign a field and return this.
 * userGroupId has no fluent form, so a chain must call setUserGroupId separately or the field
 * stays null.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 按条件分组计数
 */
@Data
public class MsPimCountGroupByParamRequest {

    private List<Long> orgIds;

    private Long userGroupId;

    private List<String> fields;

    private List<String> groupParam;

    private List<MsPimInvoiceParamGroup> paramGroups;

    public MsPimCountGroupByParamRequest orgIds(List<Long> orgIds) {
        this.orgIds = orgIds;
        return this;
    }

    public MsPimCountGroupByParamRequest fields(List<String> fields) {
        this.fields = fields;
        return this;
    }

    public MsPimCountGroupByParamRequest groupParam(List<String> groupParam) {
        this.groupParam = groupParam;
        return this;
    }

    public MsPimCountGroupByParamRequest paramGroups(List<MsPimInvoiceParamGroup> paramGroups) {
        this.paramGroups = paramGroups;
        return this;
    }
}
