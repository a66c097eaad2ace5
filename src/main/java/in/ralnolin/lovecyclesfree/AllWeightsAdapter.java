/*
 * Feeds a ListView with recorded weights, one row per entry, taken from parallel arrays of dates,
 * display strings and stage codes. getView binds the date, the value, a stage-colored marker and a
 * bar sized between the weight minimum and maximum held by CycleManager. Each row's delete icon
 * opens a bottom dialog. Its confirm button removes the entry through CycleManager, has the owning
 * screen reload through AllWeightListInterface, then writes the timestamp, weight dates, values,
 * sync status and deletion buffer to files. setAllWeightListInterface must be called before any
 * delete is confirmed, since the callback is used without a check.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.ralnolin.lovecyclesfree.general.FontManager;

class AllWeightsAdapter extends BaseAdapter implements Utilities {
    /**
     * Per-row cache of child views, kept in the row's tag, so binding a recycled row needs no view
     * lookups.
     */
    public class ViewHolder {
        TextView txt_weightdate_display;
        TextView txt_weight_display;
        TextView txt_width_display;
        TextView txt_stage_display;
        ImageView deleteButton;
    }

    private Activity m_context;
    private LayoutInflater m_inflater;
    private CycleManager m_CycleManagerInstance;
    private FontManager m_FontManagerInstance;
    /**
     * Parallel arrays that share list positions. The constructor stores the same array objects it
     * receives, so caller changes show on the next bind.
     */
    private Date[] m_weightsDateDisplay;
    private String[] m_weightsDisplay;
    private int[] m_enStage;
    /**
     * Null until setAllWeightListInterface runs, and the confirm handler calls it directly.
     */
    private AllWeightListInterface m_RefreshAllWeightList;

    public AllWeightsAdapter(Activity context, Date[] date_display,
                             String[] weights_display, int[] stage_display) {
        m_context = context;
        m_inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        m_weightsDateDisplay = date_display;
        m_weightsDisplay = weights_display;
        m_enStage = stage_display;
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        // Singletons that are shared rather than owned: CycleManager gives the weight range and
        // does the save and writes, and FontManager returns typefaces by index.
        m_FontManagerInstance = FontManager.getSingletonObject();
    }

    public void setAllWeightListInterface(AllWeightListInterface refreshWeightList) {
        m_RefreshAllWeightList = refreshWeightList;
    }

    @Override
    public int getCount() {
        // Only the date array sets the count, so the weight and stage arrays must be at least this
        // long.
        return m_weightsDateDisplay.length;
    }

    @Override
    public Object getItem(int position) {
        // Callers get no item object or id; the rows are addressed only through the position
        // captured by the click handlers.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled view, a row is inflated and its holder is built and tagged; with one,
        // the tagged holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = m_inflater
                    .inflate(R.layout.all_weights_list, null);

            holder.txt_weightdate_display = (TextView) convertView
                    .findViewById(R.id.txt_weightdate_display);
            holder.txt_weight_display = (TextView) convertView
                    .findViewById(R.id.txt_weight_display);
            holder.txt_width_display = (TextView) convertView
                    .findViewById(R.id.txt_width_display);
            holder.txt_stage_display = (TextView) convertView
                    .findViewById(R.id.txt_stage_display);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Codes 1 to 5 pick the start, flow, safe, unsafe and fertile backgrounds in turn, and
        // every other value, including 0, gets rounded_edges_null. Setting a background in every
        // branch clears the color a recycled row had.
        if (m_enStage[position] == 1) {
            holder.txt_stage_display
                    .setBackgroundResource(R.drawable.rounded_edges_start);
        } else if (m_enStage[position] == 2) {
            holder.txt_stage_display
                    .setBackgroundResource(R.drawable.rounded_edges_flow);
        } else if (m_enStage[position] == 3) {
            holder.txt_stage_display
                    .setBackgroundResource(R.drawable.rounded_edges_safe);
        } else if (m_enStage[position] == 4) {
            holder.txt_stage_display
                    .setBackgroundResource(R.drawable.rounded_edges_unsafe);
        } else if (m_enStage[position] == 5) {
            holder.txt_stage_display
                    .setBackgroundResource(R.drawable.rounded_edges_fertile);
        } else {
            holder.txt_stage_display
                    .setBackgroundResource(R.drawable.rounded_edges_null);
        }

        // Built per row and final so the dialog text in the delete listener can format the same
        // date.
        final SimpleDateFormat sdFormatter = new SimpleDateFormat(
                "dd-MMM-yyyy", Locale.getDefault());
        holder.txt_weightdate_display.setText(sdFormatter.format(m_weightsDateDisplay[position]));
        holder.txt_weightdate_display.setTypeface(m_FontManagerInstance
                .getCustomFont(m_context, 2));
        holder.txt_weight_display.setText(m_weightsDisplay[position]);
        holder.txt_weight_display.setTypeface(m_FontManagerInstance
                .getCustomFont(m_context, 2));


        double dblMaxWeight = m_CycleManagerInstance.getMaxWeight();
        double dblMinWeight = m_CycleManagerInstance.getMinWeight();
        double dblBorderWidth = 0;
        // Bar width runs from 40 px at the minimum weight up to half the screen width at the
        // maximum. The half width uses integer division before widening to double. Example: width
        // 720 gives 360; with max 80 and min 60 the scale is (360 - 40) / 20 = 16 px per unit, so
        // 70 gives 360 - 10 * 16 = 200 px and 60 gives 40 px.
        Display display = m_context.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        double dblLimitWidth = 40;
        double dblMaxWidth = screenWidth / 2;
        // An exact match with the maximum takes the full half width. A non-numeric display string
        // makes parseDouble throw NumberFormatException.
        if (Double.parseDouble(m_weightsDisplay[position]) == dblMaxWeight) {
            dblBorderWidth = dblMaxWidth;
        } else {
            dblBorderWidth = dblMaxWeight - dblMinWeight;
            dblLimitWidth = (dblMaxWidth - dblLimitWidth) / dblBorderWidth;
            dblBorderWidth = (dblMaxWeight - Double
                    .parseDouble(m_weightsDisplay[position])) * dblLimitWidth;
            dblBorderWidth = dblMaxWidth - dblBorderWidth;
        }
        // The fractional part is truncated toward zero by the cast.
        holder.txt_width_display.setWidth((int) dblBorderWidth);
        holder.txt_width_display.setBackgroundResource(R.drawable.rounded_edges);
        holder.txt_width_display.setTypeface(m_FontManagerInstance
                .getCustomFont(m_context, 2));

        // The listener is replaced on every bind, so a recycled row never deletes the entry it
        // showed before.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog weightDeleteDialog = new Dialog(m_context);
                weightDeleteDialog.getWindow();
                // Requesting the no-title feature has to happen before setContentView below.
                weightDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the rounded dialog layout show without a
                // frame.
                weightDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View layoutDialog = m_inflater.inflate(R.layout.custom_dialog1, (ViewGroup) m_context.findViewById(R.id.layout_custom_dialog1));

                TextView txtDialogTitle = (TextView) layoutDialog.findViewById(R.id.txt_title_msg);
                txtDialogTitle.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 1));
                txtDialogTitle.setText(m_context.getResources().getString(R.string.remove_notes_text));

                TextView txtDialogDesc = (TextView) layoutDialog.findViewById(R.id.txt_dialog_desc);
                txtDialogDesc.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
                // The text is the description, a space, the date and the question-mark string,
                // rendered as HTML so tags in those resources take effect.
                StringBuilder strBuilder = new StringBuilder(m_context.getResources().getString(R.string.remove_notes_desc_text)).append(" ");
                strBuilder.append(sdFormatter.format(m_weightsDateDisplay[position]));
                strBuilder.append(m_context.getResources().getString(R.string.punctuation_name_question));
                txtDialogDesc.setText(Html.fromHtml(strBuilder.toString()));

                Button btnPositive = (Button) layoutDialog.findViewById(R.id.btn_positive);
                btnPositive.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));
                Button btnNegative = (Button) layoutDialog.findViewById(R.id.btn_negative);
                btnNegative.setTypeface(m_FontManagerInstance.getCustomFont(m_context, 2));

                weightDeleteDialog.setContentView(layoutDialog);
                weightDeleteDialog.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                weightDeleteDialog.getWindow().setGravity(Gravity.BOTTOM);
                // Outside taps are ignored, so the dialog stays open until a button is pressed.
                weightDeleteDialog.setCanceledOnTouchOutside(false);
                weightDeleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                weightDeleteDialog.show();
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Errors from the removal or the timestamp update are only printed; the
                        // steps after the catch run regardless.
                        try {
                            // Calls saveWeight with mode argument 2, the row's date, an empty
                            // string and 0, then sets the weight data timestamp to the current
                            // one.
                            m_CycleManagerInstance.saveWeight(2, m_weightsDateDisplay[position], "", 0, m_context, false);
                            m_CycleManagerInstance.setWeightDataTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The list is rebuilt before the data reaches the files.
                        m_RefreshAllWeightList.refreshAllWeightList();

                        //writing data to text files
                        m_CycleManagerInstance.writeTimeStampToFile(m_context);
                        // All the file writes happen synchronously in this click handler: the
                        // timestamp first, then dates, values, sync status and the deletion
                        // buffer.
                        m_CycleManagerInstance.writeWeightDateToFile(m_context);
                        m_CycleManagerInstance.writeWeightValueToFile(m_context);
                        m_CycleManagerInstance.writeWeightSyncStatusToFile(m_context);
                        m_CycleManagerInstance.writeDelDateBuffer(m_context);
                        // The dialog is dismissed only after the refresh and all the writes.
                        weightDeleteDialog.dismiss();
                    }
                });

                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the dialog with no change to data.
                        weightDeleteDialog.dismiss();
                    }
                });
            }
        });

        // Returns the bound row, whether it was recycled or newly inflated.
        return convertView;
    }
}
