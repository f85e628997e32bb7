/*
 * Pairs a head file id with the file ids added to it.
 */
package com.calnelor.phoenix.recog.api.model.file;

import lombok.Data;

import java.util.List;

@Data
public class HierarchyAdjInfo {

    private Long headFileId;
    private List<Long> addFileIds;
}
