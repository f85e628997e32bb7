package com.calnelor.phoenix.recog.repository.daoext;

import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The example is passed unwrapped and read by property name, while updateBillCode wraps its entity
 * as "entity". Its SQL must therefore prefix fields with "entity.". The deletes and bulk updates
 * also bind a userId.
 */
@Mapper
public interface RecInvoiceDaoExt extends BaseDao {

    /**
     * 根据无code的发票筛选
     * @param example
     * @return
     */
    List<RecInvoiceEntity> selectDuplicateByExample(RecInvoiceExample example);

    /**
     * 已提交状态下修改发票代码号码
     * @param entity
     * @return
     */
    Integer updateBillCode(@Param("entity") RecInvoiceEntity entity);

    /**
     * 根据invoice删除车辆信息
     * @param invoiceIds 发票ids
     * @param userId
     * @return
     */
    Integer deleteVehiclesByInvoiceIds(
            @Param("invoiceIds") List<Long> invoiceIds,
            @Param("userId") Long userId);

    /**
     * 根据file删除发票信息
     * @param fileIds
     * @param userId
     * @return
     */
    Integer deleteInvoicesByFileIds(
            @Param("fileIds") List<Long> fileIds,
            @Param("userId") Long userId);

    /**
     * 已提交-相同id 更新发票代码号码
     * @param invoices
     * @param userId
     * @return
     */
    Integer updateBillCodes(
            @Param("invoices") List<RecInvoiceEntity> invoices,
            @Param("userId") Long userId);

    /**
     * 更新bizTag
     * @param invoice
     * @param fileIds
     * @param userId
     * @return
     */
    Integer updateBizTag(
            @Param("invoice") RecInvoiceEntity invoice,
            @Param("fileIds") List<Long> fileIds,
            @Param("userId") Long userId);
}
