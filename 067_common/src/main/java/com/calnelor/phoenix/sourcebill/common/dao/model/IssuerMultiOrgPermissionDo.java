/*
 * Holds up to ten issuer org ids in fixed slots. Equality also includes the inherited Model fields
 * through callSuper.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model;

import com.xfrcpls.xcomponent.xmodel.core.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开票方-多公司单元DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class IssuerMultiOrgPermissionDo extends Model {

    /**
     * The slots are separate nullable fields, not a list, so callers fill or read them one at a
     * time.
     */
    private Long issuerOrgIdOne;

    private Long issuerOrgIdTwo;

    private Long issuerOrgIdThree;

    private Long issuerOrgIdFour;

    private Long issuerOrgIdFive;

    private Long issuerOrgIdSix;

    private Long issuerOrgIdSeven;

    private Long issuerOrgIdEight;

    private Long issuerOrgIdNine;

    private Long issuerOrgIdTen;
}
