package in.ralnolin.lovecyclesfree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import in.ralnolin.lovecyclesfree.R;

/**
 * Tells how the shop works; the shop list shows it once per install.
 */
public class ShopHelpDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shop_help, container, false);
        view.findViewById(R.id.shop_help_ok_button).setOnClickListener(v -> dismiss());
        return view;
    }
}
