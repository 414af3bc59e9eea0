// Stand-in for LitePal 1.x's DataSupport (guolindev): model classes extend it to be stored in SQLite.
// Each class gets a table named after it (lower case) with an "id" primary key and one column per
// instance field of a storable type (String, numbers, boolean, char, Date; lower-case field name),
// made on first use and widened when fields are added. save() inserts (or updates a saved row),
// updateAll() writes the non-default fields into every row (or the rows matching its conditions),
// delete() removes the saved row; the static finders build SQL with ? parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final Set<Class<?>> READY = new HashSet<>();
    private static SQLiteDatabase readyDb;

    private long baseObjId;

    private boolean isSaved() {
        return baseObjId > 0;
    }

    // ---- instance operations ----

    public synchronized boolean save() {
        SQLiteDatabase db = db(getClass());
        ContentValues values = values(this, false);
        if (isSaved()) {
            int rows = db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            if (rows > 0) return true;
        }
        long id = db.insert(table(getClass()), null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    public synchronized int updateAll(String... conditions) {
        ContentValues values = values(this, true);
        if (values.size() == 0) return 0;
        return db(getClass()).update(table(getClass()), values, selection(conditions), args(conditions));
    }

    public synchronized int delete() {
        if (!isSaved()) return 0;
        int rows = db(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    // ---- static operations ----

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), selection(conditions), args(conditions));
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = new ClusterQuery().order("id asc").limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized int count(Class<?> modelClass) {
        Cursor cursor = db(modelClass).rawQuery("SELECT COUNT(*) FROM " + table(modelClass), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    // ---- helpers ----

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                // Fields of other types, such as associated models or lists, are skipped here.
                // LitePal 1.x maps such associations to columns or join tables.
                if (sqlType(field.getType()) == null) continue;
                // A field named id is never written or read here, so it keeps its Java value.
                // LitePal fills a model's id field with the row id after save and on find.
                if ("id".equalsIgnoreCase(field.getName())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    /** Opens the database and makes sure the class's table has a column for every field. */
    static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != readyDb) {
            READY.clear();
            readyDb = db;
        }
        if (READY.add(modelClass)) {
            String table = table(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            } finally {
                cursor.close();
            }
            for (Field field : fields(modelClass)) {
                String column = field.getName().toLowerCase();
                if (!existing.contains(column)) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType(field.getType()));
                }
            }
        }
        return db;
    }

    /** Field values by column; with skipDefaults, null/zero/false fields are left out (as updateAll does). */
    private static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            String column = field.getName().toLowerCase();
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (skipDefaults && isDefault(value)) continue;
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Character) {
                values.put(column, value.toString());
            } else if (value instanceof Number) {
                if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        if (value == null) return true;
        if (value instanceof Boolean) return !(Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() == 0;
        if (value instanceof Character) return (Character) value == 0;
        return false;
    }

    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName().toLowerCase());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) value = cursor.getString(index);
                else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
                else if (type == long.class || type == Long.class) value = cursor.getLong(index);
                else if (type == short.class || type == Short.class) value = cursor.getShort(index);
                else if (type == byte.class || type == Byte.class) value = (byte) cursor.getInt(index);
                else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
                else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
                else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
                else if (type == Date.class) value = new Date(cursor.getLong(index));
                else {
                    String s = cursor.getString(index);
                    value = s.isEmpty() ? '\0' : s.charAt(0);
                }
                field.set(model, value);
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from its table", e);
        }
    }
}
