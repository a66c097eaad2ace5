/*
 * Shows one image full screen in a zoomable view, taking its source from the launch extras: a
 * forum topic, a forum comment or a chat message. Remote images are fetched with Glide on an
 * AsyncTask worker, using the saved auth token, and set on the view in onPostExecute. A chat
 * message's local file is decoded at once on the calling thread. Both paths write the decoded
 * image to currentBitmap. The rotate buttons turn the whole view in 90-degree steps, and the back
 * button closes the screen.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.util.TouchImageView;
import in.ralnolin.lovecyclesfree.util.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class ForumZoomImageActivity extends BaseActivity implements View.OnClickListener{

    private TouchImageView zoomImageView;
    /**
     * Last decoded image. The worker thread writes it and onPostExecute reads it, and the
     * local-file path sets it too. It stays null when nothing was decoded.
     */
    private Bitmap currentBitmap=null;

    /**
     * This function is called on create of the activity
     *
     * @param savedInstanceState[Bundle] instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_zoom_image);
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        zoomImageView=(TouchImageView) this.findViewById(R.id.zoom_image);
        Intent activityIntent = this.getIntent();
        Bundle data = activityIntent.getExtras();
        TextView rotateLeft=(TextView) this.findViewById(R.id.rotate_left);
        TextView rotateRight=(TextView) this.findViewById(R.id.rotate_right);
        ImageView backButton=(ImageView) this.findViewById(R.id.back_button);
        rotateLeft.setOnClickListener(this);
        rotateRight.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Only the first key found is used, in the order TOPIC, comment, chat. If there are no
        // extras or none of these keys, the view stays empty.
        if(data!=null){
            if(data.containsKey("TOPIC"))
            {
                loadTopicMedia(data);
            }
            else if(data.containsKey("comment"))
            {
                loadCommentMedia(data);
            }
            else if(data.containsKey("chat"))
            {
                loadChatMedia(data);
            }
        }
    }

    private void loadChatMedia(Bundle data)
    {
        ChatMessage chatData = (ChatMessage) data.getSerializable("chat");
        // A media id takes precedence over a local file. A payload carrying both loads the remote
        // copy, and the file is used only when the id is empty.
        if(chatData!=null && chatData.getPayload()!=null && !TextUtils.isEmpty(chatData.getPayload().getMediaId()))
        {
            loadRemoteImage("https://app.service.example/v1/media/chat/"+chatData.getPayload().getMediaId());
        }
        else if(chatData!=null && chatData.getPayload()!=null && chatData.getPayload().getMediaFile()!=null)
        {
            showLocalImage(chatData.getPayload().getMediaFile());
        }
    }

    private void loadCommentMedia(Bundle data)
    {
        ForumComment comment = (ForumComment) data.getSerializable("comment");
        if(comment!=null && comment.getMediaIds()!=null && comment.getMediaIds().length!=0)
        {
            // Only the first of the comment's media ids is shown. A null or empty array loads
            // nothing.
            loadRemoteImage("https://app.service.example/v1/forums/media/"+comment.getMediaIds()[0]);
        }
    }

    private void loadTopicMedia(Bundle data)
    {
        ForumTopic topic = (ForumTopic) data.getSerializable("TOPIC");
        // A topic is skipped when its first media id is empty, as well as when there are no ids.
        if(topic!=null && topic.getMediaIds()!=null && topic.getMediaIds().length>0 && !TextUtils.isEmpty(topic.getMediaIds()[0]))
        {
            loadRemoteImage("https://app.service.example/v1/forums/media/"+topic.getMediaIds()[0]);
        }
    }
    private void showLocalImage(File mediaPath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for full 32-bit colour, four bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap zoomImageBitmap;
        // Try-with-resources closes the stream on every path. A missing file raises
        // FileNotFoundException, an IOException, so it is only logged and the view is left
        // unchanged.
        try (InputStream inputStream = new FileInputStream(mediaPath))
        {
            // decodeStream returns null for data it cannot decode. currentBitmap is then cleared
            // and the view keeps whatever it showed.
            zoomImageBitmap = BitmapFactory.decodeStream(inputStream,null,options);
            currentBitmap=zoomImageBitmap;
            if(zoomImageBitmap!=null)
            {
                zoomImageView.setImageBitmap(zoomImageBitmap);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The lint suppression covers the anonymous task, which keeps a reference to this activity
     * while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRemoteImage(final String mediaUrl)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Gives the worker thread a Looper when it has none, before Glide is called from
                // that thread.
                if(Looper.myLooper()==null)
                {
                    Looper.prepare();
                }
                String apiToken= AppSettings.getInstance(getApplicationContext()).getAuthToken();
                try {
                    BitmapTypeRequest requestOptions=Glide.with(ForumZoomImageActivity.this).load(ImageLoader.buildRequestUrl(mediaUrl,apiToken)).asBitmap();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // get() blocks the worker until Glide delivers the bitmap. On interruption or
                    // a failed load the exception is logged and currentBitmap keeps its previous
                    // value.
                    currentBitmap = (Bitmap) requestOptions.into(-1,-1).get() ;
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread after doInBackground returns, where the view may be
                // updated. A failed load leaves the view as it was.
                if(currentBitmap!=null)
                {
                    zoomImageView.setImageBitmap(currentBitmap);

                }
            }
        }.execute();
    }
    /**
     * This function is called when a view is clicked
     *
     * @param v[View] clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rotate_left:
                // rotationBy adds to the view's current rotation, so two left taps end at -180
                // degrees from the start. The view turns, not the bitmap.
                zoomImageView.animate().rotationBy(-90).start();
                break;
            case R.id.rotate_right:
                zoomImageView.animate().rotationBy(90).start();
                break;
            case R.id.back_button:
                closeActivity();
                break;
        }
    }



}
