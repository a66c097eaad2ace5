package app.calendar3;

import in.ralnolin.lovecyclesfree.ui.components.commonview.OverlayFullScreenView;

/**
 * OverlayFullScreenViewBase casts the result of generatedComponent() to this type and calls it once.
 */
public interface OverlayViewInjector {
  void injectOverlayFullScreenView(OverlayFullScreenView overlayFullScreenView);
}
