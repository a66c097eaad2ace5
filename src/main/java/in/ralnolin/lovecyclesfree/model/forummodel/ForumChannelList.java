package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import t3.c_2;

public class ForumChannelList implements IDataModel {

    private static final long serialVersionUID = 2831036525423972142L;

    @c_2("channels")
    private ArrayList<ForumChannel> mForumChannelList;

    @c_2("greatest_timestamp")
    private String mForumChannelTS;

    /**
     * Returns the stored list itself as a raw ArrayList of ForumChannel. It is null until
     * populated.
     */
    public ArrayList getForumChannels() {
        return mForumChannelList;
    }
}
