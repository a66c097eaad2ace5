/*
 * A menu screen whose four buttons open UnauthorizedActivity, DeletePromtActivity,
 * ApplockPromtActivity and ProductTourActivity, all through one shared onClick. Each button marks
 * that a sub-screen was opened, so onResume can choose the transition for the return, and clears
 * the manager's help-link flag before starting the activity. onPause sets the show-password flag
 * from the back-pressed flag, and finishes the screen only when an app-lock string is set and the
 * help-link flag is true. Because the buttons clear that flag, opening a sub-screen keeps this
 * screen on the back stack.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TestPageActivity extends Activity implements Utilities, View.OnClickListener
{
    private FontManager                 m_FontManagerInstance       = null;
    private CycleManager                m_CycleManagerInstance      = null;
    private ImageView                   m_BackButton				= null;
    private Button                      login_but_text, password_text, delete_account_but_text, product_tour_button_text1;
    /**
     * Set to true by each button and read and reset in onResume.
     */
    private boolean						m_BackupMenuNavigated       = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_page);
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
        onIntialization();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Returning from a sub-screen plays the slide-out-right animation, while any other resume
        // plays slide-in-left.
        if (m_BackupMenuNavigated)
        {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
        else
        {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        }
        // The reset means the next resume uses slide-in-left unless another button is clicked
        // first.
        m_BackupMenuNavigated = false;
    }

    public void onIntialization()
    {
        TextView txtHeader = (TextView) findViewById(R.id.txt_header);
        txtHeader.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));
        m_BackButton = (ImageView) findViewById(R.id.back_button);
        // The back arrow goes through onExit, just as the back key does.
        m_BackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onExit();
            }
        });

        login_but_text = (Button) findViewById(R.id.test_page_login_text);
        login_but_text.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        login_but_text.setOnClickListener(this);

        delete_account_but_text = (Button) findViewById(R.id.test_page_delete_text);
        delete_account_but_text.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        delete_account_but_text.setOnClickListener(this);

        password_text = (Button) findViewById(R.id.test_page_passwrd_text);
        password_text.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        password_text.setOnClickListener(this);

        product_tour_button_text1 = (Button) findViewById(R.id.test_page_product_tour_text);
        product_tour_button_text1.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        product_tour_button_text1.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view id, and ids that match no case are ignored. In every case the
     * help-link flag is cleared before startActivity, because the onPause that follows finishes
     * this screen only while that flag is true.
     */
    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.test_page_login_text:
            {
                m_BackupMenuNavigated = true;
                m_CycleManagerInstance.setClickHelpLink(false);
                intent = new Intent(this, UnauthorizedActivity.class);
                startActivity(intent);
            } break;

            case (R.id.test_page_delete_text):
            {
                m_BackupMenuNavigated = true;
                m_CycleManagerInstance.setClickHelpLink(false);
                intent = new Intent(this, DeletePromtActivity.class);
                startActivity(intent);
            }break;

            case R.id.test_page_passwrd_text:
            {
                m_BackupMenuNavigated = true;
                m_CycleManagerInstance.setClickHelpLink(false);

                intent = new Intent(this, ApplockPromtActivity.class);
                startActivity(intent);

            }break;

            case R.id.test_page_product_tour_text:
            {
                m_BackupMenuNavigated = true;
                m_CycleManagerInstance.setClickHelpLink(false);

                intent = new Intent(this, ProductTourActivity.class);
                startActivity(intent);
            }break;

            default:
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        m_CycleManagerInstance.setIsSubPageNavigate(false);

            // Leaving through onExit clears show-password, while any other pause sets it.
            if (m_CycleManagerInstance.getBackPressed()) {
                m_CycleManagerInstance.setShowPassword(false);
            } else {
                m_CycleManagerInstance.setShowPassword(true);
            }

            // Both conditions must hold: an empty app-lock string, or a help-link flag cleared by
            // a button click, keeps this screen alive.
            if (!m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getClickHelpLink())
            {
                finish();
            }
    }

    @Override
    public void onBackPressed()
    {
        onExit();
    }

    /**
     * Sets the back-pressed flag before finish(), so the onPause that follows clears
     * show-password.
     */
    public void onExit()
    {
        m_CycleManagerInstance.setBackPressed(true);
        finish();
    }
}
