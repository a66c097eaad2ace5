package in.ralnolin.lovecyclesfree.general;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Application-wide component; it also injects {@link MayaApplication}.
 */
public abstract class BaseCallbackHandler implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent,
        SingletonComponent, ApplicationInjector, injection.ReceiverComponent, task.DataSyncTask.SyncManagerEntryPoint,
        app.metadata.MetaDataPresenter.Dependencies, scheduler.TierSyncScheduler.TierSyncEntryPoint {}
