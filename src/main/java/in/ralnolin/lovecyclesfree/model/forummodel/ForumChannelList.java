/*
 * Holds the channels array of a channel-list response, each element mapped to ForumChannel, plus
 * the greatest_timestamp string.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumChannelList implements IDataModel {

    private static final long serialVersionUID = 2831036525423972142L;

    @SerializedName("channels")
    private ArrayList<ForumChannel> mForumChannelList;

    @SerializedName("greatest_timestamp")
    private String mForumChannelTS;

    /**
     * Null when the response had no channels key.
     */
    public ArrayList getForumChannels() {
        return mForumChannelList;
    }
}
