/*
 * Checks that FastJsonEnumSerializer, used as a field serializer, writes Enumerable constants as
 * objects. Each such object holds a value and a desc, and this applies both to single fields and
 * to each element of a list. An enum that does not implement Enumerable is written as its plain
 * name.
 */
package quentin.misc.tool.enumeration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static quentin.misc.tool.mybatisplus.util.OrderByType.ORDER_BY_TYPE_1;
import static quentin.misc.tool.mybatisplus.util.OrderByType.ORDER_BY_TYPE_3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import quentin.misc.tool.mybatisplus.util.OrderByType;

class FastJsonEnumSerializerTest {

    /**
     * A plain enum that does not implement Enumerable, used to exercise the fallback path.
     */
    enum Color { RED }

    public static class Bean {
        @JSONField(serializeUsing = FastJsonEnumSerializer.class)
        public OrderByType type = ORDER_BY_TYPE_1;
        @JSONField(serializeUsing = FastJsonEnumSerializer.class)
        public List<OrderByType> types = Arrays.asList(ORDER_BY_TYPE_1, ORDER_BY_TYPE_3);
        @JSONField(serializeUsing = FastJsonEnumSerializer.class)
        public Color color = Color.RED;
    }

    @Test
    void writesEnumerablesAsValueAndDescAndOtherEnumsByName() {
        // Keys appear in alphabetical order (color, type, types), and the list is written element
        // by element in its original order.
        assertEquals("{\"color\":\"RED\",\"type\":{\"value\":1,\"desc\":\"按更新时间倒叙排列\"},"
                + "\"types\":[{\"value\":1,\"desc\":\"按更新时间倒叙排列\"},{\"value\":3,\"desc\":\"按更新时间正序排列\"}]}",
                JSON.toJSONString(new Bean()));
    }
}
