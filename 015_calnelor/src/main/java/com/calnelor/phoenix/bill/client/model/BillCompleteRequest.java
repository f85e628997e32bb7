/*
 * Request carrying a list of notice bill messages and a free-form header map from string keys to
 * objects; NON_NULL drops either from the JSON while it is null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(description = "")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillCompleteRequest {

    @ApiModelProperty("业务单信息")
    private List<NoticeBillMsg> noticeBillMsgList;

    /**
     * Values are typed as Object, so a reader must know each header's actual type before casting
     * it.
     */
    @ApiModelProperty(value = "相关属性")
    private Map<String, Object> headers;

    public List<NoticeBillMsg> getNoticeBillMsgList() {
        return noticeBillMsgList;
    }

    public void setNoticeBillMsgList(List<NoticeBillMsg> noticeBillMsgList) {
        this.noticeBillMsgList = noticeBillMsgList;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

}
