/*
 * A RelativeLayout that inflates an error layout into itself and shows one of several empty or
 * error states made of an image, an optional header and a description. Each show method clears
 * errorViewImage through ImageLoader, makes the root visible and then sets the state's image and
 * texts; hideView hides the root again. Views are looked up in onFinishInflate, after the
 * constructor has inflated the layout, so show methods need both steps done. Taps on the
 * description are forwarded to an optional ErrorClickListener.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.ImageLoader;
import in.ralnolin.lovecyclesfree.interfaces.views.ErrorClickListener;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class ErrorView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Root returned by inflate with attachToRoot true, which is this view, so showing and hiding
     * it changes this widget's own visibility.
     */
    private View rootView;
    private ImageView errorViewImage;
    private ImageView errorImage;
    private TextView headerText;
    private TextView descText;
    private ErrorClickListener clickListener;

    public ErrorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(context);
    }

    private void initViews()
    {
        // Looked up on this view rather than rootView, which finds the same child because rootView
        // is this view.
        errorViewImage = (ImageView) findViewById(R.id.error_view_image_view);
        errorImage = (ImageView) rootView.findViewById(R.id.ErrorImageView);
        headerText = (TextView) rootView.findViewById(R.id.ErrorHeaderTextView);
        descText = (TextView) rootView.findViewById(R.id.ErrorDescTextView);
        // Only the description is clickable; onClick relays it to the listener.
        descText.setOnClickListener(this);
    }

    /**
     * May be null or never set; onClick checks before use.
     */
    public void setErrorViewClickListener(ErrorClickListener errorViewClickListener)
    {
        this.clickListener =  errorViewClickListener;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Unlike the constructor's caller might expect, no null check guards the inflater here.
     */
    private void inflateLayout(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.error_view_layout, this, true);
    }
    
    public void hideView()
    {
        rootView.setVisibility(View.GONE);
    }

    /**
     * In every show method except showServerErrorMessage, an Exception is dropped without logging
     * and an Error is only printed. A failure partway leaves the view partly updated.
     */
    public void showEmptyView()
    {
        try
        {
            // Every show method first resets errorViewImage so an image from an earlier state is
            // cleared.
            ImageLoader.getInstance().resetImageView(errorViewImage);
            rootView.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.img_empty_msg);
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(getContext().getString(R.string.ErrorEmptyViewHeader));
            // Cleared so a description from an earlier state does not remain under the fixed
            // header.
            descText.setText("");
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Empty-state image with the caller's text as the description and no header.
     */
    public void showEmptyMessage(String i_Message)
    {
        try
        {
            ImageLoader.getInstance().resetImageView(errorViewImage);
            rootView.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.img_empty_msg);
            headerText.setVisibility(View.GONE);
            descText.setText(i_Message);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Server-error image with fixed header and description strings from resources.
     */
    public void showServerError()
    {
        try
        {
            ImageLoader.getInstance().resetImageView(errorViewImage);
            rootView.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.img_server_error_msg);
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(getContext().getString(R.string.ErrorViewHeader));
            descText.setText(getContext().getString(R.string.ErrorViewHeaderDesc));
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The message goes through AppUtils.fromHtml, so markup in it is rendered rather than shown as
     * text.
     */
    public void showServerErrorMessage(String i_Message)
    {
        try
        {
            ImageLoader.getInstance().resetImageView(errorViewImage);
            rootView.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.img_server_error_msg);
            headerText.setVisibility(View.GONE);
            descText.setText(AppUtils.fromHtml(i_Message));
        }
        catch (Exception e)
        {
            // Fall back to the plain message so no earlier description remains.
            descText.setText(i_Message);
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Header hidden; the image comes from the caller's drawable resource id.
     */
    public void showErrorMessage(String i_Message, int i_resImageId)
    {
        try
        {
            ImageLoader.getInstance().resetImageView(errorViewImage);
            rootView.setVisibility(View.VISIBLE);
            errorImage.setImageResource(i_resImageId);
            headerText.setVisibility(View.GONE);
            descText.setText(i_Message);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes both arguments unchanged to showErrorMessage.
     */
    public void showErrorMessageWithIcon(String i_message, int i_imageResource)
    {
        showErrorMessage(i_message, i_imageResource);
    }

    @Override
    public void onClick(View v)
    {
        // Taps on any other child are ignored.
        if(v.getId() == R.id.ErrorDescTextView)
        {
            if(clickListener != null)
            {
                clickListener.onErrorViewClicked();
            }
        }
    }
}
