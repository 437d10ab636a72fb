// Stand-in for xUtils 2 (com.lidroid.xutils): stores entity objects in SQLite, one table per class, values bound as SQL parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(DaoConfig config) {
        DbUtils dbUtils = create(config.context, config.dbName);
        // Only the version number is stored: unlike xUtils, a changed version calls no upgrade
        // listener and drops no tables.
        dbUtils.db.setVersion(config.dbVersion);
        return dbUtils;
    }

    /** dbName is a file name in the app's database folder, or a full path. */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(dbName.indexOf('/') >= 0 ? SQLiteDatabase.openOrCreateDatabase(dbName, null)
                : context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public void close() {
        db.close();
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        if (tables.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
        Field id = idField(type);
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            sql.append(sql.charAt(sql.length() - 1) == '(' ? "\"" : ", \"").append(column(f)).append("\" ")
                    .append(t == String.class ? "TEXT" : t == double.class || t == Double.class || t == float.class
                            || t == Float.class ? "REAL" : "INTEGER");
            if (f.equals(id)) {
                sql.append(autoIncrement(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        execute(sql.toString(), new Object[0]);
        tables.add(type);
    }

    public <T> T findFirst(Selector<T> selector) throws DbException {
        List<T> list = findAll(selector);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector<T> selector) throws DbException {
        Class<T> type = selector.getEntityType();
        createTableIfNotExist(type);
        String sql = selector.toSql(table(type));
        log(sql);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selector.getArgs());
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : columns(type)) {
                    int i = cursor.getColumnIndex(column(f));
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(entity, read(cursor, i, f.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void save(Object entity) throws DbException {
        insert(entity);
    }

    /** Inserts the entity and sets a generated int id back on it. */
    public void saveBindingId(Object entity) throws DbException {
        long rowId = insert(entity);
        Field id = idField(entity.getClass());
        if (id != null && autoIncrement(id) && rowId >= 0) {
            set(id, entity, rowId);
        }
    }

    public void update(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field id = keyOf(type);
        StringBuilder sql = new StringBuilder("UPDATE \"" + table(type) + "\" SET ");
        List<Object> args = new ArrayList<Object>();
        for (Field f : columns(type)) {
            if (!f.equals(id)) {
                sql.append(args.isEmpty() ? "\"" : ", \"").append(column(f)).append("\" = ?");
                args.add(get(f, entity));
            }
        }
        sql.append(" WHERE \"").append(column(id)).append("\" = ?");
        args.add(get(id, entity));
        execute(sql.toString(), args.toArray());
    }

    public void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field id = keyOf(type);
        execute("DELETE FROM \"" + table(type) + "\" WHERE \"" + column(id) + "\" = ?",
                new Object[] {get(id, entity)});
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }

    /** Returns the new row id. An int id left at 0 is not inserted, so SQLite generates it. */
    private long insert(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field id = idField(type);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field f : columns(type)) {
            Object value = get(f, entity);
            if (f.equals(id) && autoIncrement(f) && (value == null || ((Number) value).longValue() == 0)) {
                continue;
            }
            names.append(args.isEmpty() ? "\"" : ", \"").append(column(f)).append('"');
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(value);
        }
        return execute("INSERT INTO \"" + table(type) + "\" (" + names + ") VALUES (" + marks + ")", args.toArray());
    }

    private long execute(String sql, Object[] args) throws DbException {
        log(sql);
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < args.length; i++) {
                    Object v = args[i] instanceof Boolean ? ((Boolean) args[i] ? 1 : 0) : args[i];
                    if (v == null) {
                        statement.bindNull(i + 1);
                    } else if (v instanceof Double || v instanceof Float) {
                        statement.bindDouble(i + 1, ((Number) v).doubleValue());
                    } else if (v instanceof Number) {
                        statement.bindLong(i + 1, ((Number) v).longValue());
                    } else {
                        statement.bindString(i + 1, v.toString());
                    }
                }
                long rowId = sql.startsWith("INSERT") ? statement.executeInsert() : statement.executeUpdateDelete();
                if (allowTransaction) {
                    db.setTransactionSuccessful();
                }
                return rowId;
            } finally {
                statement.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d("DbUtils", sql);
        }
    }

    private static String table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        // Without a name, the table is called by the simple class name, where xUtils uses the full
        // class name with dots turned into underscores, so tables made by xUtils are not found.
        return table == null || table.name().length() == 0 ? type.getSimpleName() : table.name();
    }

    private static String column(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column == null || column.column().length() == 0 ? f.getName() : column.column();
    }

    /** Stored fields: non-static, non-transient, of a type SQLite holds; others are skipped. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // A field of any other type, such as Date or byte[], is silently not stored here,
                // where xUtils converts such types with its column converters.
                boolean storable = t == String.class || t == int.class || t == Integer.class || t == long.class
                        || t == Long.class || t == boolean.class || t == Boolean.class || t == double.class
                        || t == Double.class || t == float.class || t == Float.class;
                if (storable && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** The @Id field, else a field named "id"; null if there is none. */
    private static Field idField(Class<?> type) {
        Field named = null;
        for (Field f : columns(type)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
            if (f.getName().equals("id")) {
                named = f;
            }
        }
        return named;
    }

    private static Field keyOf(Class<?> type) throws DbException {
        Field id = idField(type);
        if (id == null) {
            throw new DbException(new IllegalArgumentException(type.getName() + " has no id"));
        }
        return id;
    }

    private static boolean autoIncrement(Field f) {
        return f.getType() == int.class || f.getType() == Integer.class || f.getType() == long.class
                || f.getType() == Long.class;
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field f, Object entity, long value) throws DbException {
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) {
                f.set(entity, (int) value);
            } else {
                f.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        }
        return cursor.getFloat(i);
    }
}
