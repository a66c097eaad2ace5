/*
 * Click handler that makes the second of two check boxes the selected one. It unchecks the first
 * box and swaps the two button drawables so that the checked look follows the selection.
 */
package in.ralnolin.lovecyclesfree.util;

import android.view.View;
import android.widget.CheckBox;

import in.ralnolin.lovecyclesfree.R;

final class SecondCheckBoxSelectListener implements android.view.View.OnClickListener
{
    final CheckBox firstCheckBox;
    final CheckBox secondCheckBox;

    SecondCheckBoxSelectListener(CheckBox firstCheckBox, CheckBox secondCheckBox)
    {
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public void onClick(View view)
    {
        // Whatever state the boxes were in, after this click the second is checked and the first
        // is not, the mirror of the first-box handler.
        firstCheckBox.setChecked(false);
        secondCheckBox.setChecked(true);
        firstCheckBox.setButtonDrawable(R.drawable.but_checkbox);
        secondCheckBox.setButtonDrawable(R.drawable.but_checkbox_checked);
    }
}
