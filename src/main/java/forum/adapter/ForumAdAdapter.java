/*
 * Feeds a RecyclerView from one mixed list that holds forum topics, pinned topics and native ads.
 * getItemViewType picks a view type from each element's runtime class, and onCreateViewHolder
 * inflates the layout and holder for that type. onBindViewHolder then casts the element at the
 * same position back and fills the holder. The constructor keeps the caller's list reference, so
 * the caller's edits appear here after the adapter is notified. Ads must be placed in that list as
 * NativeAd objects.
 */
package forum.adapter;

import app.util.CycleAppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import listener.AdActionListener;
import app.forum.viewholder.ForumTopicViewHolder;
import app.forum.viewholder.PinnedTopicViewHolder;
import upgrade.NativeAdViewHolder;

import java.util.ArrayList;

public class ForumAdAdapter extends RecyclerView.Adapter {

    /**
     * Only topic holders created in onCreateViewHolder receive this listener.
     */
    private final AdActionListener adListener;
    private final ArrayList items;
    private final Context context;
    /**
     * The view type codes are pinned 0, topic 1 and ad 2. Both switches use them as case labels,
     * which Java allows because they are final fields with constant initializers.
     */
    private final int viewTypeTopic = 1;
    private final int viewTypePinned = 0;
    private final int viewTypeAd = 2;

    public ForumAdAdapter(Context ctx, ArrayList list, AdActionListener listener) {
        context = ctx;
        items = list;
        adListener = listener;
    }

    /**
     * Copies each available asset of the ad into the matching child of the ad's view and skips any
     * child the layout did not register. It then attaches the ad to the view. Any exception is
     * caught and printed, for example a ClassCastException when a registered child is not the
     * expected widget. In that case the card is left partly filled and the list keeps working.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
        try {


            NativeAd.Image icon = nativeAd.getIcon();
            View adIcon = adView.getIconView();
            if (icon != null && icon.getDrawable() != null && adIcon != null) {
                ((ImageView) adIcon).setImageDrawable(icon.getDrawable());
            }

            View adHeadline = adView.getHeadlineView();
            if (adHeadline != null) {
                ((TextView) adHeadline).setText(nativeAd.getHeadline());
            }

            View adBody = adView.getBodyView();
            if (adBody != null) {
                ((TextView) adBody).setText(nativeAd.getBody());
            }

            View adCallToAction = adView.getCallToActionView();
            if (adCallToAction != null) {
                ((TextView) adCallToAction).setText(nativeAd.getCallToAction());
            }

            //  Some assets are not guaranteed to be in every NativeAd.
            View adPrice = adView.getPriceView();
            // Optional assets use INVISIBLE rather than GONE, so the card keeps the same layout
            // size whether or not the asset is present. The VISIBLE branch undoes a hidden state
            // left by an earlier ad bound to a recycled view.
            if (nativeAd.getPrice() == null && adPrice != null) {
                adPrice.setVisibility(View.INVISIBLE);
            } else if (adPrice != null) {
                adPrice.setVisibility(View.VISIBLE);
                ((TextView) adPrice).setText(nativeAd.getPrice());
            }

            View adStore = adView.getStoreView();
            if (nativeAd.getStore() == null && adStore != null) {
                adStore.setVisibility(View.INVISIBLE);
            } else if (adStore != null) {
                adStore.setVisibility(View.VISIBLE);
                ((TextView) adStore).setText(nativeAd.getStore());
            }

            View adStarRating = adView.getStarRatingView();
            if (nativeAd.getStarRating() == null && adStarRating != null) {
                adStarRating.setVisibility(View.INVISIBLE);
            } else if (adStarRating != null) {
                ((RatingBar) adStarRating).setRating(nativeAd.getStarRating().floatValue());
                adStarRating.setVisibility(View.VISIBLE);
            }
            // The ad is attached only after all asset views have been filled.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindPinnedHolder(PinnedTopicViewHolder pinnedHolder, int x) {
        ForumPinnedTopic item = (ForumPinnedTopic)items.get(x);
        if(item != null) {
            pinnedHolder.bind(item, context, false);
        }
    }

    private void bindTopicHolder(ForumTopicViewHolder topicHolder, int x) {

        ForumTopic topic = (ForumTopic)items.get(x);
        if (topic != null) {
            topicHolder.bind(topic, x, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        // Ids equal positions, so an element's id changes whenever items before it are inserted or
        // removed.
        return pos;
    }

    @Override
    public int getItemViewType(int pos) {

        Object obj;
        // Classes are tested in the order topic, pinned, ad. Any other element gives -1, which
        // onCreateViewHolder handles in its default branch by building a topic holder.
        if ((obj = items.get(pos)) instanceof ForumTopic)
            return viewTypeTopic;
        if (obj instanceof ForumPinnedTopic)
            return viewTypePinned;
        if (obj instanceof NativeAd)
            return viewTypeAd;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int x) {
        switch (holder.getItemViewType()) {
            case viewTypeAd:
                // The holder's root view is cast to NativeAdView, so R.layout.ad_card_install must
                // have a NativeAdView as its root.
                bindNativeAd((NativeAd) items.get(x), (NativeAdView) holder.itemView);
                break;

            case viewTypePinned:
                bindPinnedHolder((PinnedTopicViewHolder)holder, x);
                break;
            default:
                bindTopicHolder((ForumTopicViewHolder)holder, x);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {

            case viewTypeAd:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_install, parent, false);
                return new NativeAdViewHolder(view);
            case viewTypePinned:
                view = inflater.inflate(R.layout.forum_pinned_holder, parent, false);
                viewHolder = new PinnedTopicViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.forum_topic_list_item, parent, false);
                // Whether the user has a flagged forum profile is read once, when the holder is
                // created, and the holder keeps that value through later rebinds.
                viewHolder = new ForumTopicViewHolder(view, context, false, adListener, CycleAppUtils.hasFlaggedForumProfile(context));
                break;
        }
        return viewHolder;
    }

}
