/*
 * A Redis key serializer that adds a prefix and a colon to string keys when writing and removes
 * them when reading. serialize adds the prefix unless the key already carries it, and deserialize
 * strips it and logs the result at info level. The prefix defaults to "app", and because the field
 * is public it can be changed after construction.
 */
package quentin.misc.tool.redis;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class MyStringRedisSerializer implements RedisSerializer<String> {

    private static final Logger log = LoggerFactory.getLogger(MyStringRedisSerializer.class);

    private final Charset charset;

    public String redisPrefix = "app";

    public MyStringRedisSerializer() {
        this(StandardCharsets.UTF_8);
    }

    /**
     * The prefix is set after delegating, because this(...) has to be the first statement and it
     * only takes the charset.
     */
    public MyStringRedisSerializer(String redisPrefix) {
        this(StandardCharsets.UTF_8);
        this.redisPrefix = redisPrefix;
    }

    public MyStringRedisSerializer(String redisPrefix, Charset charset) {
        this(charset);
        this.redisPrefix = redisPrefix;
    }

    public MyStringRedisSerializer(Charset charset) {
        Assert.notNull(charset, "Charset must not be null!");
        this.charset = charset;
    }

    @Override
    public String deserialize(@Nullable byte[] bytes) {
        if (null == bytes) {
            return null;
        }
        String saveKey = new String(bytes, charset);
        // A key without this prefix, such as one written by another application, is returned
        // unchanged.
        if (saveKey.startsWith(redisPrefix + ":")) {
            saveKey = saveKey.substring(redisPrefix.length() + 1);
        }
        log.info("saveKey:{}", saveKey);
        return saveKey;
    }

    @Override
    public byte[] serialize(@Nullable String key) {
        if (null == key) {
            // A null key becomes ":null", which is stored as "app:null" under the default prefix.
            key = ":null";
        }
        // With prefix "app": "app:user" is kept as is, ":user" becomes "app:user" and "user" also
        // becomes "app:user".
        if (key.startsWith(redisPrefix + ":")) {
            return key.getBytes(charset);
        }
        if (!key.startsWith(":")) {
            key = ":" + key;
        }
        return (redisPrefix + key).getBytes(charset);
    }

    @Override
    public Class<?> getTargetType() {
        return String.class;
    }
}
