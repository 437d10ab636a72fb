// Stand-in for xUtils 2 (com.lidroid.xutils): a SELECT for DbUtils.findFirst/findAll; values go as SQL parameters.
package com.lidroid.xutils.db.sqlite;

public class Selector<T> {
    private final Class<T> entityType;
    private String where;
    private String[] args = new String[0];
    private String orderBy;
    private int limit;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Selector<T> where(String column, String op, Object value) {
        where = "\"" + column + "\" " + op + " ?";
        // A null value is bound as the text "null", where xUtils turns it into IS NULL.
        args = new String[] {String.valueOf(value)};
        return this;
    }

    public Selector<T> orderBy(String column, boolean desc) {
        orderBy = "\"" + column + "\"" + (desc ? " DESC" : "");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public String toSql(String table) {
        return "SELECT * FROM \"" + table + "\"" + (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy) + (limit > 0 ? " LIMIT " + limit : "");
    }

    public String[] getArgs() {
        return args;
    }
}
