/*
 * Applies an expiry-status change to a channel sales bill. The body gives the bill number, group
 * ID and ext4/ext5 values. The bill is looked up by number within that group. Only those two
 * fields are then written to the found row by its ID.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.ChannelBillExpiredVo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协同账单更新过期状态
 */
@SQSListener(queueName = "phoenix-channel-bill-expired-change", attributeAll = true)
public class ChannelBillExpiredChangeListener extends BaseSQSListener {
    private static final Logger log = LoggerFactory.getLogger(ChannelBillExpiredChangeListener.class);
    private final BizOrderDataService bizOrderDataService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        // A body that parses to null is acknowledged and dropped.
        ChannelBillExpiredVo expiredVo = JsonUtils.writeFastJsonToObject(messageBody, ChannelBillExpiredVo.class);
        if (Objects.isNull(expiredVo)) {
            return true;
        }
        OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillNo(expiredVo.getBillNo(), expiredVo.getGroupId());
        if (Objects.isNull(salesbillEntity)) {
            // An unknown bill returns false, so the message is delivered again.
            return false;
        }
        // A fresh entity that carries only ext4 and ext5, so the selective update targets those
        // columns.
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setExt4(expiredVo.getExt4());
        updateEntity.setExt5(expiredVo.getExt5());
        // Keys the update with the stored row's ID and seller group, not the group ID from the
        // message.
        bizOrderDataService.updateByIdSelective(updateEntity, salesbillEntity.getSalesbillId(), salesbillEntity.getSellerGroupId());
        return true;
    }

    /**
     * Constructor injection of the data service.
     */
    public ChannelBillExpiredChangeListener(final BizOrderDataService bizOrderDataService) {
        this.bizOrderDataService = bizOrderDataService;
    }
}
