/*
 * Declares a tree of components for Dagger to generate: the singleton root installs
 * ActivityRetainedC, whose modules install ActivityC and ViewModelC; ActivityC installs FragmentC
 * and ViewC, and FragmentC installs ViewWithFragmentC. Each child is reached through a builder
 * module that binds its Subcomponent.Builder to the matching Hilt builder interface, the type
 * Hilt's managers ask for. Each level carries its own Hilt scope, so an object scoped there lives
 * as long as that component instance.
 */
package in.ralnolin.lovecyclesfree.general;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application component that {@link InjectableApplication} builds: Dagger generates
 * {@code DaggerAppComponent} from it. It joins the component skeletons of this package
 * ({@link BaseCallbackHandler} singleton, {@link BaseHelper} activity-retained, {@link BaseActivity}
 * activity, {@link BaseFragment} fragment, {@link BaseHomeHandler} view) into the tree that Hilt's
 * component managers walk, and lists the modules that provide the app's objects.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        AppComponent.ActivityRetainedCBuilderModule.class,
        AppModule.class, NetworkBindings.class})
public abstract class AppComponent extends BaseCallbackHandler {

    // Outlives configuration changes of one activity; as parent of the activity and view-model
    // components, its bindings reach both.
    @ActivityRetainedScoped
    @Subcomponent(modules = {
            ActivityCBuilderModule.class,
            ViewModelCBuilderModule.class,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
            HiltWrapper_ActivitySavedStateHandleModule.class})
    public abstract static class ActivityRetainedC extends BaseHelper {
        // Dagger implements this builder; the methods Hilt calls to create the component come from
        // the extended Hilt interface.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    // One per activity; its modules install the fragment and view components beneath it.
    @ActivityScoped
    @Subcomponent(modules = {
            FragmentCBuilderModule.class,
            ViewCBuilderModule.class,
            HiltWrapper_ActivityModule.class,
            HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
    public abstract static class ActivityC extends BaseActivity {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    // One per fragment, beneath the activity component, so fragment bindings can use
    // activity-scoped ones.
    @FragmentScoped
    @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
    public abstract static class FragmentC extends BaseFragment {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    // For views placed directly in an activity; ViewWithFragmentC shares the ViewScoped annotation
    // but sits under FragmentC, a separate branch.
    @ViewScoped
    @Subcomponent
    public abstract static class ViewC extends BaseHomeHandler {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    // Implements Hilt's interfaces directly, as ViewModelC does.
    @ViewScoped
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    // The entry point HiltViewModelFactory reads view-model factories from; made per view model
    // under the retained component.
    @ViewModelScoped
    @Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
    public abstract static class ViewModelC implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    // Listed in the root's modules, this makes ActivityRetainedC a child of the root and lets the
    // root hand out its builder as ActivityRetainedComponentBuilder.
    @Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    // Installed by ActivityRetainedC, so activity components are its children.
    @Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    // Also installed by ActivityRetainedC, making view-model components siblings of activity
    // components.
    @Module(subcomponents = ViewModelC.class)
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    // Installed by ActivityC.
    @Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    // Installed by ActivityC.
    @Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    // Installed by FragmentC, so views inside a fragment reach fragment bindings.
    @Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }
}
