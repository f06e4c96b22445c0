package com.velrinix.wrieless.advertisenment.api.service.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** One SQL statement with its bind arguments, in order. */
public class SqlInfo {
    private String sql;
    /**
     * Kept in the order of the ? marks they fill.
     */
    private final List<Object> bindArgs = new ArrayList<Object>();

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addValue(Object value) {
        bindArgs.add(value);
    }

    public Object[] getBindArgsAsArray() {
        return bindArgs.toArray();
    }

    /**
     * Null stays null. Every other value becomes its String.valueOf text, e.g. 5L gives "5".
     */
    public String[] getBindArgsAsStringArray() {
        String[] args = new String[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = bindArgs.get(i) == null ? null : String.valueOf(bindArgs.get(i));
        }
        return args;
    }
}
