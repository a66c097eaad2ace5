/*
 * Lists every stored pregnancy in a vertical RecyclerView backed by PregnancyDetailAdapter; the
 * back arrow closes the screen.
 */
package in.ralnolin.lovecyclesfree.activity.pregnancytracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.PregnancyDetailAdapter;
import in.ralnolin.lovecyclesfree.helper.PregnancyHelper;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;

import java.util.List;

public class PregnancyInsightsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Loads all pregnancies once, when the screen is created, so the list does not refresh on
     * resume.
     */
    private void setupPregnancyList()
    {
        RecyclerView rc = (RecyclerView) findViewById(R.id.pregnancy_detail_list);
        // Uses the application context rather than the activity for the layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc.setLayoutManager(layoutManager);
        List<PregnancyData> pregData = PregnancyHelper.getAllPregnancies(this);
        PregnancyDetailAdapter adapter = new PregnancyDetailAdapter(this,pregData);
        rc.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_title_left_button:
                finishWithTransition();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_insights);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setText(getResources().getString(R.string.Pregnancy));
        ImageView backButton = (ImageView) findViewById(R.id.activity_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        setupPregnancyList();
    }

    @Override
    public void onResume()
    {
        // The theme background is reapplied on every resume, so a theme changed elsewhere shows
        // when the user returns.
        super.onResume();
        ImageView imageView = (ImageView) findViewById(R.id.pregnancy_image_view);
        themeManager.applyBackground(imageView);
    }
}
