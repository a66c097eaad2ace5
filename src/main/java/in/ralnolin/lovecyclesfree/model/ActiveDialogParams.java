/*
 * Serializable bundle of a dialog's title, two description strings and four display flags. The
 * constructor sets all seven once, and getters read them back.
 */
package in.ralnolin.lovecyclesfree.model;

import java.io.Serializable;

public class ActiveDialogParams implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3613800296237534516L;

    private final String dialogTitle;

    private final String dialogDesc1;

    private final String dialogDesc2;

    private final boolean isBackgroundBasedOnTheme;

    private final boolean isVisibleActiveDialogDesc2;

    private final boolean isHideCloseButton;

    private final boolean isShowButtonFAQ;

    /**
     * The four booleans come first, then the title, the first description and the second
     * description. Because the flags share one type, swapping two of them still compiles.
     */
    public ActiveDialogParams(boolean isBackgroundBasedOnTheme, boolean isVisibleActiveDialogDesc2, boolean isHideCloseButton,
                              boolean isShowButtonFAQ, String dialogTitle, String dialogDesc1,
                              String dialogDesc2) {
        this.isBackgroundBasedOnTheme = isBackgroundBasedOnTheme;
        this.isVisibleActiveDialogDesc2 = isVisibleActiveDialogDesc2;
        this.isHideCloseButton = isHideCloseButton;
        this.isShowButtonFAQ = isShowButtonFAQ;
        this.dialogTitle = dialogTitle;
        this.dialogDesc1 = dialogDesc1;
        this.dialogDesc2 = dialogDesc2;
    }

    public String getDialogDesc1() {
        return dialogDesc1;
    }

    /**
     * Returned whatever isVisibleActiveDialogDesc2 holds; the getter does no filtering on that
     * flag.
     */
    public String getDialogDesc2() {
        return dialogDesc2;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public boolean isHideCloseButton() {
        return isHideCloseButton;
    }

    public boolean isShowButtonFAQ() {
        return isShowButtonFAQ;
    }

    public boolean isVisibleActiveDialogDesc2() {
        return isVisibleActiveDialogDesc2;
    }
}
