/*
 * Adds resource rows to CommonResponse's code, message and trace id; equals and hashCode also
 * compare the inherited fields.
 */
package com.calnelor.phoenix.risk.dto;

import com.calnelor.phoenix.risk.external.CommonResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The user-center answer listing a user's resources.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsGetResourceListResponse extends CommonResponse {

    private List<MsSysResourceRow> result;
}
