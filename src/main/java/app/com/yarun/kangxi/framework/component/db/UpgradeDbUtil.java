package app.com.yarun.kangxi.framework.component.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.com.yarun.kangxi.framework.utils.LogUtil;

/**
 * 按 assets 里的表结构文件建表和升级表。文件格式：
 * <pre>
 * &lt;database&gt;
 *   &lt;table name="表名"&gt;
 *     &lt;column name="列名" type="INTEGER PRIMARY KEY AUTOINCREMENT"/&gt;
 *   &lt;/table&gt;
 * &lt;/database&gt;
 * </pre>
 * 升级时新表照建，已有的表补上缺少的列，已有数据保留。
 */
public class UpgradeDbUtil {

    private static final String TAG = "UpgradeDbUtil";

    /**
     * Cached instance, tied to one application context.
     */
    private static UpgradeDbUtil sInstance;

    private final Context mContext;

    private UpgradeDbUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UpgradeDbUtil getInstance(Context context) {
        // Rebuilt when called with a context that belongs to a different application context.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UpgradeDbUtil(context);
        }
        return sInstance;
    }

    public void createTableFromXml(String fileName, SQLiteDatabase db) {
        // Tables are created in file order; an existing table is left untouched, even if its
        // columns differ.
        for (Map.Entry<String, List<String[]>> table : readTables(fileName).entrySet()) {
            db.execSQL(createSql(table.getKey(), table.getValue()));
        }
    }

    /**
     * @param version 当前的结构版本，只写入日志
     */
    public void upgradeTableFromXml(String fileName, SQLiteDatabase db, String version) {
        LogUtil.i(TAG, "upgrade tables to " + version);
        for (Map.Entry<String, List<String[]>> table : readTables(fileName).entrySet()) {
            Set<String> existing = existingColumns(db, table.getKey());
            if (existing.isEmpty()) {
                db.execSQL(createSql(table.getKey(), table.getValue()));
                continue;
            }
            for (String[] column : table.getValue()) {
                // Names are compared in lower case because SQLite column names are
                // case-insensitive.
                if (!existing.contains(column[0].toLowerCase())) {
                    // An added column takes the file's type text; existing rows get that column's
                    // default, which is null unless the type text sets one.
                    db.execSQL("ALTER TABLE " + table.getKey() + " ADD COLUMN " + column[0] + " " + column[1]);
                }
            }
        }
    }

    private static String createSql(String table, List<String[]> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            // For example, table t with [id, INTEGER PRIMARY KEY AUTOINCREMENT] and [name, TEXT]
            // gives "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT, name
            // TEXT)".
            sql.append(columns.get(i)[0]).append(' ').append(columns.get(i)[1]);
        }
        return sql.append(')').toString();
    }

    private static Set<String> existingColumns(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            // table_info rows carry cid, name, type, notnull, dflt_value and pk; only name is
            // needed here.
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * 表名 -> [列名, 类型] 列表，保持文件中的顺序
     */
    private Map<String, List<String[]>> readTables(String fileName) {
        Map<String, List<String[]>> tables = new LinkedHashMap<>();
        try (InputStream in = mContext.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Points at the column list of the most recent table tag; column tags that come before
            // any table are ignored.
            List<String[]> columns = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("table".equals(parser.getName())) {
                    columns = new ArrayList<>();
                    // A repeated table name replaces the earlier column list.
                    tables.put(parser.getAttributeValue(null, "name"), columns);
                } else if ("column".equals(parser.getName()) && columns != null) {
                    String type = parser.getAttributeValue(null, "type");
                    // A column without a type attribute becomes TEXT.
                    columns.add(new String[]{parser.getAttributeValue(null, "name"), type == null ? "TEXT" : type});
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // A missing file or bad XML is only logged. The tables read before the error are still
            // returned, and an empty map makes both public methods do nothing.
            LogUtil.e(TAG, e);
        }
        return tables;
    }
}
