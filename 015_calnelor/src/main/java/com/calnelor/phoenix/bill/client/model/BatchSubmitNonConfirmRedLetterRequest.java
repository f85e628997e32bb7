/*
 * Serializable batch request whose records are chosen by an all-selected flag, explicit include
 * and exclude ID lists, and search filter conditions.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BatchSubmitNonConfirmRedLetterRequest implements Serializable {

    private Boolean isAllSelected = null;

    /**
     * Only the no-args constructor keeps these empty-list defaults; the all-args constructor
     * stores whatever is passed, null included.
     */
    private List<Long> includes = new ArrayList<>();

    private List<Long> excludes = new ArrayList<>();

    private List<SearchFilter> conditions = null;

}
