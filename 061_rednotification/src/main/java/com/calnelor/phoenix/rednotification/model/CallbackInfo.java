/*
 * Carries the serial numbers of a callback and, for each serial number, the list of
 * red-notification ids tied to it. It is a plain mutable bean: getters return the same collections
 * the setters stored.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(description = "回调信息类")
public class CallbackInfo {

    @ApiModelProperty("调用税件流水号")
    private List<String> serialNos;

    /**
     * Keys are serial numbers and each value is a list of id strings. Nothing here ties the keys
     * to serialNos, so the two can differ.
     */
    @ApiModelProperty("流水号与红字id对应对象")
    private Map<String, List<String>> serialNoIdMap;

    public List<String> getSerialNos() {
        return serialNos;
    }

    public Map<String, List<String>> getSerialNoIdMap() {
        return serialNoIdMap;
    }

    public void setSerialNos(List<String> serialNos) {
        this.serialNos = serialNos;
    }

    public void setSerialNoIdMap(Map<String, List<String>> serialNoIdMap) {
        this.serialNoIdMap = serialNoIdMap;
    }
}
