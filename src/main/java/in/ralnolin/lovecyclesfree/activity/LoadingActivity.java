/*
 * Shows a loading screen with a fade transition, the theme background and a styled text, then
 * starts a LoadingThread that is given this activity. The thread is started at the end of
 * onCreate, after the background and typeface have been applied.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;

public class LoadingActivity extends Activity {
    private CycleCalculator cycleCalculator;
    private FontManager fontManager;
    private ThemeManager themeManager;
    private ImageView loadingPageImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loading_activity);
        overridePendingTransition(R.anim.fade_in ,R.anim.fade_out );
        cycleCalculator = CycleCalculator.getInstance(this);
        fontManager = FontManager.getInstance();
        themeManager = ThemeManager.getInstance();

        loadingPageImage = (ImageView) findViewById(R.id.loading_page_image_view);
        themeManager.applyBackground(loadingPageImage);

        TextView launchText = (TextView) this.findViewById(R.id.loading_text_view);
        launchText.setTypeface(fontManager.loadTypeface(this, 2));

        startLoading();
    }

    /**
     * Each call creates and starts a new LoadingThread for this activity; onCreate calls it once.
     */
    public void startLoading() {
        LoadingThread loadingThread = new LoadingThread(this);
        loadingThread.start();
    }
}
