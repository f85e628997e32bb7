package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 物流模板
 */
@Data
public class MsLogisticsTemplateModel {

    private MsGoodsCountInfo goodsCountInfo;

    private List<MsGoodsItemInfo> goodsItemInfo;
}
