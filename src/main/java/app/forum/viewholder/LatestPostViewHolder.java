/*
 * Keeps a reference to the row's latest-post text view; this holder sets no content itself.
 */
package app.forum.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;

public class LatestPostViewHolder extends RecyclerView.ViewHolder {

    private TextView latestPostText;

    public LatestPostViewHolder(View itemView) {
        super(itemView);
        latestPostText = itemView.findViewById(R.id.textLatestPOst);
    }
}
