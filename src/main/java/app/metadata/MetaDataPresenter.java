package app.metadata;

import android.content.Context;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The sync step for the metadata shared by all accounts. The server serves it in the same answer
 * as the account's metadata (GET v2/user/metadata), so this runs that fetch and keeps its time as
 * "MetaDataTS". It is made with new, so it takes the fetching presenter from the application's
 * component.
 */
public class MetaDataPresenter {
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface Dependencies {
        UserMetaDataPresenter userMetaDataPresenter();
    }

    private final Context context;
    private final String accountId;

    public MetaDataPresenter(Context context, String accountId) {
        this.context = context;
        this.accountId = accountId;
    }

    public void start() {
        if (context == null) {
            return;
        }
        UserMetaDataPresenter presenter = EntryPoints.get(context.getApplicationContext(), Dependencies.class).userMetaDataPresenter();
        presenter.timeStampKey = "MetaDataTS";
        presenter.init(context, accountId);
        presenter.sync();
    }
}
