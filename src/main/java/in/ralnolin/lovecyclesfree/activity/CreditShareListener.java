package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.view.View;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;

/**
 * A tap on the credit code shares it through the apps that take plain text.
 */
class CreditShareListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditShareListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = CycleAppUtils.buildTextShareIntent(activity.getString(R.string.credit_text),
                activity.creditButton.getText().toString());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.credit_text)));
    }
}
