/*
 * A dialog that gets its conversation and listener through setData before it is shown, then waits
 * for a button. Cancel tells the listener and closes at once. Submit POSTs the whole stars and
 * closes only when the server answers, while an error shows a toast and keeps the dialog open so
 * the user can submit again.
 */
package in.ralnolin.lovecyclesfree.fragment.onlineconsultation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResponseCallback;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatPaymentListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;

/**
 * Asks the patient to rate a finished consultation (1 to 5 stars) and sends the rating; the chat
 * hears whether it was sent or the dialog was closed.
 */
public class RatingDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String URL = "https://api.service.example/v1/conversations/%d/rating";

    private ConversationDetails conversation;
    private ChatPaymentListener listener;
    private RatingBar ratingBar;

    public void setData(ConversationDetails conversation, ChatPaymentListener listener) {
        this.conversation = conversation;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields live only in memory, not in the saved state, so a dialog recreated by the
        // system finds them null and closes itself.
        if (conversation == null || listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rating, container, false);
        ratingBar = view.findViewById(R.id.rating_bar);
        view.findViewById(R.id.rating_submit_button).setOnClickListener(this);
        view.findViewById(R.id.rating_cancel_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rating_cancel_button) {
            listener.onRatingCancelled();
            dismiss();
        } else if (ratingBar.getRating() > 0 && conversation != null) {
            sendRating((int) ratingBar.getRating());
        }
    }

    private void sendRating(int rating) {
        JSONObject body = new JSONObject();
        try {
            body.put("rating", rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The conversation id fills the %d slot of the path.
        String url = String.format(URL, conversation.getConversationId());
        // The application context is taken now, while the dialog is attached, since the answer may
        // arrive after the dialog is gone.
        final android.content.Context context = requireActivity().getApplicationContext();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                listener.onRatingSubmitted();
                // Dismissed allowing state loss, since the answer can come after the activity has
                // saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show();
            }
        };
        callback.send(context, url, new ConversationResponse(), body.toString(), Request.Method.POST);
    }
}
