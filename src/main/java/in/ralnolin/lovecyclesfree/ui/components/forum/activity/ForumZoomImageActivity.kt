/*
 * Shows one forum image full screen, with buttons to rotate it and a back button. onCreate reads a
 * serialized topic or comment from the intent, checking for the topic first, and loads its first
 * image URL joined to MayaImageLoader.MEDIA_URL. The image is fetched with a blocking Glide
 * request on an IO coroutine tied to the activity lifecycle. The result is stored in bitmap and
 * then set on the view on the main thread.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.image.MayaImageLoader
import app.ui.base.BaseActivity
import app.ui.binding.ForumZoomImageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumComment
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class ForumZoomImageActivity : BaseActivity(), View.OnClickListener {
    private var binding: ForumZoomImageBinding? = null
    /**
     * Written on the IO thread and read on the main thread after withContext switches back.
     */
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForumZoomImageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val bundle = intent.extras
        binding?.rotateLeft?.setOnClickListener(this)
        binding?.rotateRight?.setOnClickListener(this)
        binding?.backButton?.setOnClickListener(this)
        if (bundle != null) {
            // When both keys are present, only the topic image is loaded.
            if (bundle.containsKey("TOPIC")) {
                loadTopicImage(bundle)
            } else if (bundle.containsKey("comment")) {
                loadCommentImage(bundle)
            }
        }
    }

    private fun loadCommentImage(bundle: Bundle) {
        val comment = bundle.getSerializable("comment") as ForumComment?
        if (comment != null && comment.imageUrls != null && comment.imageUrls!!.isNotEmpty()) {
            // Only the first URL is used, appended to MEDIA_URL.
            val imageUrl = MayaImageLoader.MEDIA_URL + comment.imageUrls!![0]
            loadImage(imageUrl)
        }
    }

    private fun loadTopicImage(bundle: Bundle) {
        val topic = bundle.getSerializable("TOPIC") as ForumTopic?
        if (topic != null && topic.imageUrls != null && topic.imageUrls!!.isNotEmpty() && !TextUtils.isEmpty(
                topic.imageUrls!![0]
            )
        ) {
            val imageUrl = MayaImageLoader.MEDIA_URL + topic.imageUrls!![0]
            loadImage(imageUrl)
        }
    }

    private fun loadImage(imageUrl: String) {
        // The blocking Glide request runs off the main thread; the result is shown on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // Looper.prepare throws if the thread already has a Looper, so it is called only on a
            // pooled IO thread that has none yet.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            // The token is read on the IO thread and passed into the request built by
            // buildImageRequest.
            val authToken =
                CycleTracker.getInstance(applicationContext).getAuthToken(applicationContext)
            run {
                try {
                    val loadRequest = MayaImageLoader.buildImageRequest(imageUrl, authToken)
                    // get() blocks this IO thread until Glide delivers the decoded bitmap or
                    // fails, and DiskCacheStrategy.ALL lets Glide cache the loaded data on disk.
                    bitmap = Glide.with(this@ForumZoomImageActivity)
                        .load(loadRequest)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(-1, -1)
                        .get()
                } catch (e: InterruptedException) {
                    // On interruption or a failed load, bitmap keeps its earlier value, which is
                    // null on the first load. Other exception types are not caught here.
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                // Nothing is set on the view when no bitmap was loaded.
                bitmap?.let { binding?.zoomImage?.setImageBitmap(it) }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Rotations add up. Two taps on rotate right give 180 degrees, and a left tap after a
            // right one returns the image to 0.
            R.id.rotate_left -> binding?.zoomImage?.animate()?.rotationBy(-90f)?.start()
            R.id.rotate_right -> binding?.zoomImage?.animate()?.rotationBy(90f)?.start()
            R.id.back_button -> finishActivity()
        }
    }
}
