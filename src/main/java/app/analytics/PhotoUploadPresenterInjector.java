/*
 * Sets each of the presenter's three injectable fields directly: the data repository, the error
 * mapper and the media file resolver. All three are needed before upload is called, since its
 * callbacks use the mapper and the resolver.
 */
package app.analytics;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.MediaFileResolver;

public abstract class PhotoUploadPresenterInjector {

    public static void injectApiService(PhotoUploadPresenter presenter,
                                        DataRepository apiService) {
        presenter.apiService=apiService;
    }

    public static void injectErrorMapper(PhotoUploadPresenter presenter,
                                         ErrorMapper errorMapper) {
        presenter.errorMapper=errorMapper;
    }

    public static void injectStatusTracker(PhotoUploadPresenter presenter,
                                           MediaFileResolver statusTracker) {
        presenter.statusTracker=statusTracker;
    }
}
