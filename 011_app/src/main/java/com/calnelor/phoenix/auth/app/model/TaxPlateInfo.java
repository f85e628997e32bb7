/*
 * All, online and offline counts are stored as their own fields beside companyList, not computed
 * from it.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 税盘在线信息
 */
@Data
public class TaxPlateInfo {

    /** 总数 */
    private Integer countAll;

    /** 在线数 */
    private Integer countOnline;

    /** 离线数 */
    private Integer countOffline;

    private List<TaxPlateCompanyMain> companyList;
}
