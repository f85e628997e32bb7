// Stand-in for the maker's xplatdata library (not served): base of MyBatis entities, written from its callers.
package com.calnelor.xplatdata.base;

import java.io.Serializable;

/**
 * Holds the primary key id; the entities add their columns, equals and hashCode.
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
