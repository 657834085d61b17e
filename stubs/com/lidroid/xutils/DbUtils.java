// Stand-in for xUtils' DbUtils, written for this project: objects kept in SQLite, a table per class, its field id as the key.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private final Context mContext;

    private DbUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * xUtils keeps one DbUtils per database configuration and hands it back; this stub builds a
     * new object on each call, though all of them open the same xUtils.db file.
     */
    public static DbUtils create(Context context) {
        return new DbUtils(context);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        List<Field> fields = columns(entity.getClass());
        StringBuilder create = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[fields.size()];
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                String sep = i == 0 ? "" : ",";
                create.append(sep).append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
                // Only a field named id becomes the key here; xUtils also accepts _id or a field
                // annotated @Id and reads its table and column annotations, which this stub
                // ignores.
                if (f.getName().equals("id")) {
                    create.append(" PRIMARY KEY");
                }
                names.append(sep).append('"').append(f.getName()).append('"');
                marks.append(sep).append('?');
                args[i] = f.get(entity);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        SQLiteDatabase db = open();
        try {
            String table = table(entity.getClass());
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + create + ")");
            db.execSQL("INSERT OR REPLACE INTO " + table + " (" + names + ") VALUES (" + marks + ")", args);
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        SQLiteDatabase db = open();
        try {
            if (!exists(db, entityType)) {
                return null;
            }
            List<Field> fields = columns(entityType);
            Cursor c = db.rawQuery("SELECT * FROM " + table(entityType) + " WHERE id=?",
                    new String[]{String.valueOf(idValue)});
            try {
                if (!c.moveToFirst()) {
                    return null;
                }
                Constructor<T> ctor = entityType.getDeclaredConstructor();
                ctor.setAccessible(true);
                T entity = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(entity, read(c, i, f.getType()));
                    }
                }
                return entity;
            } finally {
                c.close();
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        SQLiteDatabase db = open();
        try {
            if (exists(db, entityType)) {
                db.execSQL("DELETE FROM " + table(entityType) + " WHERE id=?", new Object[]{idValue});
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase open() {
        return mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static boolean exists(SQLiteDatabase db, Class<?> type) {
        Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{table(type)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            int mod = f.getModifiers();
            // Fields of other types, such as Date, are silently skipped here, where xUtils stores
            // them through its column converters.
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }
}
