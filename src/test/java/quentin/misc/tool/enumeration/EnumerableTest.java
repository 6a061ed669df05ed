/*
 * Tests the static lookups on Enumerable and the default accessors it gives to enums. Constants
 * are found by numeric value or by name in any letter case, and a miss throws a RuntimeException
 * carrying the caller's message. The value and desc fields are read by reflection from whatever
 * enum implements the interface. Two small local enums supply those fields, and OrderByType
 * supplies the lookup and format cases.
 */
package quentin.misc.tool.enumeration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static quentin.misc.tool.mybatisplus.util.OrderByType.ORDER_BY_TYPE_1;
import static quentin.misc.tool.mybatisplus.util.OrderByType.ORDER_BY_TYPE_2;

import org.junit.jupiter.api.Test;

import quentin.misc.tool.mybatisplus.util.OrderByType;

class EnumerableTest {

    /**
     * Declares value and desc fields but no getters, so getValue and getDesc must come from the
     * interface defaults that read these fields.
     */
    enum Reflected implements Enumerable {
        SEVEN(7, "seven");

        final int value;
        final String desc;

        Reflected(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * Has a value field and no desc field, so getDesc has nothing to read and must fail.
     */
    enum WithoutDesc implements Enumerable {
        ONE;

        final int value = 1;
    }

    @Test
    void findsByValueOrByNameInAnyCaseElseThrowsTheGivenMessage() {
        assertSame(ORDER_BY_TYPE_2, Enumerable.getByValue(OrderByType.class, 2, "msg"));
        // The lowercase name still matches ORDER_BY_TYPE_1, which shows the name lookup ignores
        // case.
        assertSame(ORDER_BY_TYPE_1, Enumerable.getByName(OrderByType.class, "order_by_type_1", "msg"));
        assertEquals("no 9", assertThrows(RuntimeException.class,
                () -> Enumerable.getByValue(OrderByType.class, 9, "no 9")).getMessage());
        assertEquals("no x", assertThrows(RuntimeException.class,
                () -> Enumerable.getByName(OrderByType.class, "x", "no x")).getMessage());
    }

    @Test
    void readsValueAndDescFieldsByReflection() {
        assertEquals(7, Reflected.SEVEN.getValue());
        assertEquals("seven", Reflected.SEVEN.getDesc());
        assertEquals(1, WithoutDesc.ONE.getValue());
        // The failure is a RuntimeException with a fixed message, not a null result.
        assertEquals("枚举类型中缺少desc字段", assertThrows(RuntimeException.class, WithoutDesc.ONE::getDesc).getMessage());
    }

    @Test
    void formatsValueAndDesc() {
        // The joined form is the value, a colon, then the desc, with no spaces.
        assertEquals("2:按创建时间倒叙排列", ORDER_BY_TYPE_2.getValueAndDesc());
        assertEquals("{\"value\":2,\"desc\":\"按创建时间倒叙排列\"}", ORDER_BY_TYPE_2.getJsonObject().toJSONString());
    }
}
