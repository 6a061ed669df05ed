/*
 * Four sort options, by update or create time in either direction, each carrying a numeric value
 * and a desc; MybatisPlusUtils.orderBy switches on them.
 */
package quentin.misc.tool.mybatisplus.util;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import quentin.misc.tool.enumeration.Enumerable;

@ApiModel(value = "order_by_type", description = "排序方式")
public enum OrderByType implements Enumerable {

    ORDER_BY_TYPE_1(1, "按更新时间倒叙排列"),
    ORDER_BY_TYPE_2(2, "按创建时间倒叙排列"),
    ORDER_BY_TYPE_3(3, "按更新时间正序排列"),
    ORDER_BY_TYPE_4(4, "按创建时间正序排列");

    @EnumValue
    Integer value;
    String desc;

    OrderByType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * These overrides return the fields directly, replacing Enumerable's reflective lookup.
     */
    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
