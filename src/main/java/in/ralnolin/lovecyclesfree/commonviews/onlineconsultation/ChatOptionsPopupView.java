/*
 * Shows a small popup menu over the activity's window. The list view is inflated once, filled by
 * setMenuItems through ForumPopupAdapter, and shown in a new PopupWindow by show. A tap maps the
 * item's type to a ChatMenuListener call and dismisses the popup. setMenuItems must come before
 * show, which reads the stored location, and show must come before any tap, since the click
 * handler dismisses the window that show created.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import adapters.ForumPopupAdapter;
import app.forum.menu.DraftMenuItem;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatMenuListener;

/**
 * The chat's menu, in the rows of the forum's popup menu: add an image (type 7), add a
 * prescription (8), contact support (9).
 */
public class ChatOptionsPopupView {

    private final Context context;
    private final ListView listView;
    private ArrayList<DraftMenuItem> items = new ArrayList<>();
    private ChatMenuListener listener;
    /**
     * Holds the anchor position; show uses only its x.
     */
    private int[] location = new int[2];
    private PopupWindow popupWindow;

    public ChatOptionsPopupView(Context context) {
        this.context = context;
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.chat_options_popup, null);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads items at tap time, so a menu set later by setMenuItems is the one used.
            onItemClicked(items.get(position).getType());
            popupWindow.dismiss();
        });
    }

    /** location: the anchor's x and y on screen. */
    public void setMenuItems(ArrayList<DraftMenuItem> items, int[] location, ChatMenuListener listener) {
        this.items = items;
        this.location = location;
        this.listener = listener;
        listView.setAdapter(new ForumPopupAdapter(context, items));
    }

    /** Shows the menu at the anchor's x plus x, placed by gravity (as PopupWindow does) y pixels in. */
    public void show(int x, int gravity, int y) {
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The context must be an Activity. Only the horizontal position is offset from the anchor;
        // y is used as given.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), gravity, location[0] + x, y);
    }

    private void onItemClicked(int type) {
        // A tap with no listener set, or on an item of any other type, only closes the popup.
        if (listener == null) {
            return;
        }
        switch (type) {
            case 7:
                listener.onAddImageClicked();
                break;
            case 8:
                listener.onAddPrescriptionClicked();
                break;
            case 9:
                listener.onSupportClicked();
                break;
            default:
                break;
        }
    }
}
