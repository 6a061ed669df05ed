/*
 * Tests MybatisPlusUtils on two jobs. It wraps text in SQL LIKE wildcards, where null input stays
 * null. It also adds an ORDER BY to a QueryWrapper, choosing the field and direction from the
 * OrderByType constant.
 */
package quentin.misc.tool.mybatisplus.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import org.junit.jupiter.api.Test;

class MybatisPlusUtilsTest {

    @Test
    void wrapsLikePatterns() {
        assertEquals("%x%", MybatisPlusUtils.convertLikeAll("x"));
        assertEquals("%x", MybatisPlusUtils.convertLikeLeft("x"));
        assertEquals("x%", MybatisPlusUtils.convertLikeRight("x"));
        assertNull(MybatisPlusUtils.convertLikeAll(null));
        assertNull(MybatisPlusUtils.convertLikeLeft(null));
        assertNull(MybatisPlusUtils.convertLikeRight(null));
    }

    @Test
    void ordersByTheTimeFieldOfEachType() {
        // Types 1 and 3 sort on the update field and types 2 and 4 on the create field. Types 1
        // and 2 sort descending, while 3 and 4 sort ascending.
        assertEquals(" ORDER BY update_time DESC", orderBy(OrderByType.ORDER_BY_TYPE_1));
        assertEquals(" ORDER BY create_time DESC", orderBy(OrderByType.ORDER_BY_TYPE_2));
        assertEquals(" ORDER BY update_time ASC", orderBy(OrderByType.ORDER_BY_TYPE_3));
        assertEquals(" ORDER BY create_time ASC", orderBy(OrderByType.ORDER_BY_TYPE_4));
        QueryWrapper<Object> wrapper = new QueryWrapper<>();
        // A null type returns the same wrapper with no ORDER BY added, so its segment stays empty.
        assertSame(wrapper, MybatisPlusUtils.orderBy(wrapper, "create_time", "update_time", null));
        assertEquals("", wrapper.getSqlSegment());
    }

    private static String orderBy(OrderByType type) {
        // getSqlSegment gives only the added fragment, which starts with a space.
        return MybatisPlusUtils.orderBy(new QueryWrapper<>(), "create_time", "update_time", type).getSqlSegment();
    }
}
