package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillHistoryExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * ord_auto_salesbill_history(自动开票人工介入表)表Dao
 */
@Mapper
public interface OrdAutoSalesbillHistoryDao extends BaseDao {

    /**
     * 通过指定条件，返回表中记录的总条数
     * @param example 条件类
     * @return 返回符合条件的记录的总条数
     */
    long countByExample(OrdAutoSalesbillHistoryExample example);

    /**
     * 通过主键，删除记录
     * @param id 主键id
     * @return 删除的记录条数
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 插入一条记录
     * @param record  数据模型
     * @return 插入的记录条数
     */
    int insert(OrdAutoSalesbillHistoryEntity record);

    /**
     * 插入一条记录，如果有空字段，将不进行插入
     * @param record 数据模型
     * @return 插入的记录条数
     */
    int insertSelective(OrdAutoSalesbillHistoryEntity record);

    /**
     * 通过条件，返回多个符合条件的数据模型
     * @param example 条件类
     * @return 返回符合条件的数据模型
     */
    List<OrdAutoSalesbillHistoryEntity> selectByExample(OrdAutoSalesbillHistoryExample example);

    /**
     * 通过主键id，返回数据模型
     * @param id 主键id
     * @return 数据模型
     */
    OrdAutoSalesbillHistoryEntity selectByPrimaryKey(Long id);

    /**
     * 实体更新数据，参数是 实体类和条件类，如果实体类属性有空不进行更新
     * @param record 数据模型
     * @param example 条件类
     * @return 更新的记录数
     */
    int updateByExampleSelective(@Param("record") OrdAutoSalesbillHistoryEntity record, @Param("example") OrdAutoSalesbillHistoryExample example);

    /**
     * 实体更新数据，参数是 实体类和条件类，不管实体类属性有没有空都进行更新
     * @param record 数据模型
     * @param example 条件类
     * @return 更新的记录数
     */
    int updateByExample(@Param("record") OrdAutoSalesbillHistoryEntity record, @Param("example") OrdAutoSalesbillHistoryExample example);

    /**
     * 通过实体类，更新表记录，属性不为空的才更新
     * @param record 数据模型
     * @return 更新的记录条数
     */
    int updateByPrimaryKeySelective(OrdAutoSalesbillHistoryEntity record);

    /**
     * 通过实体类，更新表记录，包含空字段
     * @param record 数据模型
     * @return 更新的记录条数
     */
    int updateByPrimaryKey(OrdAutoSalesbillHistoryEntity record);

    /**
     * 通过条件，返回一个离散的@Model
     * @param example 条件类
     */
    OrdAutoSalesbillHistoryEntity selectOneByExample(OrdAutoSalesbillHistoryExample example);
}
