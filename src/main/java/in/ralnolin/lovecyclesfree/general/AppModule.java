package in.ralnolin.lovecyclesfree.general;

import dagger.Module;

/**
 * The application-wide objects that {@link AppComponent} provides. The provider modules of
 * {@code app.di} are Kotlin classes, which Dagger's Java processor cannot generate factories for,
 * so each of their providers is listed here and hands on to them.
 */
@Module
public final class AppModule {
}
