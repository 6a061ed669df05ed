/*
 * Tests MyStringRedisSerializer, which adds a namespace prefix to keys on write and strips it on
 * read. The no-argument serializer uses the prefix "app" and UTF-8, and a second constructor takes
 * a prefix and charset.
 */
package quentin.misc.tool.redis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MyStringRedisSerializerTest {

    private final MyStringRedisSerializer serializer = new MyStringRedisSerializer();

    @Test
    void prefixesEachKeyOnce() {
        assertEquals("app:k", new String(serializer.serialize("k"), StandardCharsets.UTF_8));
        // A leading colon is not doubled, and a key that already has the prefix is left as it is.
        assertEquals("app:k", new String(serializer.serialize(":k"), StandardCharsets.UTF_8));
        assertEquals("app:k", new String(serializer.serialize("app:k"), StandardCharsets.UTF_8));
        // null is written as the text "app:null" rather than rejected.
        assertEquals("app:null", new String(serializer.serialize(null), StandardCharsets.UTF_8));
        // With a custom charset, the whole prefixed key, prefix included, is encoded in that
        // charset.
        assertArrayEquals("shop:k".getBytes(StandardCharsets.UTF_16BE),
                new MyStringRedisSerializer("shop", StandardCharsets.UTF_16BE).serialize("k"));
    }

    @Test
    void deserializeStripsOnlyALeadingPrefix() {
        assertEquals("k", serializer.deserialize("app:k".getBytes(StandardCharsets.UTF_8)));
        // "myapp:" only contains "app:" in the middle, so nothing is stripped; only a leading
        // prefix is removed.
        assertEquals("myapp:k", serializer.deserialize("myapp:k".getBytes(StandardCharsets.UTF_8)));
        assertNull(serializer.deserialize(null));
    }
}
