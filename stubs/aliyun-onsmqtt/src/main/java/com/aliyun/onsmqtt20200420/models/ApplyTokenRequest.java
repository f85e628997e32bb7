// Stand-in for Aliyun's onsmqtt20200420 SDK (not served): ApplyTokenRequest model, written from its callers.
package com.aliyun.onsmqtt20200420.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;

/**
 * Unlike the SDK's generated model, this stub has no static build(Map) factory, so only the
 * constructor and setters fill it.
 */
public class ApplyTokenRequest extends TeaModel {

    @NameInMap("Actions")
    public String actions;

    @NameInMap("ExpireTime")
    public Long expireTime;

    @NameInMap("InstanceId")
    public String instanceId;

    @NameInMap("Resources")
    public String resources;

    public ApplyTokenRequest setActions(String actions) {
        this.actions = actions;
        return this;
    }

    public String getActions() {
        return this.actions;
    }

    public ApplyTokenRequest setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public Long getExpireTime() {
        return this.expireTime;
    }

    public ApplyTokenRequest setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public ApplyTokenRequest setResources(String resources) {
        this.resources = resources;
        return this;
    }

    public String getResources() {
        return this.resources;
    }
}
