package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * Order Order to view Conveter .
 */
@Mapper(
        config = GlobalConfig.class, uses = {DateConverter.class}
)
public abstract interface BizOrderToViewConverter {

    /**
     * convert to view model list.
     * @param salesbillEntities Entities
     * @return BizOrder vo models
     */
    List<OrdSalesbillVO> toOrdSalesbillVoList(List<OrdSalesbillEntity> salesbillEntities);

    // Each element goes through toOrdSalesbillItemVo, so a change to that method also changes this
    // list result.
    List<OrdSalesbillItemVO> toOrdSalesbillItemVoList(List<OrdSalesbillItemEntity> salesbillItemEntities);

    /**
     * convert to view model.
     * @param salesbillEntity Entity
     * @return BizOrder vo model
     */
    OrdSalesbillVO toOrdSalesbillVo(OrdSalesbillEntity salesbillEntity);

    /**
     * item BizOrder convert.
     *
     * @param salesbillItemEntity item ent.
     * @return vo
     */
    OrdSalesbillItemVO toOrdSalesbillItemVo(OrdSalesbillItemEntity salesbillItemEntity);

    /**
     * Convert to list of entities.
     * @param salesbillVOs VO list
     * @return Entity list
     */
    List<OrdSalesbillEntity> toOrdSalesbillEntitylList(List<OrdSalesbillVO> salesbillVOs);

    /**
     * bill item convert.
     * @param salesbillItemVOs item s
     * @return item e
     */
    List<OrdSalesbillItemEntity> toOrdSalesbillItemEntitylList(List<OrdSalesbillItemVO> salesbillItemVOs);

    /**
     * bill vo convert.
     * @param salesbillVO salesbillVO
     * @return salesbill ent
     */
    OrdSalesbillEntity toOrdSalesbillEntity(OrdSalesbillVO salesbillVO);

    /**
     * convert with entity p e.
     * @param salesbillItemVO item v
     * @return item e
     */
    OrdSalesbillItemEntity toOrdSalesbillItemEntity(OrdSalesbillItemVO salesbillItemVO);

    // The upload conversions declare no mappings. Properties are matched by name under the shared
    // GlobalConfig, with DateConverter available for date type conversions. A property renamed on
    // either side stops being copied.
    UploadBillMain convertToUploadBillMain(OrdSalesbillEntity salesbillEntity);

    UploadBillItems convertToUploadBillItems(OrdSalesbillItemEntity salesbillItemEntity);
}
