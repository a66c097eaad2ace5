/*
 * A custom RelativeLayout that inflates a passive-dialog layout into itself and shows one of
 * several message variants by switching which child panels are visible. The constructor inflates
 * the layout, and onFinishInflate then looks up and wires the child views, so the show methods
 * need both steps to have run. Each public show method sets the panels and text for its variant
 * and ends in showDialog, which reveals the dialog panel with a scale-up animation; hideDialog
 * hides it with a scale-down one. Clicks on the close button, the premium link and the end-flow
 * checkbox all arrive at onClick, which notifies an optional listener, opens the premium screen,
 * or writes the checkbox choice to the active account's record.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.database.AccountStore;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

public class CommonPassiveDialogView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Outer dialog panel whose visibility is the dialog's shown or hidden state; initViews hides
     * it, showDialog and hideDialog toggle it.
     */
    private RelativeLayout dialogLayout;
    /**
     * Each show method makes exactly one of contentLayout and endFlowLayout visible and hides the
     * other.
     */
    private LinearLayout contentLayout;
    private RelativeLayout endFlowLayout;
    private RelativeLayout doodleLayout;
    private ImageView doodleImage;
    private RelativeLayout emailLayout;
    private TextView emailIdText;
    private TextView messageText;
    private TextView premiumLinkText;
    /**
     * Root returned by inflate with attachToRoot true, which is this view itself; it stays null
     * when no inflater service is returned, and initViews would then throw NullPointerException on
     * its first lookup.
     */
    private View dialogView;
    /**
     * Set only by showLinkMessage and showAlertMessage and sent with the premium screen intent;
     * other show methods leave it unchanged, so a value from an earlier call carries over.
     */
    private String propertyValue;
    private CheckBox endFlowCheckBox;

    /**
     * Optional; onClick checks for null before calling it.
     */
    private CloseButtonListener closeButtonListener;

    public void setIPassiveDialogCloseButtonClicked(CloseButtonListener closeButtonListener)
    {
        this.closeButtonListener = closeButtonListener;
    }

    /**
     * Only the outer panel is hidden; the inner panels keep the visibility the last show method
     * gave them.
     */
    public void hideDialog()
    {
        Animation scaleDownAnimation = AppUtils.getDialogAnimation(getContext(), false);
        dialogLayout.setAnimation(scaleDownAnimation);
        dialogLayout.setVisibility(GONE);
    }

    /**
     * Callback fired after the close button has already hidden the dialog.
     */
    public interface CloseButtonListener
    {
        public void onCloseButtonClicked();
    }

    /**
     * Only the XML constructor is declared; it inflates the children at once, while the lookups
     * wait until onFinishInflate.
     */
    public CommonPassiveDialogView(Context i_Context, AttributeSet i_AttributeSet)
    {
        super(i_Context, i_AttributeSet);
        inflateLayout(i_Context);
    }

    /**
     * Runs after this view's own XML has been inflated, so no show method may be called before it,
     * or every view field is still null.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }



    private void initViews()
    {
        dialogLayout = (RelativeLayout) dialogView.findViewById(R.id.passive_dialog_layout);
        dialogLayout.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.common_passive_dialog_content_layout);
        contentLayout = layout;

        RelativeLayout l = (RelativeLayout) dialogView.findViewById(R.id.end_flow_passive_dialog_content_layout);
        endFlowLayout = l;

        RelativeLayout doodleLayout = (RelativeLayout) dialogView.findViewById(R.id.passive_dialog_doodle_layout);
        this.doodleLayout = doodleLayout;

        ImageView icon = (ImageView) dialogView.findViewById(R.id.passive_dialog_doodle);
        doodleImage = icon;
        // Default doodle; showAlertMessage replaces it and no method in this class sets it back.
        doodleImage.setBackgroundResource(R.drawable.doodle_cyclepaused);

        RelativeLayout emailLayout = (RelativeLayout) dialogView.findViewById(R.id.passive_dialog_stage_email_layout);
        this.emailLayout = emailLayout;
        emailLayout.setVisibility(View.GONE);

        TextView emailId = (TextView) dialogView.findViewById(R.id.passive_dialog_email_id);
        emailIdText = emailId;

        TextView textView = (TextView) dialogView.findViewById(R.id.passive_dialog_bottom_message);
        messageText = textView;

        TextView goPremiumLink = (TextView) dialogView.findViewById(R.id.passive_dialog_go_premium_link);
        premiumLinkText = goPremiumLink;
        // Both this link and the close button route to onClick, which tells them apart by view id.
        premiumLinkText.setOnClickListener(this);
        premiumLinkText.setText(AppUtils.toLinkText(getResources().getString(R.string.go_premium_text)));

        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.passive_dialog_close_button);
        closeButton.setOnClickListener(this);

        TextView endFlowText = (TextView) dialogView.findViewById(R.id.end_flow_passive_dialogue_text1);
        String text1 = getResources().getString(R.string.end_of_flow_dialog_text1);
        // The %s conversion takes each argument's string form, so the middle part built from
        // "<br><br>" through AppUtils.fromHtml joins the two strings as plain characters.
        String mText1 = String.format("%s%s%s", text1, AppUtils.fromHtml("<br><br>"), getResources().getString(R.string.FaqAnswerEnterEndFlow));
        endFlowText.setText(mText1);

        CheckBox endFlowCheckBox = (CheckBox) dialogView.findViewById(R.id.end_flow_checkbox);
        this.endFlowCheckBox = endFlowCheckBox;
        // Clicking the checkbox saves its new state straight away through onClick.
        endFlowCheckBox.setOnClickListener(this);
    }

    /**
     * Attaches the layout to this view rather than returning a detached tree, so the found
     * children live inside this widget.
     */
    private void inflateLayout(Context i_Context)
    {
        LayoutInflater inflater = (LayoutInflater)i_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null)
        {
            dialogView = inflater.inflate(R.layout.passive_dialog_common_view, this, true);
        }
    }

    /**
     * Shared last step of every show method: the panel is made visible first and the scale-up
     * animation is attached after.
     */
    private void showDialog()
    {
        Animation scaleUpAnimation = AppUtils.getDialogAnimation(getContext(), true);
        dialogLayout.setVisibility(View.VISIBLE);
        dialogLayout.setAnimation(scaleUpAnimation);
    }

    /**
     * Only swaps the two panels; text, doodle and link settings from earlier calls stay as they
     * were.
     */
    public void showEndFlow()
    {
        contentLayout.setVisibility(GONE);
        endFlowLayout.setVisibility(VISIBLE);
        showDialog();
    }

    /**
     * Plain message with doodle, email row and premium link hidden. getDimension returns pixels as
     * a float, and the int cast truncates it, for example 17.6 becomes 17, which COMPLEX_UNIT_PX
     * then applies without further scaling.
     */
    public void showMessage(String i_Message)
    {
        contentLayout.setVisibility(VISIBLE);
        endFlowLayout.setVisibility(GONE);
        emailLayout.setVisibility(View.GONE);
        premiumLinkText.setVisibility(View.GONE);
        doodleLayout.setVisibility(GONE);
        messageText.setText(i_Message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.calendar_but_text_size));
        showDialog();
    }

    /**
     * The only variant whose message is passed through AppUtils.fromHtml before display.
     */
    public void showMessageWithDoodle(String i_Message)
    {
        contentLayout.setVisibility(VISIBLE);
        endFlowLayout.setVisibility(GONE);
        emailLayout.setVisibility(View.GONE);
        premiumLinkText.setVisibility(View.GONE);
        doodleLayout.setVisibility(VISIBLE);
        messageText.setText(AppUtils.fromHtml(i_Message));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_18_tablet_25));
        showDialog();
    }

    /**
     * Shows the email row with the given id above the message, plus the doodle.
     */
    public void showEmailMessage(String i_EmailId, String i_message)
    {
        contentLayout.setVisibility(VISIBLE);
        endFlowLayout.setVisibility(GONE);
        emailLayout.setVisibility(View.VISIBLE);
        doodleLayout.setVisibility(View.VISIBLE);
        premiumLinkText.setVisibility(View.GONE);
        emailIdText.setText(i_EmailId);
        messageText.setText(i_message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_18_tablet_25));
        showDialog();
    }

    /**
     * Stores i_Value so a later tap on the now visible premium link can pass it on.
     */
    public void showLinkMessage(String i_Message, String i_Value)
    {
        propertyValue = i_Value;
        contentLayout.setVisibility(VISIBLE);
        endFlowLayout.setVisibility(GONE);
        emailLayout.setVisibility(View.GONE);
        premiumLinkText.setVisibility(View.VISIBLE);
        doodleLayout.setVisibility(View.VISIBLE);
        messageText.setText(i_Message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_18_tablet_25));
        showDialog();
    }

    /**
     * Unlike the other variants, this one changes the dialog background, doodle image and text
     * colour, and no other method in this class restores them.
     */
    public void showAlertMessage(String i_Message, String i_Value, boolean isPremiumLink)
    {
        propertyValue = i_Value;
        emailLayout.setVisibility(View.GONE);
        // With isPremiumLink false the link is not hidden, so it keeps whatever visibility the
        // previous call left.
        if(isPremiumLink)
        {
            premiumLinkText.setVisibility(View.VISIBLE);
        }
        doodleLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        endFlowLayout.setVisibility(GONE);

        dialogLayout.setBackgroundResource(R.drawable.dialog_white_background_image);
        doodleImage.setBackgroundResource(R.drawable.doodle_alert);

        messageText.setText(i_Message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_18_tablet_25));
        // Message colour comes from the page_text_color resource and persists for later messages.
        messageText.setTextColor(androidx.core.content.a.d(getContext(), R.color.page_text_color));
        showDialog();
    }

    /**
     * Same panel setup as showMessage, but the text size comes from dp_size_phone_18_tablet_25
     * instead of calendar_but_text_size.
     */
    public void showTextMessage(String i_Message)
    {
        contentLayout.setVisibility(VISIBLE);
        endFlowLayout.setVisibility(GONE);
        emailLayout.setVisibility(View.GONE);
        premiumLinkText.setVisibility(View.GONE);
        doodleLayout.setVisibility(View.GONE);
        messageText.setText(i_Message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dp_size_phone_18_tablet_25));
        showDialog();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Hides first, then notifies, so the listener sees the dialog already gone.
            case R.id.passive_dialog_close_button:
                hideDialog();
                if(closeButtonListener != null)
                {
                    closeButtonListener.onCloseButtonClicked();
                }
                return;

            case R.id.passive_dialog_go_premium_link:
                Intent intent = new Intent(getContext(), GoPremiumActivity.class);
                // TextUtils.isEmpty is true for both null and "", so the extra is added only for a
                // real value.
                if(!TextUtils.isEmpty(propertyValue))
                {
                    intent.putExtra("property_value", propertyValue);
                }
                ActivityNavigator.startActivity(getContext(), intent, true);
                hideDialog();
                // falls through: the end-flow preference is saved as well
            case R.id.end_flow_checkbox:
                // Account key read from preferences, falling back to an empty string when none is
                // stored.
                String sEmail = PreferenceHelper.getString(this.getContext(), "ActiveAccount", "");
                ContentValues tempType = new ContentValues();
                tempType.put("userEmailID", sEmail);

                // A checked box stores 0 and an unchecked box stores 1 in isShowEndFlowDialog.
                if(endFlowCheckBox.isChecked())
                {
                    tempType.put("isShowEndFlowDialog", 0);
                }
                else
                {
                    tempType.put("isShowEndFlowDialog", 1);
                }
                // A new store is opened and closed on every click, and the row is matched by the
                // same email put into the values.
                AccountStore accountStore = new AccountStore(getContext());
                accountStore.open();
                accountStore.updateAccount(sEmail, tempType);
                accountStore.close();
                return;

            // Any other id is ignored.
            default:
        }
    }
}
