/*
 * Holds typed references to the views of the R.layout.add_notes_fragment layout so callers can
 * reach them without searching again. inflate builds that layout, attaches it to a parent if
 * asked, and passes the root to bind. bind looks up 37 child ids one after another and builds the
 * object only when every lookup returns a view; otherwise it throws with the resource name of the
 * first id it could not find. The private constructor only stores what bind found, so an instance
 * exists only after a fully successful bind, and getRootView hands back the RelativeLayout root
 * for display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances never change after construction: every field is final and set once in the constructor.
 * The constructor is called only from bind, and only after each lookup has passed its null check,
 * so every reference an instance holds is non-null.
 */
public final class AddNotesFragmentBinding {
    /**
     * Public field names are the layout ids in lower camel case (add_notes_info_button gives
     * addNotesInfoButton, clear_Layout gives clearLayout), while ids already written in camel
     * case, such as notesLayout, keep their form; bind searches by those ids, not by the field
     * names.
     */
    public final ImageView addNotesInfoButton;
    public final NestedScrollView addNotesNestedScrollView;
    /**
     * Declared as plain View, so bind stores whatever widget carries blank_view without a cast,
     * and any view type is accepted under that id.
     */
    public final View blankView;
    public final Button btnClear;
    public final CheckBox checkboxMucus;
    public final RelativeLayout clearLayout;
    public final FrameLayout flNotesEditText;
    public final SeekBar flowStrengthSeekBar;
    public final LinearLayout flowStrengthSeekBarLayout;
    public final ImageView imageDivider;
    public final ImageView imgLove;
    public final ImageView imgMucus;
    public final ImageView imgNotes;
    public final ImageView imgPill;
    public final ImageView imgTemp;
    public final ImageView imgWeight;
    public final RelativeLayout layoutNotesPage;
    public final LinearLayout llNotesPremiumBannerView;
    public final LinearLayout loveLayout;
    public final RelativeLayout loveParentLayout;
    public final CheckBox loveStatusCheckbox;
    public final LinearLayout mucusLayout;
    /**
     * Typed as the custom CustomTextView rather than TextView, so bind casts to that class, and a
     * plain TextView placed under mucus_type would fail the cast with a ClassCastException, not
     * with the missing-view error.
     */
    public final CustomTextView mucusType;
    public final EditText notesEditText;
    public final ImageView notesImagePremiumDivider;
    public final RelativeLayout notesLayout;
    /**
     * Another custom widget type; a view with the notesPremiumBannerView id that is not a
     * PremiumBannerView fails at bind's cast.
     */
    public final PremiumBannerView notesPremiumBannerView;
    public final LinearLayout pillLayout;
    public final CustomTextView pillOffset;
    /**
     * pillOffset above and pillStatusCheckbox here follow the same rule as the other typed fields:
     * the view found under the id must be of exactly this class or a subclass, or the cast in bind
     * throws.
     */
    public final CheckBox pillStatusCheckbox;
    public final TextView protectedUnprotectedTextView;
    /**
     * Private and reachable only through getRootView; it is the same object bind received, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final EditText tempEditText;
    public final LinearLayout tempLayout;
    public final TextView txtFlowStrength;
    public final TextView txtFlowStrengthValue;
    public final EditText weightEditText;
    public final LinearLayout weightLayout;

    /**
     * Private, so instances come only from bind or from inflate, which calls bind. The parameters
     * follow the field order used in bind's final call, and many share a type (there are nine
     * ImageView and five RelativeLayout parameters in all), so swapping two of the same type would
     * still compile but would point fields at the wrong views.
     */
    private AddNotesFragmentBinding(RelativeLayout rootView, ImageView addNotesInfoButton, NestedScrollView addNotesNestedScrollView, View blankView, Button btnClear, CheckBox checkboxMucus, RelativeLayout clearLayout, FrameLayout flNotesEditText, SeekBar flowStrengthSeekBar, LinearLayout flowStrengthSeekBarLayout, ImageView imageDivider, ImageView imgLove, ImageView imgMucus, ImageView imgNotes, ImageView imgPill, ImageView imgTemp, ImageView imgWeight, RelativeLayout layoutNotesPage, LinearLayout llNotesPremiumBannerView, LinearLayout loveLayout, RelativeLayout loveParentLayout, CheckBox loveStatusCheckbox, LinearLayout mucusLayout, CustomTextView mucusType, EditText notesEditText, ImageView notesImagePremiumDivider, RelativeLayout notesLayout, PremiumBannerView notesPremiumBannerView, LinearLayout pillLayout, CustomTextView pillOffset, CheckBox pillStatusCheckbox, TextView protectedUnprotectedTextView, EditText tempEditText, LinearLayout tempLayout, TextView txtFlowStrength, TextView txtFlowStrengthValue, EditText weightEditText, LinearLayout weightLayout) {
        // The root is stored first and kept out of the public fields; callers read it through
        // getRootView.
        this.rootView = rootView;
        this.addNotesInfoButton = addNotesInfoButton;
        this.addNotesNestedScrollView = addNotesNestedScrollView;
        this.blankView = blankView;
        this.btnClear = btnClear;
        this.checkboxMucus = checkboxMucus;
        this.clearLayout = clearLayout;
        this.flNotesEditText = flNotesEditText;
        this.flowStrengthSeekBar = flowStrengthSeekBar;
        this.flowStrengthSeekBarLayout = flowStrengthSeekBarLayout;
        this.imageDivider = imageDivider;
        this.imgLove = imgLove;
        this.imgMucus = imgMucus;
        this.imgNotes = imgNotes;
        this.imgPill = imgPill;
        this.imgTemp = imgTemp;
        this.imgWeight = imgWeight;
        this.layoutNotesPage = layoutNotesPage;
        this.llNotesPremiumBannerView = llNotesPremiumBannerView;
        this.loveLayout = loveLayout;
        this.loveParentLayout = loveParentLayout;
        this.loveStatusCheckbox = loveStatusCheckbox;
        this.mucusLayout = mucusLayout;
        this.mucusType = mucusType;
        this.notesEditText = notesEditText;
        this.notesImagePremiumDivider = notesImagePremiumDivider;
        this.notesLayout = notesLayout;
        this.notesPremiumBannerView = notesPremiumBannerView;
        this.pillLayout = pillLayout;
        this.pillOffset = pillOffset;
        this.pillStatusCheckbox = pillStatusCheckbox;
        this.protectedUnprotectedTextView = protectedUnprotectedTextView;
        this.tempEditText = tempEditText;
        this.tempLayout = tempLayout;
        this.txtFlowStrength = txtFlowStrength;
        this.txtFlowStrengthValue = txtFlowStrengthValue;
        this.weightEditText = weightEditText;
        this.weightLayout = weightLayout;
    }

    /**
     * Returns the exact view passed to bind, typed as RelativeLayout; this is the view a caller
     * puts on screen, while the public fields point at views below it.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static AddNotesFragmentBinding bind(View rootView) {
        // id holds the id of the lookup in progress. It is set before each findChildViewById call,
        // so when a null check fails and control drops to the bottom, the error names that exact
        // view; starting it at the first id covers a failure on the very first lookup.
        int id = R.id.add_notes_info_button;
        // findChildViewById searches the children of rootView and their descendants and returns
        // null when nothing matches. A match of the wrong class is not caught by the null check
        // and surfaces as a ClassCastException at the cast instead.
        ImageView addNotesInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.add_notes_info_button);
        if (addNotesInfoButton != null) {
            // Lookups run in the same order as the field declarations, and the first null ends the
            // chain. If both btn_clear and weightLayout were absent, only btn_clear would be
            // reported, and weightLayout would be reported only after btn_clear is restored.
            id = R.id.addNotesNestedScrollView;
            NestedScrollView addNotesNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.addNotesNestedScrollView);
            if (addNotesNestedScrollView != null) {
                id = R.id.blank_view;
                // No cast here, matching the plain View field, so the null check is the only
                // requirement on blank_view.
                View blankView = ViewBindings.findChildViewById(rootView, R.id.blank_view);
                if (blankView != null) {
                    id = R.id.btn_clear;
                    Button btnClear = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_clear);
                    if (btnClear != null) {
                        id = R.id.checkbox_mucus;
                        CheckBox checkboxMucus = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.checkbox_mucus);
                        if (checkboxMucus != null) {
                            // The id is spelled clear_Layout, with a capital L, unlike the
                            // neighbouring snake-case ids; a layout edit must keep that exact
                            // spelling or this lookup returns null.
                            id = R.id.clear_Layout;
                            RelativeLayout clearLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.clear_Layout);
                            if (clearLayout != null) {
                                id = R.id.flNotesEditText;
                                // Cast to FrameLayout; the notes EditText and its container are
                                // looked up separately, so each must carry its own id in the
                                // layout.
                                FrameLayout flNotesEditText = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flNotesEditText);
                                if (flNotesEditText != null) {
                                    id = R.id.flow_strength_seek_bar;
                                    SeekBar flowStrengthSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.flow_strength_seek_bar);
                                    if (flowStrengthSeekBar != null) {
                                        id = R.id.flow_strength_seek_bar_layout;
                                        // The seek bar and its enclosing LinearLayout are both
                                        // required, so removing either from the layout makes bind
                                        // throw even if the other is present.
                                        LinearLayout flowStrengthSeekBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.flow_strength_seek_bar_layout);
                                        if (flowStrengthSeekBarLayout != null) {
                                            id = R.id.image_divider;
                                            ImageView imageDivider = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_divider);
                                            if (imageDivider != null) {
                                                id = R.id.img_love;
                                                ImageView imgLove = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_love);
                                                if (imgLove != null) {
                                                    id = R.id.img_mucus;
                                                    ImageView imgMucus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_mucus);
                                                    if (imgMucus != null) {
                                                        id = R.id.img_notes;
                                                        ImageView imgNotes = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_notes);
                                                        if (imgNotes != null) {
                                                            id = R.id.img_pill;
                                                            ImageView imgPill = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_pill);
                                                            if (imgPill != null) {
                                                                id = R.id.img_temp;
                                                                ImageView imgTemp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_temp);
                                                                if (imgTemp != null) {
                                                                    id = R.id.img_weight;
                                                                    ImageView imgWeight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_weight);
                                                                    if (imgWeight != null) {
                                                                        id = R.id.layout_notes_page;
                                                                        RelativeLayout layoutNotesPage = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_notes_page);
                                                                        if (layoutNotesPage != null) {
                                                                            id = R.id.llNotesPremiumBannerView;
                                                                            LinearLayout llNotesPremiumBannerView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llNotesPremiumBannerView);
                                                                            if (llNotesPremiumBannerView != null) {
                                                                                id = R.id.love_layout;
                                                                                LinearLayout loveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.love_layout);
                                                                                if (loveLayout != null) {
                                                                                    id = R.id.loveParentLayout;
                                                                                    RelativeLayout loveParentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.loveParentLayout);
                                                                                    if (loveParentLayout != null) {
                                                                                        id = R.id.love_status_checkbox;
                                                                                        CheckBox loveStatusCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.love_status_checkbox);
                                                                                        if (loveStatusCheckbox != null) {
                                                                                            id = R.id.mucus_layout;
                                                                                            LinearLayout mucusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mucus_layout);
                                                                                            if (mucusLayout != null) {
                                                                                                id = R.id.mucus_type;
                                                                                                // Cast to the custom CustomTextView; the layout must
                                                                                                // declare that class, or a subclass of it, under
                                                                                                // mucus_type.
                                                                                                CustomTextView mucusType = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.mucus_type);
                                                                                                if (mucusType != null) {
                                                                                                    id = R.id.notes_edit_text;
                                                                                                    EditText notesEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.notes_edit_text);
                                                                                                    if (notesEditText != null) {
                                                                                                        id = R.id.notesImagePremiumDivider;
                                                                                                        ImageView notesImagePremiumDivider = (ImageView) ViewBindings.findChildViewById(rootView, R.id.notesImagePremiumDivider);
                                                                                                        if (notesImagePremiumDivider != null) {
                                                                                                            id = R.id.notesLayout;
                                                                                                            RelativeLayout notesLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.notesLayout);
                                                                                                            if (notesLayout != null) {
                                                                                                                id = R.id.notesPremiumBannerView;
                                                                                                                // Cast to PremiumBannerView, so a plain layout
                                                                                                                // placeholder under this id would throw
                                                                                                                // ClassCastException rather than the missing-view
                                                                                                                // error.
                                                                                                                PremiumBannerView notesPremiumBannerView = (PremiumBannerView) ViewBindings.findChildViewById(rootView, R.id.notesPremiumBannerView);
                                                                                                                if (notesPremiumBannerView != null) {
                                                                                                                    id = R.id.pillLayout;
                                                                                                                    LinearLayout pillLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.pillLayout);
                                                                                                                    if (pillLayout != null) {
                                                                                                                        id = R.id.pill_offset;
                                                                                                                        // Another CustomTextView cast; pill_offset follows
                                                                                                                        // the same type rule as mucus_type.
                                                                                                                        CustomTextView pillOffset = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.pill_offset);
                                                                                                                        if (pillOffset != null) {
                                                                                                                            id = R.id.pill_status_checkbox;
                                                                                                                            CheckBox pillStatusCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.pill_status_checkbox);
                                                                                                                            if (pillStatusCheckbox != null) {
                                                                                                                                id = R.id.protected_unprotected_text_view;
                                                                                                                                TextView protectedUnprotectedTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.protected_unprotected_text_view);
                                                                                                                                if (protectedUnprotectedTextView != null) {
                                                                                                                                    id = R.id.temp_edit_text;
                                                                                                                                    EditText tempEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.temp_edit_text);
                                                                                                                                    if (tempEditText != null) {
                                                                                                                                        id = R.id.tempLayout;
                                                                                                                                        LinearLayout tempLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tempLayout);
                                                                                                                                        if (tempLayout != null) {
                                                                                                                                            id = R.id.txt_flow_strength;
                                                                                                                                            TextView txtFlowStrength = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_flow_strength);
                                                                                                                                            if (txtFlowStrength != null) {
                                                                                                                                                id = R.id.txt_flow_strength_value;
                                                                                                                                                TextView txtFlowStrengthValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_flow_strength_value);
                                                                                                                                                if (txtFlowStrengthValue != null) {
                                                                                                                                                    id = R.id.weight_edit_text;
                                                                                                                                                    EditText weightEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.weight_edit_text);
                                                                                                                                                    if (weightEditText != null) {
                                                                                                                                                        id = R.id.weightLayout;
                                                                                                                                                        LinearLayout weightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.weightLayout);
                                                                                                                                                        // weightLayout is the 37th and last lookup; only
                                                                                                                                                        // when it too is non-null does control reach the
                                                                                                                                                        // constructor.
                                                                                                                                                        if (weightLayout != null) {
                                                                                                                                                            // Reached only when all 37 lookups returned a view.
                                                                                                                                                            // rootView is cast to RelativeLayout only here,
                                                                                                                                                            // after every child was found, so a root of another
                                                                                                                                                            // class fails with ClassCastException at this point
                                                                                                                                                            // rather than earlier.
                                                                                                                                                            return new AddNotesFragmentBinding((RelativeLayout) rootView, addNotesInfoButton, addNotesNestedScrollView, blankView, btnClear, checkboxMucus, clearLayout, flNotesEditText, flowStrengthSeekBar, flowStrengthSeekBarLayout, imageDivider, imgLove, imgMucus, imgNotes, imgPill, imgTemp, imgWeight, layoutNotesPage, llNotesPremiumBannerView, loveLayout, loveParentLayout, loveStatusCheckbox, mucusLayout, mucusType, notesEditText, notesImagePremiumDivider, notesLayout, notesPremiumBannerView, pillLayout, pillOffset, pillStatusCheckbox, protectedUnprotectedTextView, tempEditText, tempLayout, txtFlowStrength, txtFlowStrengthValue, weightEditText, weightLayout);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any null check fails; id still holds that step's id. getResourceName
        // returns the full resource name, in the form package:id/entry, for example one ending in
        // id/btn_clear, so the message identifies the view by its layout name.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as NullPointerException, so a caller that wants to handle an
        // incomplete layout has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added with
     * parent.addView.
     */
    public static AddNotesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only uses parent, if any, to build layout params
        // for the root; attaching, when asked, is done separately by addView.
        View root = inflater.inflate(R.layout.add_notes_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if it throws, the root has already been added to parent
        // and stays there.
        return bind(root);
    }
}
