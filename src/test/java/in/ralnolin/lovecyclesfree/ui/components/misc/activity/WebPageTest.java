package in.ralnolin.lovecyclesfree.ui.components.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms link on the About screen opens the in-app web page screen, which loads
 * the page it is given (the terms page in the chosen language) under the header it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void theTermsLinkOpensTheWebPageScreenOnThatPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.txt_terms).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        assertEquals("https://www.app.example/terms/en", shadowOf(web).getLastLoadedUrl());
        assertEquals(about.getString(R.string.TermsHeaderText),
                ((TextView) page.findViewById(R.id.activity_header_text)).getText().toString());
    }
}
