package app.calendar3;

import in.ralnolin.lovecyclesfree.ui.components.commonview.PermissionCommonView;

/**
 * PermissionCommonViewBase casts the result of generatedComponent() to this type and calls it once.
 */
public interface PermissionViewInjector {
  void injectPermissionCommonView(PermissionCommonView permissionCommonView);
}
