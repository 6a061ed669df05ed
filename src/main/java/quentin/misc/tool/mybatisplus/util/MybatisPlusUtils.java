/*
 * Static helpers for MyBatis-Plus queries: three of them wrap a value in SQL LIKE wildcards, and
 * one adds a sort chosen by OrderByType. A null input comes back as null, or as the unchanged
 * wrapper.
 */
package quentin.misc.tool.mybatisplus.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

public class MybatisPlusUtils {

    /**
     * The private constructor stops anyone from creating an instance of this helper class.
     */
    private MybatisPlusUtils() {

    }

    /**
     * 全模糊匹配
     */
    public static String convertLikeAll(String field) {
        if (null == field) {
            return null;
        }
        // For example, "abc" becomes "%abc%"; any % or _ already in the value is left as is and
        // works as a wildcard.
        return "%" + field + "%";
    }

    /**
     * 左匹配
     */
    public static String convertLikeLeft(String field) {
        if (null == field) {
            return null;
        }
        return "%" + field;
    }

    /**
     * 右匹配
     */
    public static String convertLikeRight(String field) {
        if (null == field) {
            return null;
        }
        return field + "%";
    }

    /**
     * 通用orderBy
     */
    public static QueryWrapper<?> orderBy(QueryWrapper<?> queryWrapper, String createTimeField, String updateTimeField, OrderByType orderByType) {
        // With no order type, the wrapper is returned without any sort.
        if (null == orderByType) {
            return queryWrapper;
        }
        // Types 1 and 2 sort newest first, by update time and by create time, and types 3 and 4
        // sort oldest first; the caller supplies the actual column names.
        switch (orderByType) {
            case ORDER_BY_TYPE_1:
                queryWrapper = queryWrapper.orderByDesc(updateTimeField);
                break;
            case ORDER_BY_TYPE_2:
                queryWrapper = queryWrapper.orderByDesc(createTimeField);
                break;
            case ORDER_BY_TYPE_3:
                queryWrapper = queryWrapper.orderByAsc(updateTimeField);
                break;
            case ORDER_BY_TYPE_4:
                queryWrapper = queryWrapper.orderByAsc(createTimeField);
                break;
            default:
                break;
        }
        return queryWrapper;
    }


}
