/*
 * Builds one page of a three-page product tour from a single layout that holds all three slides. A
 * caller gets each page from create with a zero-based position, which is stored in the fragment
 * arguments and read back in onCreate. onCreateView sets up every view on every slide, then shows
 * only the slide matching that position and hides the other two. Text bubbles are one-row
 * ListViews fed by the inner TourTextAdapter, which shows either plain or HTML-formatted text.
 * Both buttons report a destination name through one static exit listener, and fonts come from a
 * FontManager singleton held in a static field.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class ProductTourPageFragment extends Fragment implements Utilities
{

    /**
     * Bundle key under which create stores the page index and onCreate reads it back.
     */
    public static final String ARG_POSITION = "position";
    /**
     * Zero-based slide index; 0, 1 and 2 each select one slide, and any other value leaves all
     * three slides at the visibility the layout gives them.
     */
    private int m_Positon;
    /**
     * Static, so every page shares it; both create and onCreate assign it, so it is set even when
     * the framework recreates the fragment without calling create.
     */
    private static FontManager m_FontManagerInstance;
    private static ProductTourExitListener m_ExitListener;


    /**
     * Public no-argument constructor the framework needs to re-instantiate the fragment; the
     * position still comes back through the saved arguments.
     */
    public ProductTourPageFragment() {

    }

    /*** Factory method for this fragment *****/
    public static ProductTourPageFragment create(int position, Context context) {
        // The position goes into the arguments rather than a field so it survives the framework
        // recreating the fragment.
        ProductTourPageFragment introScreenFragment = new ProductTourPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        introScreenFragment.setArguments(args);
        m_FontManagerInstance = FontManager.getSingletonObject();
        return introScreenFragment;
    }
    /**
     * Static, so one listener serves every page. It must be set before either button is tapped,
     * because both click handlers call it.
     */
    public static void setExitListener(ProductTourExitListener exitListener){
        m_ExitListener = exitListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Relies on create having set arguments; a fragment built with the bare constructor has no
        // arguments to read here.
        m_Positon = args.getInt(ARG_POSITION);
        m_FontManagerInstance = FontManager.getSingletonObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.product_tour_slide_activity, container, false);

        RelativeLayout productTourSlidePage1 = (RelativeLayout) rootView.findViewById(R.id.product_tour_slide_page1);
        RelativeLayout productTourSlidePage2 = (RelativeLayout) rootView.findViewById(R.id.product_tour_slide_page2);
        RelativeLayout productTourSlidePage3 = (RelativeLayout) rootView.findViewById(R.id.product_tour_slide_page3);

        TextView producTourTextView = (TextView)rootView.findViewById(R.id.product_tour_text_view);
        // The second argument picks which custom font FontManager returns; this screen uses 2
        // everywhere except the welcome title bubble, which uses 1.
        producTourTextView.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        ListView chatBubbleListView1 = (ListView)rootView.findViewById(R.id.chat_bubble_list_view1);
        String currentString = getResources().getString(R.string.welcome_dialog_title_text);
        // A one-element array, so the list shows exactly one bubble.
        String[] values = {
                currentString
        };
        // Page value 1 makes the adapter show this string as plain text in its first text view.
        TourTextAdapter adapter1 = new TourTextAdapter(getActivity(), values, m_FontManagerInstance.getCustomFont(getActivity(), 1),1);
        chatBubbleListView1.setAdapter(adapter1);
        ImageView doodleImage1 = (ImageView) rootView.findViewById(R.id.doodle_image_view1);
        doodleImage1.setBackgroundResource(R.drawable.walkthrough_doodle_hi);

        ListView chatBubbleListView2 = (ListView)rootView.findViewById(R.id.chat_bubble_list_view2);
        String chatStringExit = getResources().getString(R.string.welcome_dialog_desc_text);
        String[] valuesExit = {
                chatStringExit
        };

        // Page value 2 makes the adapter parse this string as HTML and show it in its second text
        // view.
        TourTextAdapter adapter2 = new TourTextAdapter(getActivity(), valuesExit, m_FontManagerInstance.getCustomFont(getActivity(), 2),2);
        chatBubbleListView2.setAdapter(adapter2);
        ImageView doodleImage2 = (ImageView) rootView.findViewById(R.id.doodle_image_view2);
        doodleImage2 .setBackgroundResource(R.drawable.walkthrough_doodle_dola);

        TextView product_tour_start_header_text = (TextView)rootView.findViewById(R.id.product_tour_start_header_text);
        product_tour_start_header_text.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
        Button newAccountButton = (Button) rootView.findViewById(R.id.new_account_button);
        newAccountButton.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
        newAccountButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The destination name is passed as-is to the listener.
                m_ExitListener.exitProductTour("Calendar");
            }

        });

        TextView product_tour_login_header_text = (TextView)rootView.findViewById(R.id.product_tour_login_header_text);
        product_tour_login_header_text.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        Button restoreButton = (Button)rootView.findViewById(R.id.restore_account_button);
        restoreButton.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
        restoreButton .setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same shared listener as the new-account button; only the destination name passed
                // differs.
                m_ExitListener.exitProductTour("Login");
            }

        });

        // The three checks are independent, and at most one can match; for example, position 1
        // shows slide 2 and hides slides 1 and 3.
        if(m_Positon == 0)
        {
            productTourSlidePage1.setVisibility(View.VISIBLE);
            productTourSlidePage2.setVisibility(View.GONE);
            productTourSlidePage3.setVisibility(View.GONE);
        }
        if(m_Positon == 1)
        {
            productTourSlidePage2.setVisibility(View.VISIBLE);
            productTourSlidePage1.setVisibility(View.GONE);
            productTourSlidePage3.setVisibility(View.GONE);
        }
        if(m_Positon == 2)
        {
            productTourSlidePage3.setVisibility(View.VISIBLE);
            productTourSlidePage1.setVisibility(View.GONE);
            productTourSlidePage2.setVisibility(View.GONE);
        }
         return rootView;

    }
    /**
     * Non-static inner class, so each adapter keeps a reference to the enclosing fragment; it
     * renders each string as one chat-bubble row.
     */
    public class TourTextAdapter extends BaseAdapter implements Utilities
    {
        private Activity m_context;
        private LayoutInflater m_inflater;
        private String[] m_textDisplay;

        private Typeface face;
        /**
         * Chooses the rendering in getView: 1 means plain text in txt_display1, and any other
         * value means HTML in txt_display2.
         */
        private int slidePage;
        public TourTextAdapter(Activity act, String[] textDiplay,Typeface tf,int page) {
            m_context = act;
            m_textDisplay = textDiplay;
            face = tf;
            slidePage = page;
            // The inflater is fetched once here and reused for every row getView creates.
            m_inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount()
        {
            // Row count equals the array length, which is one for both adapters built in
            // onCreateView.
            return m_textDisplay.length;
        }
        @Override
        public Object getItem(int position)
        {
            return null;
        }
        @Override
        public long getItemId(int position)
        {
            return 0;
        }
        /**
         * Cached on the row's tag so a recycled row can skip the findViewById lookups.
         */
        public class ViewHolder
        {
            TextView txtDisplay1;
            TextView txtDisplay2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                // Inflated with no parent, so the row root's XML layout parameters are not
                // resolved against the ListView.
                convertView = m_inflater.inflate(R.layout.product_tour_list_item, null);
                holder.txtDisplay1 = (TextView) convertView.findViewById(R.id.txt_display1);
                holder.txtDisplay2 = (TextView) convertView.findViewById(R.id.txt_display2);
                convertView.setTag(holder);
            }
            else
                holder = (ViewHolder) convertView.getTag();
            holder.txtDisplay1.setTypeface(face);
            holder.txtDisplay2.setTypeface(face);
            // Both visibilities are set on every call because a recycled row keeps whatever
            // visibility its previous use left, so exactly one text view ends up visible.
            if(slidePage == 1)
            {
                holder.txtDisplay1.setVisibility(View.VISIBLE);
                holder.txtDisplay1.setText(m_textDisplay[position]);
                holder.txtDisplay2.setVisibility(View.GONE);
            }
            else
            {
                holder.txtDisplay2.setVisibility(View.VISIBLE);
                // Html.fromHtml turns markup in the string resource into styled text, whereas
                // page-1 text is shown as it is.
                holder.txtDisplay2.setText(Html.fromHtml(m_textDisplay[position]));
                holder.txtDisplay1.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
