package in.ralnolin.lovecyclesfree.general;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component: joins the fragment entry points with the injectors of every fragment.
 *
 * Each fragment's injector joins this list once the fragment is in the build.
 */
public abstract class BaseFragment implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {

}
