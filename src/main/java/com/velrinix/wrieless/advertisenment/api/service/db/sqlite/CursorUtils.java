package com.velrinix.wrieless.advertisenment.api.service.db.sqlite;

import android.database.Cursor;

import com.velrinix.wrieless.advertisenment.api.service.db.AFinalDb;
import com.velrinix.wrieless.advertisenment.api.service.db.table.base.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Turns the current row of a cursor into a bean of the given class, column by field name. */
public class CursorUtils {

    /**
     * A null cursor gives null. The class needs a no-argument constructor. Each field is filled
     * from the column of the same name. A missing or NULL column leaves the field at its
     * constructor value.
     */
    public static <T> T getEntity(Cursor cursor, Class<T> clazz, AFinalDb db) throws Exception {
        if (cursor == null) {
            return null;
        }
        TableInfo table = TableInfo.get(clazz);
        T entity = clazz.newInstance();
        // Copied so that adding the id field leaves the list TableInfo shares unchanged.
        List<Field> fields = new ArrayList<Field>(table.getPropertyFields());
        if (table.getIdField() != null) {
            fields.add(table.getIdField());
        }
        for (Field field : fields) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            // A field of any other type is skipped and keeps its constructor value.
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                // The cursor has no byte getter, so the int is narrowed: 300 becomes 44.
                field.set(entity, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                // Booleans are stored as 1 or 0 (see SqlBuilder.valueOf); any non-zero value reads
                // as true.
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            }
        }
        return entity;
    }
}
