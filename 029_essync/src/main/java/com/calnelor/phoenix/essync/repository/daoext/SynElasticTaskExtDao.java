/*
 * MyBatis mapper whose one method inserts a whole list of failed-sync task rows in a single call.
 */
package com.calnelor.phoenix.essync.repository.daoext;

import com.calnelor.phoenix.essync.repository.model.SynElasticTaskEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SynElasticTaskExtDao {
    /**
     * 批量添加要重试的文档
     * @param entityList
     */
    int batchInsertFailDoc(List<SynElasticTaskEntity> entityList);
}
