package in.ralnolin.lovecyclesfree.task;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URL;

import app.account.LocalDataMigrator;

/**
 * Moves the older version's data files into the database off the main thread, as the current
 * home screen does through LocalDataMigrator (which also clears IsWriteFileToDBEnable).
 */
public class SyncDataTask extends AsyncTask<URL, Void, Void> {
    private final LocalDataMigrator migrator;

    public SyncDataTask(Context context) {
        migrator = new LocalDataMigrator(context);
    }

    @Override
    protected void onPreExecute() {
        migrator.initialize();
    }

    @Override
    protected Void doInBackground(URL... urls) {
        migrator.migrateLocalData();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        migrator.dismissAndReset();
    }
}
