/*
 * MyBatis mapper that deletes the RecInvoicePlaneItemEntity rows sharing one planeId and inserts a
 * list of them in one statement; each call returns an affected-row count.
 */
package com.calnelor.phoenix.recog.repository.daoext;

import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneItemEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RecInvoicePlaneItemDaoExt extends BaseDao {

    int deletePlaneItemsByPlaneId(@Param("planeId") Long planeId);

    int insertPlaneItemsSelective(@Param("planeItems") List<RecInvoicePlaneItemEntity> planeItems);

}
