/*
 * Bundles red-notification messages with the operation that produced them, so a receiver can write
 * results back according to operationType. originStatus maps a Long id to its earlier Integer
 * status.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(description = "红字信息回填类")
public class RedNoDistribution {

    @ApiModelProperty(value = "操作类型", notes = "1 申请 2 同步 3 撤销 4 删除")
    private Integer operationType;

    private List<RedNotificationMainVO> messages;

    /**
     * Its annotation says it matters only for synchronisation, which is operationType 2. Nothing
     * here checks the type or clears the map for other types.
     */
    @ApiModelProperty(value = "原始状态", notes = "只有类型为同步时才有用")
    private Map<Long, Integer> originStatus;

    public Integer getOperationType() {
        return operationType;
    }

    public List<RedNotificationMainVO> getMessages() {
        return messages;
    }

    public Map<Long, Integer> getOriginStatus() {
        return originStatus;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public void setMessages(List<RedNotificationMainVO> messages) {
        this.messages = messages;
    }

    public void setOriginStatus(Map<Long, Integer> originStatus) {
        this.originStatus = originStatus;
    }
}
