// Stand-in for the maker's tenant-security library (not served): company interface, written from its implementer Company.
package com.calnelor.tenantsecurity.domain;

/**
 * A company the signed-in user may act for.
 */
public interface ICompany {

    long getCompanyId();

    String getTaxNum();

    long getOrgId();

    String getOrgCode();

    String getCompanyName();
}
