/*
 * Holds the forum profile fields a user edits, which Gson writes under the annotated keys. It has
 * setters only, so a field that is never set stays null.
 */
package app.request.forum;

import com.google.gson.annotations.SerializedName;

/**
 * The profile fields the user edits, named as in ForumUser.
 */
public class ForumUserProfileBuilder {
    @SerializedName("alias")
    private String alias;
    @SerializedName("location")
    private String location;
    @SerializedName("about")
    private String about;
    @SerializedName("profession")
    private String profession;
    /**
     * pic is written under the JSON key image_key.
     */
    @SerializedName("image_key")
    private String pic;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
