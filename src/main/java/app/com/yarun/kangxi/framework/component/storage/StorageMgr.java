/*
 * Process-wide storage manager: one singleton owns a MemStorage map shared by all callers, and
 * each getSharedPStorage call wraps the same private preferences file. MemStorage keeps values
 * only for the life of the process. SharedPStorage writes primitives natively and other
 * serializable objects as prefixed Base64 text, which getObject turns back into objects. Both
 * treat saving null as removing the key.
 */
package app.com.yarun.kangxi.framework.component.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储管理：内存存储（进程内共享的键值）和 SharedPreferences 存储
 */
public class StorageMgr {

    /**
     * Every SharedPStorage reads and writes this one file.
     */
    private static final String PREFS_NAME = "kangxi_storage";

    private static StorageMgr sInstance;

    /**
     * Lives as long as the singleton, so its values vanish when the process ends.
     */
    private final MemStorage memStorage = new MemStorage();

    private StorageMgr() {
    }

    public static synchronized StorageMgr getInstance() {
        if (sInstance == null) {
            sInstance = new StorageMgr();
        }
        return sInstance;
    }

    public MemStorage getMemStorage() {
        return memStorage;
    }

    public SharedPStorage getSharedPStorage(Context context) {
        // Uses the application context so that no activity is held; returns a new wrapper on each
        // call, all over the same file.
        return new SharedPStorage(context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /**
     * 内存存储；保存 null 即删除该键
     */
    public static class MemStorage {
        /**
         * ConcurrentHashMap allows concurrent access but rejects null keys and values, which is
         * why saving null removes the key instead.
         */
        private final Map<String, Object> map = new ConcurrentHashMap<>();

        public void save(String key, Object value) {
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
        }

        public Object getObject(String key) {
            return map.get(key);
        }

        public String getString(String key) {
            Object value = map.get(key);
            // Any stored object is turned into text with toString.
            return value == null ? null : value.toString();
        }

        /**
         * 没有保存或不是数字时为 0
         */
        public int getInt(String key) {
            Object value = map.get(key);
            // Numbers that aren't ints are narrowed: a stored 2.7 gives 2, and a Long past the int
            // range wraps.
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        public boolean getBoolean(String key) {
            Object value = map.get(key);
            // False when the key is absent or its value is not a Boolean.
            return value instanceof Boolean && (Boolean) value;
        }
    }

    /**
     * SharedPreferences 存储；字符串、数字、布尔按原类型保存，其余可序列化对象序列化后以 Base64 保存，
     * 保存 null 即删除该键
     */
    public static class SharedPStorage {
        /**
         * Marks strings that hold a serialized object.
         */
        private static final String OBJECT_PREFIX = "obj:";

        private final SharedPreferences prefs;

        SharedPStorage(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void save(String key, Object value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Serializable) {
                editor.putString(key, OBJECT_PREFIX + serialize((Serializable) value));
            } else {
                // Values that can't be serialized are rejected before anything is written.
                throw new IllegalArgumentException("not serializable: " + value.getClass().getName());
            }
            // apply commits in memory at once and writes to disk in the background.
            editor.apply();
        }

        public String getString(String key) {
            Object value = prefs.getAll().get(key);
            // Returns any stored value as text, so a serialized object comes back as its prefixed
            // Base64 string.
            return value == null ? null : value.toString();
        }

        public long getLong(String key) {
            Object value = prefs.getAll().get(key);
            // Accepts ints stored through save as well as longs; anything else gives 0.
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }

        public boolean getBoolean(String key) {
            Object value = prefs.getAll().get(key);
            return value instanceof Boolean && (Boolean) value;
        }

        /**
         * 读回 save 存入的对象；没有保存或无法还原时为 null
         */
        public Object getObject(String key) {
            Object value = prefs.getAll().get(key);
            if (!(value instanceof String) || !((String) value).startsWith(OBJECT_PREFIX)) {
                // Plain values, including null and strings without the prefix, are returned as
                // stored.
                return value;
            }
            // NO_WRAP matches the encoding used in serialize, so the text has no line breaks.
            byte[] bytes = Base64.decode(((String) value).substring(OBJECT_PREFIX.length()), Base64.NO_WRAP);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // A class that has changed or is missing makes the read fail, and the method
                // returns null.
                return null;
            }
        }

        private static String serialize(Serializable value) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                // A nested field that isn't serializable fails here and surfaces from save as an
                // IllegalArgumentException, so nothing is stored.
                throw new IllegalArgumentException(e);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        }
    }
}
