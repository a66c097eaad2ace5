/*
 * Shows an error row by putting the item's image resource and text into the row's image and text
 * views.
 */
package app.forum.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import app.forum.item.ForumErrorItem;

public class ForumErrorViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final TextView textView;

    public ForumErrorViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.forum_error_image_view);
        this.textView  = itemView.findViewById(R.id.forum_error_text_View);
    }

    public void bind(ForumErrorItem forumErrorItem) {
        // A null item leaves whatever image and text a recycled holder last showed.
        if (forumErrorItem == null) return;
        imageView.setImageResource(forumErrorItem.getImageResId());
        textView.setText(forumErrorItem.getErrorText());
    }
}
