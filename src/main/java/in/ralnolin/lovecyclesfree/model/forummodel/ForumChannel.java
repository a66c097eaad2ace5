package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import t3.c_2;

/**
 * Channel model. Its id and type are ints, while ForumTag stores its channel id as a String, so
 * matching the two needs a conversion.
 */
public class ForumChannel implements IDataModel {

    private static final long serialVersionUID = -8229879164605470095L;
    @c_2("id")
    private int mChannelId;

    @c_2("name")
    private String mChannelName;

    @c_2("channel_type")
    private int mChannelType;

    @c_2("is_landing")
    private boolean mIsLanding;

    @c_2("description")
    private String mChannelDescription;

    @c_2("image_key")
    private String mChannelImageKey;

    @c_2("tags_arr")
    private ArrayList<ForumTag> mChannelTagsList;

    public int getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    /**
     * Returns the stored list itself as a raw ArrayList. Elements are ForumTag, and edits to it
     * change this channel.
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
