/*
 * Holds a package-private list of SysConfigRule entries; it has no accessors, only a no-argument
 * constructor.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.sellerconfigext.SysConfigRule;

import java.util.List;

public class SysConfigRuleResponse{

    List<SysConfigRule> config ;
    public SysConfigRuleResponse(){
        super();
    }
}
