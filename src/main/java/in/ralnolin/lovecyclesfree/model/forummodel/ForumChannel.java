/*
 * Maps one forum channel JSON object onto fields through Gson's @SerializedName keys and exposes
 * read-only getters, with nested tags_arr entries becoming ForumTag objects. Keys absent from the
 * JSON leave fields at Java defaults (0, false or null).
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumChannel implements IDataModel {

    private static final long serialVersionUID = -8229879164605470095L;
    @SerializedName("id")
    private int mChannelId;

    @SerializedName("name")
    private String mChannelName;

    @SerializedName("channel_type")
    private int mChannelType;

    @SerializedName("is_landing")
    private boolean mIsLanding;

    @SerializedName("description")
    private String mChannelDescription;

    @SerializedName("image_key")
    private String mChannelImageKey;

    @SerializedName("tags_arr")
    private ArrayList<ForumTag> mChannelTagsList;

    public int getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    /**
     * Returns the Gson-filled list itself, not a copy, so edits by callers change this channel.
     */
    public ArrayList getChannelTags() {
        return mChannelTagsList;
    }

    public int getChannelType() {
        return mChannelType;
    }

    public boolean isLanding() {
        return mIsLanding;
    }
}
