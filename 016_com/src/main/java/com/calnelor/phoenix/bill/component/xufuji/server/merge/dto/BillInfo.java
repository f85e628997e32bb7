/*
 * Pairs one bill header with its item rows, the unit that the merge steps read and emit. Equality
 * and hashing cover both the header and the row list.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.dto;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 发票关联的实体
 */
public class BillInfo {

    /**
     * 发票
     */
    private OrdSalesbillEntity main;

    /**
     * 发票关联商品行
     */
    private List<OrdSalesbillItemEntity> items;

    /**
     * Both references are stored as given, so addItem on this instance also changes the caller's
     * list.
     */
    public BillInfo(OrdSalesbillEntity main, List<OrdSalesbillItemEntity> items) {
        this.main = main;
        this.items = items;
    }

    public BillInfo() {
    }

    /**
     * Creates a mutable list on first use, so an instance built with the no-argument constructor
     * can still take rows.
     */
    public void addItem(OrdSalesbillItemEntity item){
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public static BillInfo of(OrdSalesbillEntity main, List<OrdSalesbillItemEntity> items){
        return new BillInfo(main, items);
    }

    /**
     * Items compare with List.equals, so the same rows in a different order make two instances
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillInfo billInfo = (BillInfo) o;
        return Objects.equals(main, billInfo.main) &&
                Objects.equals(items, billInfo.items);
    }

    /**
     * This hash changes if rows are added after the instance is placed in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(main, items);
    }

    public OrdSalesbillEntity getMain() {
        return main;
    }

    public void setMain(OrdSalesbillEntity main) {
        this.main = main;
    }

    public List<OrdSalesbillItemEntity> getItems() {
        return items;
    }

    public void setItems(List<OrdSalesbillItemEntity> items) {
        this.items = items;
    }
}
