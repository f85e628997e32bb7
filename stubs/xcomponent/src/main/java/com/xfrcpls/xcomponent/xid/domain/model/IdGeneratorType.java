// Stand-in for the xcomponent xid library (not served): the kinds of id generator its callers ask for.
package com.xfrcpls.xcomponent.xid.domain.model;

public enum IdGeneratorType {
    Snowflake
}
