package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * Interface for an implementation of sqlite database functionality.
 */
public interface SqlDatabase extends Closeable {


    /**
     * Begins a transaction.
     */
    void beginTransaction();

    /**
     * Executes a SQL statement with the given bind arguments.
     *
     * @param sql      the SQL statement
     * @param bindArgs the bind arguments
     */
    void execSql(String sql, Object[] bindArgs);

    /**
     * Runs a simple SQL query with no selection arguments.
     *
     * @param query The SQL query to execute.
     * @return A {@link Cursor} object, which is positioned before the first entry.
     */
    Cursor query(String query);

    /**
     * End a transaction.
     */
    void endTransaction();

    /**
     * Marks the current transaction as successful.
     */
    void setTransactionSuccessful();

    /**
     * Returns true if the database is opened.
     *
     * @return True if the database is opened.
     */
    boolean isOpen();

    /**
     * Returns the absolute path to the database file on disk.
     *
     * @return The absolute path to the database file on disk.
     */
    String getPath();

    /**
     * Returns list of full path to all database files.
     *
     * @return the list of absolute paths to all database files
     */
    List getAttachedDbs();

    /**
     * Returns whether database is in WAL mode or not.
     *
     * @return true if write-ahead-logging is set false otherwise
     */
    boolean isWriteAheadLogEnabled();

    /**
     * Takes only SQL text and no bind arguments, unlike execSql, so any value has to be written
     * into the string itself.
     */
    void execPragma(String sql);

    /**
     * Runs the given query and returns the result.
     *
     * @param supportQuery The query to run.
     * @return The result of the query.
     * @see #query(String)
     */
    Cursor queryWithSupportQuery(BaseForumCommentView supportQuery);

    /**
     * Compiles an SQL statement into a reusable pre-compiled statement object.
     *
     * @param sql SQL statement to be compiled
     * @return {@link SqlStatement} object for the compiled SQL statement.
     */
    SqlStatement compileStatement(String sql);

    /**
     * Runs the given query and returns the result, with cancellation support.
     *
     * @param supportQuery The query to run.
     * @param cancellationSignal A cancellation signal to send to the underlying driver.
     * @return The result of the query.
     * @see #queryWithSupportQuery(BaseForumCommentView)
     */
    Cursor queryWithSignal(BaseForumCommentView supportQuery, CancellationSignal cancellationSignal);
}
