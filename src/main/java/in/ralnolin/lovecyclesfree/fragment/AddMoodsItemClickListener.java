package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.SymptomItem;

/**
 * Toggles one mood. selectionMap holds the chosen keys. changedMoods keeps the net change by
 * description: 1 added, 0 removed. An entry is dropped when a click undoes an earlier change.
 */
class AddMoodsItemClickListener implements AdapterView.OnItemClickListener {
    final AddMoodsFragment moodsFragment;

    AddMoodsItemClickListener(AddMoodsFragment fragment) {
        moodsFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object changedMoodsObj = moodsFragment.changedMoods.get(((SymptomItem) moodsFragment.moods.get(position)).getDescription());

        Object selectedObj = moodsFragment.selectionMap.get(((SymptomItem) moodsFragment.moods.get(position)).getKey());

        // A stored 2 counts as not chosen, so clicking it chooses the mood and overwrites it with
        // 1.
        if (selectedObj != null && (Integer) selectedObj != 2) {
            moodsFragment.selectionMap.remove(((SymptomItem) moodsFragment.moods.get(position)).getKey());
            if (changedMoodsObj == null) {
                moodsFragment.changedMoods.put(((SymptomItem) moodsFragment.moods.get(position)).getDescription(), 0);
            } else {
                moodsFragment.changedMoods.remove(((SymptomItem) moodsFragment.moods.get(position)).getDescription());
            }
        } else {
            // At most 10 moods; the count includes entries holding 2.
            if (moodsFragment.selectionMap.size() < 10) {
                moodsFragment.selectionMap.put(((SymptomItem) moodsFragment.moods.get(position)).getKey(), 1);
                if (changedMoodsObj == null) {
                    moodsFragment.changedMoods.put(((SymptomItem) moodsFragment.moods.get(position)).getDescription(), 1);
                } else if ((Integer) changedMoodsObj == 0) {
                    moodsFragment.changedMoods.put(((SymptomItem) moodsFragment.moods.get(position)).getDescription(), 1);
                }
            } else {
                Toast.makeText(moodsFragment.getActivity(), R.string.symptoms_moods_max_size_text, Toast.LENGTH_SHORT).show();
            }
        }
        moodsFragment.adapter.notifyDataSetChanged();
    }
}
