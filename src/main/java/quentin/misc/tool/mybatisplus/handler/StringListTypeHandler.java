/*
 * A MyBatis type handler that stores a List<String> in one string column as comma-joined text and
 * splits that text back into a list when reading. BaseTypeHandler calls setNonNullParameter only
 * for non-null lists, and calls the getNullableResult variant that matches each column access
 * style. SQL NULL and empty text both read back as an unmodifiable empty list.
 */
package quentin.misc.tool.mybatisplus.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.springframework.util.CollectionUtils;

public class StringListTypeHandler extends BaseTypeHandler<List<String>> {

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int i, List<String> strings, JdbcType jdbcType) throws SQLException {
        // ["a","b"] is written as "a,b", and an empty list as "", which reads back as an empty
        // list; an element that contains a comma comes back as several elements.
        preparedStatement.setString(i, ((CollectionUtils.isEmpty(strings)) ? "" : String.join(",",strings)));
    }

    @Override
    public List<String> getNullableResult(ResultSet resultSet, String columnName) throws SQLException {
        String str = resultSet.getString(columnName);
        if (resultSet.wasNull() || StringUtils.isEmpty(str)) {
            return Collections.emptyList();
        }
        // String.split drops trailing empty strings, so "a,b," reads as [a, b], while ",a" keeps a
        // leading empty element.
        return Arrays.stream(str.split(",")).collect(Collectors.toList());
    }

    @Override
    public List<String> getNullableResult(ResultSet resultSet, int index) throws SQLException {
        String str = resultSet.getString(index);
        if (resultSet.wasNull() || StringUtils.isEmpty(str)) {
            return Collections.emptyList();
        }
        return Arrays.stream(str.split(",")).collect(Collectors.toList());
    }

    @Override
    public List<String> getNullableResult(CallableStatement callableStatement, int index) throws SQLException {
        String str = callableStatement.getString(index);
        if (callableStatement.wasNull() || StringUtils.isEmpty(str)) {
            return Collections.emptyList();
        }
        return Arrays.stream(str.split(",")).collect(Collectors.toList());
    }
}
