/*
 * Generic data-access contract over an entity type and a criteria type. Most query and update
 * methods take a Consumer that fills criteria, plus a seller group id. Every method has a default
 * that returns 0 or null without touching storage. Implementations override only what they
 * support, and a caller hitting a non-overridden method silently gets 0 or null.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import java.util.List;
import java.util.function.Consumer;

public interface DataService<Entity, Criteria> {
    default long countByCondition(Consumer<Criteria> condition, Long sellerGroupId) {
        return 0;
    }

    /**
     * The default returns null rather than an empty list.
     */
    default List<Entity> selectByCondition(Consumer<Criteria> condition, Long sellerGroupId) {
        return null;
    }

    default Entity selectOneByCondition(Consumer<Criteria> condition, Long sellerGroupId) {
        return null;
    }

    default int updateByConditionSelective(Entity entity, Consumer<Criteria> condition, Long sellerGroupId) {
        return 0;
    }

    default int updateByIdSelective(Entity entity, Long id, Long sellerGroupId) {
        return 0;
    }

    default int updateByIdsSelective(Entity entity, List<Long> ids, Long sellerGroupId) {
        return 0;
    }

    default int batchInsert(List<Entity> entityList) {
        return 0;
    }

    default int insert(Entity entity) {
        return 0;
    }
}
