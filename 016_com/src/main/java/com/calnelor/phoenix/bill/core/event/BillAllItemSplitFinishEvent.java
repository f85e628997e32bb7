/*
 * Carries the user, a scale value, and the source and target sale-bill item lists of a whole-bill
 * split through Spring's event mechanism to listeners such as the history-tracing listener below.
 * The constructor fixes all four values, and the getters return those same field references.
 * Listeners therefore work on exactly the lists the publisher passed in.
 */
package com.calnelor.phoenix.bill.core.event;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.context.ApplicationEvent;

public class BillAllItemSplitFinishEvent extends ApplicationEvent {

    private UserInfo userInfo;
    private BigDecimal scaleValue;
    private List<OrdSalesbillItemEntity> sourceList;
    private List<OrdSalesbillItemEntity> targetList;

    public BillAllItemSplitFinishEvent(UserInfo userInfo,
                                       BigDecimal scaleValue,
                                       List<OrdSalesbillItemEntity> sourceList,
                                       List<OrdSalesbillItemEntity> targetList){
        // The event source is a fixed name string rather than the publishing object, so
        // getSource() cannot tell listeners who raised the event.
        super("billItemSplitFinishEvent");
        this.userInfo = userInfo;
        this.scaleValue = scaleValue;
        this.sourceList = sourceList;
        this.targetList = targetList;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BillAllItemSplitFinishEvent {\n");

        // The user and scale value are rendered as fastjson JSON text, while the two lists are
        // reported only by their sizes, which keeps the log line short for large splits.
        sb.append("    userInfo: ").append(toIndentedString(JSON.toJSONString(userInfo))).append("\n");
        sb.append("    scaleValue: ").append(toIndentedString(JSON.toJSONString(scaleValue))).append("\n");
        sb.append("    sourceList: ").append(toIndentedString(sourceList.size())).append("\n");
        sb.append("    targetList: ").append(toIndentedString(targetList.size())).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public BigDecimal getScaleValue() {
        return scaleValue;
    }

    public List<OrdSalesbillItemEntity> getSourceList() {
        return sourceList;
    }

    public List<OrdSalesbillItemEntity> getTargetList() {
        return targetList;
    }
}
