package com.velrinix.wrieless.advertisenment.api.service.db.table.base;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table layout of a bean class, read once from its annotations: the table name (@Table, else the
 * class name), the @Id field and the @Property fields, superclasses included. Kept per table name,
 * so a subclass shares the table (and its checked flag) of the class that names it.
 */
public class TableInfo {
    private static final HashMap<String, TableInfo> TABLES = new HashMap<String, TableInfo>();

    private final String tableName;
    private Field idField;
    private final List<Field> propertyFields = new ArrayList<Field>();
    /**
     * Only kept here. Being per table name, setting it for one class sets it for every class
     * sharing that table.
     */
    private boolean checkDatabese;

    private TableInfo(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table the dots of the class name become underscores, e.g. a.b.Ad gives a_b_Ad,
        // since a dot in SQL reads as a qualifier.
        tableName = table != null ? table.name() : clazz.getName().replace('.', '_');
        // Walks from the class itself up to Object. The subclass's @Id is met first, and it wins
        // over any further up.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are never columns, even when annotated.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // A field with both @Id and @Property counts only as the id.
                if (field.isAnnotationPresent(Id.class)) {
                    if (idField == null) {
                        field.setAccessible(true);
                        idField = field;
                    }
                } else if (field.isAnnotationPresent(Property.class)) {
                    field.setAccessible(true);
                    propertyFields.add(field);
                }
            }
        }
    }

    public static synchronized TableInfo get(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("table class is null");
        }
        Table table = clazz.getAnnotation(Table.class);
        String key = table != null ? table.name() : clazz.getName();
        TableInfo info = TABLES.get(key);
        if (info == null) {
            info = new TableInfo(clazz);
            TABLES.put(key, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public Field getIdField() {
        return idField;
    }

    /**
     * The shared list itself, not a copy, so a change here changes every statement built for the
     * table.
     */
    public List<Field> getPropertyFields() {
        return propertyFields;
    }

    public boolean isCheckDatabese() {
        return checkDatabese;
    }

    public void setCheckDatabese(boolean checkDatabese) {
        this.checkDatabese = checkDatabese;
    }
}
