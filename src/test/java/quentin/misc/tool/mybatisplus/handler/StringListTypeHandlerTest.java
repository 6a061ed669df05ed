/*
 * Tests StringListTypeHandler against an in-memory H2 database. Lists are written through
 * setParameter and come back from getResult, read by column name, by column index, and from a
 * CallableStatement. The rows are read in id order, and each assertion depends on which row the
 * ResultSet cursor is on.
 */
package quentin.misc.tool.mybatisplus.handler;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.ibatis.type.JdbcType;
import org.junit.jupiter.api.Test;

class StringListTypeHandlerTest {

    private final StringListTypeHandler handler = new StringListTypeHandler();

    @Test
    void storesListsJoinedAndReadsThemBack() throws SQLException {
        // An unnamed in-memory H2 database lives only as long as this connection.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
            connection.createStatement().execute("create table t(id int, tags varchar(99))");
            insert(connection, 1, asList("a", "b", "c"));
            insert(connection, 2, emptyList());
            // A null list is bound as well; reading this third row back yields an empty list, not
            // null.
            insert(connection, 3, null);
            ResultSet rs = connection.createStatement().executeQuery("select tags from t order by id");
            assertTrue(rs.next());
            assertEquals("a,b,c", rs.getString(1));
            // The same row is read twice, by label and by index, to cover both getResult
            // overloads.
            assertEquals(asList("a", "b", "c"), handler.getResult(rs, "tags"));
            assertEquals(asList("a", "b", "c"), handler.getResult(rs, 1));
            assertTrue(rs.next());
            // An empty list is stored as an empty string, not as null.
            assertEquals("", rs.getString(1));
            assertEquals(emptyList(), handler.getResult(rs, "tags"));
            assertTrue(rs.next());
            assertEquals(emptyList(), handler.getResult(rs, 1));

            // concat returns "x,y", so the handler's split of a callable out-parameter must give
            // two elements.
            CallableStatement call = connection.prepareCall("{? = call concat('x', ',y')}");
            call.registerOutParameter(1, Types.VARCHAR);
            call.execute();
            assertEquals(asList("x", "y"), handler.getResult(call, 1));
        }
    }

    /**
     * Prepares one row with the id set directly and the tags column bound by the handler as
     * VARCHAR.
     */
    private void insert(Connection connection, int id, List<String> tags) throws SQLException {
        PreparedStatement insert = connection.prepareStatement("insert into t values (?, ?)");
        insert.setInt(1, id);
        handler.setParameter(insert, 2, tags, JdbcType.VARCHAR);
        insert.execute();
    }
}
