package app.util;

public abstract class PopupCheckerFactory implements app.adapter.AdapterComponent {
    /**
     * The checker's fields stay null until PopupCheckerInjector assigns them.
     */
    public static PopupChecker createPopupChecker() {
        // Appel à un constructeur interne
        return new PopupChecker();
    }
}
