/*
 * Toggles a mood when its row in the add-moods list is tapped, and keeps two maps of the fragment
 * in step. selectedMoods, keyed by the mood's key, holds the current picks. changedMoods, keyed by
 * its label, holds the net change: 1 for added, 0 for removed, and no entry once a toggle has been
 * undone.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddMoodsFragment;

class AddMoodsItemClickListener implements AdapterView.OnItemClickListener {
    final AddMoodsFragment moodsFragment;

    AddMoodsItemClickListener(AddMoodsFragment fragment) {
        moodsFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each map is read with its own identifier: label for the change map, key for the
        // selection map.
        Object changedMoodsObj = moodsFragment.changedMoods.get(moodsFragment.moodList.get(position).getLabel());

        Object selectedObj = moodsFragment.selectedMoods.get(moodsFragment.moodList.get(position).getKey());

        // A selected mood holding any value but 2 is deselected. A first removal records 0, while
        // removing a mood added earlier drops its 1 entry.
        if (selectedObj != null && (Integer) selectedObj != 2) {
            moodsFragment.selectedMoods.remove(moodsFragment.moodList.get(position).getKey());
            if (changedMoodsObj == null) {
                moodsFragment.changedMoods.put(moodsFragment.moodList.get(position).getLabel(), 0);
            } else {
                moodsFragment.changedMoods.remove(moodsFragment.moodList.get(position).getLabel());
            }
        } else {
            // At most 10 moods. A mood holding 2 is overwritten and adds no entry, so it can
            // always be chosen.
            if (selectedObj != null || moodsFragment.selectedMoods.size() < 10) {
                moodsFragment.selectedMoods.put(moodsFragment.moodList.get(position).getKey(), 1);
                if (changedMoodsObj == null) {
                    moodsFragment.changedMoods.put(moodsFragment.moodList.get(position).getLabel(), 1);
                } else if ((Integer) changedMoodsObj == 0) {
                    moodsFragment.changedMoods.remove(moodsFragment.moodList.get(position).getLabel());
                }
            } else {
                Toast.makeText(moodsFragment.getActivity(), R.string.SymptomsMoodsMaxSize, Toast.LENGTH_SHORT).show();
            }
        }
        moodsFragment.moodsAdapter.notifyDataSetChanged();
    }
}
