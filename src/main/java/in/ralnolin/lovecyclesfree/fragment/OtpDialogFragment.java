/*
 * Shows a dialog with a code field, a verify button and a resend link, and hands the user's choice
 * to an OtpListener that the caller supplies. The caller reports results back through
 * showErrorMessage.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.listener.shop.OtpListener;

/**
 * Asks for the one-time code sent to the user's phone: verify checks the typed code, resend asks
 * for a new one. A failed check is shown under the field.
 */
public class OtpDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Until setListener is called, onClick returns at once and neither button does anything.
     */
    private OtpListener listener;
    private EditText otpEditText;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_otp, container, false);
        otpEditText = view.findViewById(R.id.otp_edit_text);
        errorText = view.findViewById(R.id.otp_error_text);
        view.findViewById(R.id.otp_verify_button).setOnClickListener(this);
        view.findViewById(R.id.otp_resend_text).setOnClickListener(this);
        return view;
    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if called before onCreateView has bound the views. The color is a packed color
     * int, not a resource id.
     */
    public void showErrorMessage(String message, int color) {
        if (errorText != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setTextColor(color);
            errorText.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Any earlier message is hidden before each new request, so a stale error does not stay up
        // during a retry.
        errorText.setVisibility(View.GONE);
        if (view.getId() == R.id.otp_resend_text) {
            listener.resendOtp();
        } else if (!TextUtils.isEmpty(otpEditText.getText().toString().trim())) {
            listener.verifyOtp(otpEditText.getText().toString().trim());
        }
    }
}
