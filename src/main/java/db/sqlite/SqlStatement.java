package db.sqlite;

/**
 * An interface representing a SQLite statement that can be bound.
 *
 * @see SqlDatabase#compileStatement(String)
 */
public interface SqlStatement extends SqlBinder {

    /**
     * Execute this SQL statement and return the ID of the
     * row inserted due to this call.
     *
     * @return the row ID of the inserted row.
     */
    long executeInsert();

    /**
     * Execute this SQL statement and return the number of rows affected.
     *
     * @return the number of rows affected by this SQL statement execution.
     */
    int executeUpdateDelete();
}
