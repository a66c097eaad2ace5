package db.sqlite;

import java.io.Closeable;

/**
 * An interface representing a program that can be bound to SQLite statements.
 *
 * @see SqlStatement
 * @see SimpleSqlQuery
 */
public interface SqlBinder extends Closeable {
    /**
     * Every index is 1-based; SimpleSqlQuery passes array slot 0 as index 1.
     */
    public void bindLong(int index, long value);
    public void bindBlob(int index, byte[] value);
    public void bindNull(int index);
    public void bindString(int index, String value);
    public void bindDouble(int index, double value);
}
