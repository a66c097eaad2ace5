/*
 * Lists the saved drafts of the active account, read from the local database into the shared list
 * of BookmarkBaseActivity. loadDrafts rebuilds the list from scratch and shows the empty view when
 * nothing is left. It runs at creation and again whenever a child screen started with request code
 * 108 returns. removeItem drops one entry through the DraftListener callback and re-checks for the
 * empty state.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Intent;
import android.os.Bundle;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.listener.DraftListener;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

public class ForumUserDraftActivity extends BookmarkBaseActivity implements DraftListener
{

    private void showEmptyState()
    {
        if(items.size() == 0)
        {
            statusView.showEmpty();
        }
    }

    private void loadDrafts()
    {
        listHelper.resetList(this);
        items.clear();
        // Drafts are looked up by the active account name; an unset account reads as an empty
        // string.
        items.addAll(new DatabaseHelper().getDrafts(this, PreferenceHelper.getString(this, "ActiveAccount" ,"")));
        listHelper.refreshList();
        showEmptyState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        switch(requestCode)
        {
            case 108:
                // Results 109 and 110 are passed on to this screen's caller unchanged, and every
                // result under request 108 reloads the drafts.
                if(resultCode == 109)
                {
                    setResult(109);
                }
                else if(resultCode == 110)
                {
                    setResult(110);
                }
                loadDrafts();
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleView.setText(getResources().getString(R.string.DraftText));
        loadDrafts();
    }

    @Override
    public void removeItem(int draftId)
    {
        items.remove(draftId);
        listHelper.refreshList();
        showEmptyState();
    }

    @Override
    public void onDraftUpdated(int draftId, String message, String title)
    {

    }

}
