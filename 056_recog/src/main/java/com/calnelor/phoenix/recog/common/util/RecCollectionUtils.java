package com.calnelor.phoenix.recog.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合工具
 *
 */
public class RecCollectionUtils {

    private RecCollectionUtils() {
    }

    /**
     * 将一个list均分成n个list,主要通过subList实现
     *
     * @param list 待均分的集合
     * @param partSize 每组的大小
     * @return 分组后的子列表集合
     */
    public static <T> List<List<T>> splitEqually(List<T> list, int partSize) {
        List<List<T>> totalList = new ArrayList<>();
        int size = list.size();
        // Whole parts plus one for a remainder. Size 10 with partSize 3 gives [0,3),[3,6),[6,9),[9,10).
        // Size 9 gives three chunks. An empty list gives no chunk.
        int count = (size + partSize - 1) / partSize;
        //截取开始索引
        int fromIndex = 0;
        //截取结束索引
        int toIndex = 0;
        for (int i = 0; i < count; i++) {
            int remainSize = size - toIndex;
            toIndex = fromIndex + (remainSize > partSize ? partSize : remainSize);
            // The chunks are subList views over the input list.
            List<T> subList = list.subList(fromIndex, toIndex);
            totalList.add(subList);
            fromIndex = toIndex;
        }
        return totalList;
    }
}
