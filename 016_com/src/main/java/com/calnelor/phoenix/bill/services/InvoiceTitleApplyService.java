package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.repository.model.InvoiceTitleApplyEntity;

import java.util.List;

/**
 * Title applications are keyed by primitive long ids, so null ids cannot be passed. save is
 * overloaded: with an id it updates and returns nothing, and without an id it adds and returns an
 * OpenV2Response.
 */
public interface InvoiceTitleApplyService {

    /**
     * 根据抬头名称查询
     * @param poId
     * @param title
     * @return
     */
    List<InvoiceTitleApplyEntity> search(long poId, String title);

    /**
     * 内部接口使用-修改抬头申请内容
     * @param id
     */
    void save(long id, InvoiceTitleApplyRequest entity);

    /**
     * 开放接口使用-新增抬头申请
     * @param apply
     * @return
     */
    OpenV2Response save(InvoiceTitleApplyRequest apply);

    /**
     * 内部接口使用-单条删除
     * @param id
     */
    void delete(long id);

    /**
     * 发送财务处理队列MQ消息
     * @param billTitleMsg
     */
    void sendMessage(InvoiceTitleApplyRequest billTitleMsg);
}
