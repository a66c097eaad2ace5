/*
 * A binder-backed proxy for the dynamic links service, handing its IBinder and the remote
 * interface descriptor to its base class.
 */
package app.dynamiclinks;

import android.os.IBinder;

import com.google.android.gms.internal.firebase_dynamic_links.zzb;

public final class DynamicLinksServiceProxy extends zzb implements DynamicLinksService {
    DynamicLinksServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
    }
}
