/*
 * Loads stored settings and the auth token into the CycleManager singleton, shows the splash
 * layout, then after half a second opens the next screen and finishes. The next screen depends on
 * the product-tour flag, whether an app-lock string is set, the old-app-lock flag and whether a
 * token exists. The possible targets are the lock prompt, the lock screen, the product tour or the
 * main sliding menu. The choice runs on a plain background thread and reads the CycleManager state
 * that onCreate has already loaded.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class SplashActivity extends Activity implements Utilities
{
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		// Both reads must finish before startApp, because the routing depends on the loaded lock
		// string, flags and token.
		m_CycleManagerInstance.readSettingsFromFile(this);
        m_CycleManagerInstance.readAuthTokenFromfile(this);
		m_FontManagerInstance = FontManager.getSingletonObject();
        TextView txtSplash = (TextView) findViewById(R.id.splash_text_view);
        txtSplash.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        TextView txtwebSite = (TextView) findViewById(R.id.website_text_view);
        txtwebSite.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        startApp();
	}
	
	public void startApp()
    {
		// Routing runs on a separate thread, so startActivity and finish are called from that
		// thread.
		Thread splashThread = new Thread()
        {
		    @Override
		    public void run()
            {
		        try
                {
		            // Waits 500 ms; an interruption is ignored, and the finally block still
		            // routes.
		            sleep(500);
		            } catch (InterruptedException e) { }
		        finally
		        {
                    // With the tour flag set: a lock string plus the old-lock flag and no token
                    // goes to the lock prompt, any other lock string goes to the lock screen, and
                    // no lock string goes to the product tour.
                    if(m_CycleManagerInstance.getShowProductTour())
                    {
                        if(!m_CycleManagerInstance.getAppLockString().equals(""))
                        {
                            if(m_CycleManagerInstance.getReadOldAppLock() && m_CycleManagerInstance.getAuthenticationToken() == null)
                            {
                                Intent intent = new Intent(SplashActivity.this,ApplockPromtActivity.class);
                                startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent(SplashActivity.this,ApplockActivity.class);
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            Intent intent = new Intent(SplashActivity.this, ProductTourActivity.class);
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        // Without the tour flag the same prompt test comes first. For example, a
                        // lock string with the old-lock flag set and a token present fails it and
                        // goes to ApplockActivity.
                        if(!m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getReadOldAppLock() && m_CycleManagerInstance.getAuthenticationToken() == null)
                        {
                            Intent intent = new Intent(SplashActivity.this,ApplockPromtActivity.class);
                            startActivity(intent);
                        }
                        else if(!m_CycleManagerInstance.getAppLockString().equals(""))
                        {
                            // Only this branch clears showPassword before opening the lock screen.
                            m_CycleManagerInstance.setShowPassword(false);
                            Intent i = new Intent(SplashActivity.this, ApplockActivity.class);
                            startActivity(i);
                        }
                        else
                        {
                            Intent i = new Intent(SplashActivity.this, SlidingMenuActivity.class);
                            startActivity(i);
                        }
                    }
                    // Runs after exactly one activity has been started, so back never returns to
                    // the splash.
                    finish();
                }
            }
        };

		splashThread.start();
    }
}
