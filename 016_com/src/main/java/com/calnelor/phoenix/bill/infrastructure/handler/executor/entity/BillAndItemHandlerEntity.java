/*
 * Carries sales bill entities and their item entities together as one handler input. Lombok
 * supplies accessors, a builder, a package-private all-args constructor and a private no-arg
 * constructor. Equality ignores the superclass.
 */
package com.calnelor.phoenix.bill.infrastructure.handler.executor.entity;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class BillAndItemHandlerEntity extends BaseHandlerEntity implements Serializable {

    private static final long serialVersionUID = -9002484378550718681L;

    private List<OrdSalesbillItemEntity> ordSalesBillItemEntities;

    private List<OrdSalesbillEntity> ordSalesBillEntities;
}
