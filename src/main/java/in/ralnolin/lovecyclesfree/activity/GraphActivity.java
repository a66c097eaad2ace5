/*
 * Shows one of three insights graphs (cycle, weight or temperature), picked from an intent extra
 * and hosted in a fragment, with period buttons, a legend popup, a first-run help screen and image
 * sharing. onCreate wires the views and reads the graph name, then initGraphFragment installs the
 * matching fragment and sets the image file name. onClick routes every tap by view id. Sharing
 * runs checkStoragePermission, then saveGraphImage, either directly or after
 * onRequestPermissionsResult, then showShareDialog, and onDismiss resets the share icon.
 * graphFragmentName decides which fragment field is non-null, and infoButtonPosition must be set
 * by onWindowFocusChanged before the legend can open.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.graph.GraphEnum;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.enums.FileNameEnum;
import app.callbacks.DismissListener;
import app.ui.base.BaseActivity;
import calendar.dialogs.ShareDialog;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.GraphHelpActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsGraphFragment;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.TemperatureFragment;
import in.ralnolin.lovecyclesfree.ui.components.insights.fragment.WeightFragment;
import prefs.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The activity is its own click handler for all buttons and its own dismiss listener for the share
 * dialog, so each tap reaches onClick and is told apart only by view id.
 */
public class GraphActivity extends BaseActivity implements View.OnClickListener, DismissListener
{
    TextView headerText;
    ImageView infoButton;
    /**
     * Screen coordinates of the info button, filled in by onWindowFocusChanged; it stays null
     * until the window first gets focus, and onClick ignores info taps until then.
     */
    private Point infoButtonPosition;
    private ImageView shareButton;

    /**
     * Only graphFileName has an initializer here; graphFragmentName stays null until onCreate
     * assigns it. graphFileName is the JPEG base name without extension, and onClick also derives
     * the shared graph type from it.
     */
    private String graphFragmentName,graphFileName = FileNameEnum.Maya_Graph_Cycle.toString();
    /**
     * Only the fragment matching graphFragmentName is created, so the other two fields stay null
     * and every use of them sits behind the same name check.
     */
    private InsightsGraphFragment cycleFragment;
    private WeightFragment weightFragment;
    private TemperatureFragment temperatureFragment;

    /**
     * One of these four buttons shows the selected background at a time; week starts selected.
     */
    private Button weekButton,monthButton,quarterButton,yearlyButton;
    /**
     * The passive dialog serves two messages: the premium prompt, with the link shown, and the
     * storage permission notice, with the link hidden.
     */
    private TextView passiveDialogMessage, premiumLinkText;
    private RelativeLayout passiveDialogLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_graph);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        ImageView imageView = (ImageView) findViewById(R.id.note_summary_bg_image_view);
        themeManager.applyBackground(imageView);

        headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setTypeface(titleTypeface);
        // This first text is replaced whenever setTitle is called, because the overridden setTitle
        // copies titles into this header.
        headerText.setText(getResources().getString(R.string.notes_text));

        ImageView rightButton = (ImageView) findViewById(R.id.activity_title_right_button);
        rightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        rightButton.setOnClickListener(new HeaderRightClickListener(this));

        passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
        passiveDialogLayout.setBackgroundResource(R.drawable.dialog_white_background_image);
        // Hidden until showPremiumPrompt or a permanent storage denial makes it visible.
        passiveDialogLayout.setVisibility(View.GONE);

        ImageView closeButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
        closeButton.setOnClickListener(this);

        ImageView doodleImageView = (ImageView) findViewById(R.id.passive_dialog_doodle);
        doodleImageView.setBackgroundResource(R.drawable.doodle_alert);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.passive_dialog_container);
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_passive_dialog_content, (ViewGroup) findViewById(R.id.common_passive_dialog_layout));

        passiveDialogMessage = (TextView) contentView.findViewById(R.id.common_passive_dialog_bottom_message);
        passiveDialogMessage.setTypeface(boldFont);

        passiveDialogMessage.setTextColor(ContextCompat.getColor(this, R.color.page_text_color));

        premiumLinkText = (TextView) contentView.findViewById(R.id.go_premium_text_link);
        premiumLinkText.setVisibility(View.VISIBLE);
        premiumLinkText.setTypeface(boldFont);
        premiumLinkText.setText(CycleAppUtils.underlineText(getResources().getString(R.string.go_premium_text)));
        // The link opens GoPremiumActivity through the go_premium_text_link branch of onClick.
        premiumLinkText.setOnClickListener(this);
        layout.addView(contentView);

        ImageView divider = (ImageView) findViewById(R.id.activity_image_divider);
        divider.setBackgroundResource(R.drawable.img_pink_divider);

        infoButton = (ImageView) findViewById(R.id.graph_info_button);
        infoButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.graph_share_button);
        shareButton.setOnClickListener(this);

        weekButton = (Button) findViewById(R.id.graph_week_button);
        // Week starts selected, matching the 7 Days view that initGraphFragment logs for weight
        // and temperature.
        weekButton.setBackgroundResource(R.drawable.but_time_period_selected);
        weekButton.setOnClickListener(this);

        monthButton = (Button) findViewById(R.id.graph_month_button);
        monthButton.setBackgroundResource(R.drawable.but_time_period);
        monthButton.setOnClickListener(this);

        quarterButton = (Button) findViewById(R.id.graph_quarter_button);
        quarterButton.setBackgroundResource(R.drawable.but_time_period);
        quarterButton.setOnClickListener(this);

        yearlyButton = (Button) findViewById(R.id.graph_yearly_button);
        yearlyButton.setBackgroundResource(R.drawable.but_time_period);
        yearlyButton.setOnClickListener(this);

        // Falls back to the cycle graph when the intent has no fragment name extra.
        graphFragmentName = GraphEnum.CYCLE_GRAPH_FRAGMENT.toString();
        if(getIntent().hasExtra(GraphEnum.FRAGMENT_NAME.toString()))
            graphFragmentName = getIntent().getExtras().getString(GraphEnum.FRAGMENT_NAME.toString());

        // Runs after all buttons are found, because the chosen branch shows or hides the tab row
        // that holds them.
        initGraphFragment();
    }

    /**
     * Each branch logs a view event, schedules the help screen once, sets the file name, shows or
     * hides the period tabs and installs the fragment. If the name matches none of the three, no
     * fragment is created and graphFileName keeps its cycle default.
     */
    private void initGraphFragment()
    {
        LinearLayout layout = (LinearLayout) findViewById(R.id.graph_tab_layout);

        if(graphFragmentName.equals(GraphEnum.CYCLE_GRAPH_FRAGMENT.toString()))
        {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("Type", "Cycle");
            eventValue.put("View", "Default");
            AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", eventValue);

            // Show the help screen only the first time this graph is opened
            if(PreferenceUtils.getBoolean(this, GraphEnum.SHOW_CYCLE_GRAPH_HELP.toString(), true))
            {
                // The preference flag is cleared when the task is scheduled, not when help
                // appears, so the one-second delay runs on a flag that is already false.
                new Handler().postDelayed(new ShowCycleHelpTask(this), 1000L);
                PreferenceUtils.putBoolean(this, GraphEnum.SHOW_CYCLE_GRAPH_HELP.toString(), false);
            }

            graphFileName = FileNameEnum.Maya_Graph_Cycle.toString();
            // The cycle graph has no period choice, so the tab row is hidden.
            layout.setVisibility(View.GONE);
            cycleFragment = new InsightsGraphFragment();
            replaceFragment(R.id.graph_fragment_container, cycleFragment, InsightsGraphFragment.Companion.getFragmentTag());
        }
        else if(graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString()))
        {
            trackWeightView("7 Days");

            if(PreferenceUtils.getBoolean(this, GraphEnum.SHOW_WEIGHT_GRAPH_HELP.toString(), true))
            {
                new Handler().postDelayed(new ShowWeightHelpTask(this), 1000L);
                PreferenceUtils.putBoolean(this, GraphEnum.SHOW_WEIGHT_GRAPH_HELP.toString(), false);
            }

            graphFileName = FileNameEnum.Maya_Graph_Weight.toString();
            // Weight and temperature graphs use the period tabs, so the row is shown.
            layout.setVisibility(View.VISIBLE);
            weightFragment = new WeightFragment();
            replaceFragment(R.id.graph_fragment_container, weightFragment, WeightFragment.Companion.getTAG());
        }
        else if(graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString()))
        {
            trackTemperatureView("7 Days");

            if(PreferenceUtils.getBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), true))
            {
                new Handler().postDelayed(new ShowTempHelpTask(this), 1000L);
                PreferenceUtils.putBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), false);
            }

            graphFileName = FileNameEnum.Maya_Graph_Temperature.toString();
            layout.setVisibility(View.VISIBLE);
            temperatureFragment = new TemperatureFragment();
            replaceFragment(R.id.graph_fragment_container, temperatureFragment, TemperatureFragment.Companion.getTAG());
        }
    }

    /**
     * The window title bar is turned off in onCreate, so titles are mirrored into the custom
     * header. The null check covers calls made before onCreate assigns headerText.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        if (headerText != null)
            headerText.setText(title);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.graph_info_button)
        {
            if(infoButtonPosition != null)
            {
                // The clicked icon is set here; the popup's dismiss listener is handed this
                // activity when the popup is built.
                infoButton.setImageResource(R.drawable.icon_help_graph_clicked);
                showLegendPopup();
            }
        }
        else if(v.getId() == R.id.graph_share_button)
        {
            // The type is read from graphFileName rather than graphFragmentName. For example, a
            // weight graph has the weight file name and yields "Weight"; any other name falls back
            // to "Cycle".
            String graphType = "Cycle";
            if(graphFileName.equals(FileNameEnum.Maya_Graph_Weight.toString()))
                graphType = "Weight";
            else if(graphFileName.equals(FileNameEnum.Maya_Graph_Temperature.toString()))
                graphType = "Temperature";

            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("Graph Type", graphType);
            AnalyticsEvents.sendEventWithParams(this, "Graph Shared", eventValue);

            // The share event is logged before the permission check, so a share that is then
            // blocked is still counted. When the permission is missing, saving resumes in
            // onRequestPermissionsResult.
            if (checkStoragePermission())
                saveGraphImage();
        }
        else if(v.getId() == R.id.graph_week_button)
        {
            weekButton.setBackgroundResource(R.drawable.but_time_period_selected);
            monthButton.setBackgroundResource(R.drawable.but_time_period);
            quarterButton.setBackgroundResource(R.drawable.but_time_period);
            yearlyButton.setBackgroundResource(R.drawable.but_time_period);
            // On the cycle graph the tabs are hidden and neither branch matches, so only the
            // backgrounds change.
            if(graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString()))
            {
                trackWeightView("7 Days");
                weightFragment.setupChart(6, 1f, 8f, 500);
            }
            else if(graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString()))
            {
                trackTemperatureView("7 Days");
                temperatureFragment.setupChart(6, 1f, 8f, 500);
            }
        }
        else if(v.getId() == R.id.graph_month_button)
        {
            // This event has no Type and is sent before the premium check, so taps by non-premium
            // users are logged too. A premium user on the weight graph produces two events: {View:
            // 30 days} here and {Type: Weight, View: 30 Days} from trackWeightView.
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("View", "30 days");
            AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", eventValue);

            // Longer periods are only available to premium users
            if (cycleTracker.isPremium())
            {
                monthButton.setBackgroundResource(R.drawable.but_time_period_selected);
                weekButton.setBackgroundResource(R.drawable.but_time_period);
                quarterButton.setBackgroundResource(R.drawable.but_time_period);
                yearlyButton.setBackgroundResource(R.drawable.but_time_period);
                if (graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())) {
                    trackWeightView("30 Days");
                    weightFragment.setupChart(30, 2f, 14f, 1500);
                } else if (graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString())) {
                    trackTemperatureView("30 Days");
                    temperatureFragment.setupChart(30, 2f, 14f, 1500);
                }
            }
            else
                showPremiumPrompt();
        }
        else if(v.getId() == R.id.graph_quarter_button)
        {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("View", "90 days");
            AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", eventValue);

            if (cycleTracker.isPremium())
            {
                quarterButton.setBackgroundResource(R.drawable.but_time_period_selected);
                weekButton.setBackgroundResource(R.drawable.but_time_period);
                monthButton.setBackgroundResource(R.drawable.but_time_period);
                yearlyButton.setBackgroundResource(R.drawable.but_time_period);
                if (graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())) {
                    trackWeightView("90 Days");
                    weightFragment.setupChart(90, 4f, 30f, 1500);
                } else if (graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString())) {
                    trackTemperatureView("90 Days");
                    temperatureFragment.setupChart(90, 4f, 30f, 1500);
                }
            }
            else
                showPremiumPrompt();
        }
        else if(v.getId() == R.id.graph_yearly_button)
        {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("View", "365 days");
            AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", eventValue);

            if (cycleTracker.isPremium())
            {
                yearlyButton.setBackgroundResource(R.drawable.but_time_period_selected);
                weekButton.setBackgroundResource(R.drawable.but_time_period);
                quarterButton.setBackgroundResource(R.drawable.but_time_period);
                monthButton.setBackgroundResource(R.drawable.but_time_period);
                if (graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())) {
                    trackWeightView("365 Days");
                    // For the yearly view, weight and temperature get different arguments (11 and
                    // 364 as the first), while the other periods pass the same values to both.
                    weightFragment.setupChart(11, 1f, 6f, 500);
                } else if (graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString())) {
                    trackTemperatureView("365 Days");
                    temperatureFragment.setupChart(364, 4f, 30f, 1500);
                }
            }
            else
                showPremiumPrompt();
        }
        else if(v.getId() == R.id.passive_dialog_close_button)
        {
            // The slide-out animation starts and the view is set to GONE at once.
            passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, false));
            passiveDialogLayout.setVisibility(View.GONE);
        }
        else if(v.getId() == R.id.go_premium_text_link)
        {
            new HashMap<String, String>();
            Intent intent = new Intent(this, GoPremiumActivity.class);
            // Any graph other than weight, including cycle, sends TemperatureGraph as the property
            // value.
            if (graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())) {
                intent.putExtra("event_name", "ReferEarn Clicked");
                intent.putExtra("property_value", "WeightGraph");
            } else {
                intent.putExtra("event_name", "ReferEarn Clicked");
                intent.putExtra("property_value", "TemperatureGraph");
            }
            startActivity(intent);
            passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, false));
            // The dialog is closed after launching the premium screen, so it is gone when the user
            // returns.
            passiveDialogLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a Graph Viewed event typed Weight; viewType is the period label, such as "7 Days" or
     * "90 Days".
     */
    private void trackWeightView(String viewType)
    {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("Type", "Weight");
        eventValue.put("View", viewType);
        AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", eventValue);
    }

    private void trackTemperatureView(String viewType)
    {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("Type", "Temperature");
        eventValue.put("View", viewType);
        AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", eventValue);
    }

    /**
     * Inflates the legend, asks the current fragment to fill its list, and shows a focusable popup
     * 130 pixels right of and below the info button. A button at (900, 200) places the popup at
     * (1030, 330). It relies on infoButtonPosition being non-null, which onClick checks first.
     */
    private void showLegendPopup()
    {
        LinearLayout layout = (LinearLayout) findViewById(R.id.graph_legend_popup_layout);
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View popup = layoutInflater.inflate(R.layout.graph_legend_layout, layout);
        ListView listContainer = (ListView)popup.findViewById(R.id.popup_list_view);
        TextView helpButton = (TextView) popup.findViewById(R.id.legend_help_text);
        helpButton.setTypeface(boldFont);

        if(graphFragmentName.equals(GraphEnum.CYCLE_GRAPH_FRAGMENT.toString()))
            cycleFragment.bindAdapter(listContainer);
        else if(graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString()))
            weightFragment.bindAdapter(listContainer);
        else if(graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString()))
            temperatureFragment.bindAdapter(listContainer);

        // The popup is sized to its content and built as focusable, so it takes input until
        // dismissed.
        PopupWindow window = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(popup);
        window.setFocusable(true);
        window.setOnDismissListener(new LegendDismissListener(this));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(popup, Gravity.NO_GRAVITY,
                infoButtonPosition.x + 130, infoButtonPosition.y + 130);

        // The close listener receives the window, so it is attached only after the popup exists.
        helpButton.setOnClickListener(new LegendCloseListener(this, window));
    }

    /**
     * Builds the help text as paragraphs joined by blank lines: two for cycle, two for weight, and
     * six for any other name, meaning temperature. The text goes to GraphHelpActivity as an intent
     * extra.
     */
    final void showGraphHelp()
    {
        String helpText = "";
        if(graphFragmentName.equals(GraphEnum.CYCLE_GRAPH_FRAGMENT.toString()))
        {
            helpText = getResources().getString(R.string.CycleGraphHelp1);
            helpText = helpText + "\n\n" +getResources().getString(R.string.CycleGraphHelp2);
        }
        else if(graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString()))
        {
            helpText = getResources().getString(R.string.WeightGraphHelp1);
            helpText = helpText + "\n\n" +getResources().getString(R.string.WeightGraphHelp2);
        }
        else
        {
            helpText = getResources().getString(R.string.TempGraphHelp1);
            helpText = helpText + "\n\n" +getResources().getString(R.string.TempGraphBBTHeader);
            helpText = helpText + "\n\n" +getResources().getString(R.string.TempGraphBBTHelp1);
            helpText = helpText + "\n\n" +getResources().getString(R.string.TempGraphBBTHelp2);
            helpText = helpText + "\n\n" +getResources().getString(R.string.TempGraphBBTHelp3);
            helpText = helpText + "\n\n" +getResources().getString(R.string.TempGraphBBTHelp4);
        }

        Intent intent = new Intent(this, GraphHelpActivity.class);
        intent.putExtra(GraphEnum.GRAPH_HELP_TEXT.toString(), helpText);
        startActivity(intent);
    }

    /**
     * Runs on every focus gain and loss, such as when a popup or another activity opens or closes,
     * so the stored position is refreshed each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Remember where the info button is on screen so the legend popup can be placed next to it
        int[] array = new int[2];
        infoButton.getLocationOnScreen(array);
        infoButtonPosition = new Point();
        infoButtonPosition.x = array[0];
        infoButtonPosition.y = array[1];
    }

    /**
     * Below API 23 storage permission is granted at install, so true is returned. Otherwise a
     * missing permission starts a request with code 1 and returns false;
     * onRequestPermissionsResult handles the answer without checking that code.
     */
    public boolean checkStoragePermission() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Captures the whole window through its drawing cache and writes it as a quality-100 JPEG to
     * the external storage root, named graphFileName plus ".jpg". Each share of the same graph
     * type overwrites the last file. Any Throwable, such as a null cache or an I/O error, ends in
     * the catch block.
     */
    private void saveGraphImage()
    {
        try
        {
            // The icon is switched to the clicked state before the work; the catch block restores
            // it on failure, and onDismiss restores it after a share.
            shareButton.setImageResource(R.drawable.icon_sharegraph_clicked);

            String mPath = Environment.getExternalStorageDirectory().toString() + "/" +graphFileName+ ".jpg";
            View v = getWindow().getDecorView().getRootView();
            v.setDrawingCacheEnabled(true);

            // The bitmap is copied because turning the drawing cache off on the next line releases
            // the cache bitmap.
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);

            try
            {
                int quality = 100;

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

                outputStream.flush();
            }
            finally
            {
                // The finally block closes the stream even if compress or flush throws; the
                // exception still reaches the outer catch.
                outputStream.close();
            }

            // Reached only if the file was written. On any failure the error is printed, a
            // message is shown and the share icon is restored.
            showShareDialog(graphFileName);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            shareButton.setImageResource(R.drawable.icon_share_graph);
            Toast.makeText(this, R.string.SomethingWentWrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the same path as saveGraphImage on its own (storage root, fileName, ".jpg"), so the
     * two must stay in step. The graph type comes from graphFragmentName here, and the event map
     * goes to the dialog instead of being sent.
     */
    private void showShareDialog(String fileName)
    {
        String graphType = "Cycle";
        if(graphFragmentName.equals(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString()))
            graphType = "Weight";
        else if(graphFragmentName.equals(GraphEnum.TEMP_GRAPH_FRAGMENT.toString()))
            graphType = "Temperature";

        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("Item", "Graph");
        eventValue.put("Type", graphType);

        ShareDialog fragment = new ShareDialog();
        Bundle arguments = new Bundle();
        arguments.putString("ShareTitle", getResources().getString(R.string.GraphTextShare));
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), "dialog");
        fragment.setShareData(eventValue, CycleAppUtils.buildGraphShareIntent(this,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName + ".jpg"))));
        // When the share dialog is dismissed, onDismiss puts back the normal share icon.
        fragment.setDismissListener(this);
    }

    /**
     * Only the first result is read. A grant saves the image. A denial where no rationale should
     * be shown, as after "don't ask again", opens the passive dialog with the storage message and
     * no premium link. A plain denial does nothing, and a cancelled request with empty arrays
     * matches neither branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try
        {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                saveGraphImage();
            else
            {
                if((permissions.length > 0) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                {
                    passiveDialogMessage.setText(getResources().getString(R.string.storage_permission_grant_message));
                    premiumLinkText.setVisibility(View.GONE);
                    passiveDialogLayout.setVisibility(View.VISIBLE);
                    passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, true));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The link is made visible again because the storage permission notice hides it in the same
     * shared dialog.
     */
    private void showPremiumPrompt()
    {
        premiumLinkText.setVisibility(View.VISIBLE);
        passiveDialogMessage.setText(getResources().getString(R.string.ReferTextPremium));
        passiveDialogLayout.setVisibility(View.VISIBLE);
        passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, true));
    }

    /**
     * Called by the share dialog when it closes; it undoes the clicked icon set in saveGraphImage.
     */
    @Override
    public void onDismiss()
    {
        shareButton.setImageResource(R.drawable.icon_share_graph);
    }
}
