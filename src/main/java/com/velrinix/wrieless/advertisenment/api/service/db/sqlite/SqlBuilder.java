package com.velrinix.wrieless.advertisenment.api.service.db.sqlite;

import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.service.db.table.base.TableInfo;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Builds the SQL of AFinalDb from a bean's TableInfo. Values of an entity are bound as arguments;
 * the where and order clauses are the callers' own text and are appended as given.
 */
public class SqlBuilder {

    /**
     * The id column is left out when the id is null or a zero number, so AUTOINCREMENT assigns it.
     * Any other id is inserted as given.
     */
    public static SqlInfo buildInsertSql(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        SqlInfo info = new SqlInfo();
        Object id = valueOf(table.getIdField(), entity);
        if (id != null && !isZero(id)) {
            columns.append(table.getIdField().getName());
            marks.append('?');
            info.addValue(id);
        }
        for (Field field : table.getPropertyFields()) {
            // A comma goes in only after a first column, which may be the id.
            if (columns.length() > 0) {
                columns.append(',');
                marks.append(',');
            }
            columns.append(field.getName());
            marks.append('?');
            info.addValue(valueOf(field, entity));
        }
        info.setSql("INSERT INTO " + table.getTableName() + " (" + columns + ") VALUES (" + marks + ")");
        return info;
    }

    public static String buildDeleteSql(Class<?> clazz, String strWhere) {
        return "DELETE FROM " + TableInfo.get(clazz).getTableName() + where(strWhere);
    }

    /**
     * Null when the class has no property fields, since SET needs at least one column. The id is
     * never set here; the caller's where picks the rows.
     */
    public static SqlInfo getUpdateSqlAsSqlInfo(Object entity, String strWhere) {
        TableInfo table = TableInfo.get(entity.getClass());
        List<Field> fields = table.getPropertyFields();
        if (fields.isEmpty()) {
            return null;
        }
        SqlInfo info = new SqlInfo();
        StringBuilder sets = new StringBuilder();
        for (Field field : fields) {
            if (sets.length() > 0) {
                sets.append(',');
            }
            sets.append(field.getName()).append("=?");
            info.addValue(valueOf(field, entity));
        }
        info.setSql("UPDATE " + table.getTableName() + " SET " + sets + where(strWhere));
        return info;
    }

    public static String getCreatTableSQL(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append(" (");
        Field id = table.getIdField();
        sql.append(id != null ? id.getName() : "id").append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : table.getPropertyFields()) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        return sql.append(')').toString();
    }

    public static String getSelectSQL(Class<?> clazz) {
        return "SELECT * FROM " + TableInfo.get(clazz).getTableName();
    }

    public static String getSelectSQLByWhere(Class<?> clazz, String strWhere) {
        return getSelectSQL(clazz) + where(strWhere);
    }

    public static SqlInfo getSelectSqlAsSqlInfo(Class<?> clazz, Object idValue) {
        TableInfo table = TableInfo.get(clazz);
        if (table.getIdField() == null || idValue == null) {
            return null;
        }
        SqlInfo info = new SqlInfo();
        info.setSql(getSelectSQL(clazz) + " WHERE " + table.getIdField().getName() + "=?");
        info.addValue(idValue);
        return info;
    }

    /**
     * A null or empty where adds no WHERE, so the statement covers every row of the table.
     */
    private static String where(String strWhere) {
        return TextUtils.isEmpty(strWhere) ? "" : " WHERE " + strWhere;
    }

    private static boolean isZero(Object id) {
        return id instanceof Number && ((Number) id).longValue() == 0;
    }

    /**
     * Booleans become 1 or 0 to match their INTEGER column. A null field or an unreadable value
     * gives null.
     */
    private static Object valueOf(Field field, Object entity) {
        if (field == null) {
            return null;
        }
        try {
            Object value = field.get(entity);
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1 : 0;
            }
            return value;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Every other type, char and any object included, is declared TEXT.
     */
    private static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
