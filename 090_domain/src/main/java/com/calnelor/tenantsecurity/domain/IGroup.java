// Stand-in for the maker's tenant-security library (not served): group interface, written from its implementer Group.
package com.calnelor.tenantsecurity.domain;

/**
 * A user group of a tenant.
 */
public interface IGroup {

    long getId();

    long getTenantId();

    String getName();
}
