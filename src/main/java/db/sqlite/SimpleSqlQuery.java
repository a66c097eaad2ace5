/*
 * Holds an SQL string and its positional arguments and binds them to a SqlBinder on request.
 * bindArguments walks the array in order, and bindArgument maps each Java type to one binder call.
 * For example, {"a", 5, null} becomes bindString(1, "a"), bindLong(2, 5) and bindNull(3).
 */
package db.sqlite;

/**
 * A wrapper for {@link BaseForumCommentView} that has bind arguments.
 */
public final class SimpleSqlQuery implements BaseForumCommentView {
    private final String sql;

    private final Object[] bindArgs;

    public SimpleSqlQuery(String query, Object[] bindArgs) {
        this.sql = query;
        this.bindArgs = bindArgs;
    }

    /**
     * Float widens to double, and Integer, Short and Byte widen to long; Boolean is stored as 1 or
     * 0. Any other type, such as Character, throws, leaving earlier arguments already bound.
     */
    private static void bindArgument(SqlBinder binder, int i, Object arg) {
        if (arg == null) {
            binder.bindNull(i);
        } else if (arg instanceof byte[]) {
            binder.bindBlob(i, (byte[]) arg);
        } else if (arg instanceof Float) {
            binder.bindDouble(i, (Float) arg);
        } else if (arg instanceof Double) {
            binder.bindDouble(i, (Double) arg);
        } else if (arg instanceof Long) {
            binder.bindLong(i, (Long) arg);
        } else if (arg instanceof Integer) {
            binder.bindLong(i, (Integer) arg);
        } else if (arg instanceof Short) {
            binder.bindLong(i, (Short) arg);
        } else if (arg instanceof Byte) {
            binder.bindLong(i, (Byte) arg);
        } else if (arg instanceof String) {
            binder.bindString(i, (String) arg);
        } else if (arg instanceof Boolean) {
            boolean bool = (Boolean) arg;
            binder.bindLong(i, bool ? 1 : 0);
        } else {
            throw new IllegalArgumentException(
                    "Cannot bind " + arg + " at index " + i + " Supported types: null, byte[],"
                            + " float, double, long, int, short, byte, string"
            );
        }
    }

    public static void bindArguments(SqlBinder binder, Object[] bindArgs) {
        // A null array, as the one-argument constructor passes, binds nothing.
        if (bindArgs == null) {
            return;
        }
        int count = bindArgs.length;
        for (int i = 0; i < count; i++) {
            Object arg = bindArgs[i];
            // SQLite bind indices start at 1.
            bindArgument(binder, i + 1, arg);
        }
    }

    @Override
    public void bindTo(SqlBinder binder) {
        bindArguments(binder, bindArgs);
    }

    @Override
    public String getSql() {
        return sql;
    }

    public SimpleSqlQuery(String query) {
        this(query, null);
    }
}
