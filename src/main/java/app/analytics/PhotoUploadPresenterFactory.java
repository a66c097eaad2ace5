/*
 * Returns a new PhotoUploadPresenter with all three injectable fields unset.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class PhotoUploadPresenterFactory implements AdapterComponent {
    public static PhotoUploadPresenter createPresenter() {
        return new PhotoUploadPresenter();
    }

}
