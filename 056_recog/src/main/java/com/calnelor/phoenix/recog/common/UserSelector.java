/*
 * Decides whether a group follows the Zy-specific flow by checking whether its id is among the
 * group ids configured in ZySetting.
 */
package com.calnelor.phoenix.recog.common;

import com.calnelor.phoenix.recog.config.settings.ZySetting;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * name : UserSelector
 * describe :
 * 判断某个组是不是走 Zy 定制流程
 *
 */
@Component
public class UserSelector {

    @Autowired
    private ZySetting zySetting;

    public boolean isZy(Long groupId){
        return zySetting.getGroupIds().contains(groupId);
    }

}
