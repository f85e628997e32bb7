/*
 * Spring application event carrying a bill split request, the acting user, and the item lists
 * before and after splitting, for BillItemsSplitListener to process.
 */
package com.calnelor.phoenix.bill.listeners.event;

import com.calnelor.phoenix.bill.models.SplitBillWrapRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.context.ApplicationEvent;

/**
 * 业务单明细拆分事件
 *
 **/
@ToString(callSuper = false)
public class BillItemsSplitEvent extends ApplicationEvent {

    @Getter
    private SplitBillWrapRequest splitBillWrapRequest;

    @Getter
    private UserInfo userInfo;

    @Getter
    private List<OrdSalesbillItemEntity> sourceList;

    @Getter
    private List<OrdSalesbillItemEntity> targetList;

    /**
     * The only mutable field; the listener reads it into the success or failure notification text.
     */
    @Setter
    @Getter
    private String costTime;


    public BillItemsSplitEvent(UserInfo userInfo, SplitBillWrapRequest splitBillWrapRequest, List<OrdSalesbillItemEntity> sourceList, List<OrdSalesbillItemEntity> targetList) {
        // The event source is a fixed string rather than the publishing object.
        super("billItemSplitFinishEvent");
        this.userInfo = userInfo;
        this.splitBillWrapRequest = splitBillWrapRequest;
        this.sourceList = sourceList;
        this.targetList = targetList;
    }

}
