/*
 * Unit tests that build GoodsServiceImpl without a Spring context and check which failure message
 * a goods request gets. Only the user-info holder is injected. Every test expects a refusal, so
 * only the checks that run ahead of storage and look-up are exercised. Each test also shows which
 * check comes first when several values are wrong.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The checks a goods request fails before anything is stored or looked up.
 */
class GoodsServiceImplTest {

    private final GoodsServiceImpl service = new GoodsServiceImpl();

    @BeforeEach
    void wire() {
        // A fresh holder carries no user, so saveOrUpdate has to take the group and user ids from
        // the model itself.
        ReflectionTestUtils.setField(service, "userInfoHolder", new UserInfoHolder<UserInfo>());
    }

    @Test
    void withoutUserTheRequestMustNameGroupAndUser() {
        GoodsModel goods = new GoodsModel();
        // A group id that is not a number fails with the parse-error message before either id is
        // checked for zero.
        goods.setGroupId("abc");
        goods.setUserId("1");
        assertEquals("数据解析异常！", service.saveOrUpdate(goods).getMessage());
        // A group id of "0" counts as empty, and the group is checked before the user.
        goods.setGroupId("0");
        assertEquals("集团Id为空！", service.saveOrUpdate(goods).getMessage());
        goods.setGroupId("5");
        // With a valid group, a user id of "0" is refused as empty.
        goods.setUserId("0");
        assertEquals("用户Id为空！", service.saveOrUpdate(goods).getMessage());
    }

    @Test
    void thePriceMustBeAPositiveNumber() {
        GoodsModel goods = new GoodsModel();
        goods.setGroupId("5");
        goods.setUserId("1");
        // A price with a non-digit suffix fails as not numeric. A negative price parses but then
        // fails as not positive.
        goods.setUnitPrice("12元");
        assertEquals("单价必须是数字", service.saveOrUpdate(goods).getMessage());
        goods.setUnitPrice("-3");
        Response response = service.saveOrUpdate(goods);
        // The refusal shows in the response code as Response.Fail, not only in the message.
        assertEquals(Response.Fail, response.getCode());
        assertEquals("单价必须是正数", response.getMessage());
    }

    @Test
    void deleteNeedsTheGoodsIdAndDetailNeedsGroupAndCode() {
        // An empty model has no goods id, so delete refuses it at once.
        assertEquals("删除商品id，必须传入", service.delete(new GoodsModel()).getMessage());
        GoodsQueryModel query = new GoodsQueryModel();
        // queryDetail checks the tenant id before the goods code, so an empty query reports the
        // tenant first.
        assertEquals("租户id不能为空", service.queryDetail(query).getMessage());
        query.setGroupId(5L);
        assertEquals("商品编码不能为空", service.queryDetail(query).getMessage());
    }
}
