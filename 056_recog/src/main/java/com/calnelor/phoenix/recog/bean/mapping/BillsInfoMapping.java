/*
 * Declares a MapStruct mapper, registered as a Spring bean, that turns bill entities into
 * MsBillInfo client models.
 */
package com.calnelor.phoenix.recog.bean.mapping;

import com.calnelor.phoenix.pim.client.model.MsBillInfo;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * 票据账单转换器
 *
 */
@Mapper(componentModel = "spring")
public interface BillsInfoMapping {

    /**
     * Maps a list of entities into a list of client models, one element at a time.
     */
    List<MsBillInfo> copyToMsBillInfos(List<RecBillsInfoEntity> recBillsInfoEntity);
}
