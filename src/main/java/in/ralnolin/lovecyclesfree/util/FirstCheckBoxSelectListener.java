/*
 * Click handler that makes the first of two check boxes the selected one. It unchecks the second
 * box and swaps the two button drawables so that the checked look follows the selection.
 */
package in.ralnolin.lovecyclesfree.util;

import android.view.View;
import android.widget.CheckBox;

import in.ralnolin.lovecyclesfree.R;

final class FirstCheckBoxSelectListener implements android.view.View.OnClickListener
{
    final CheckBox firstCheckBox;
    final CheckBox secondCheckBox;

    FirstCheckBoxSelectListener(CheckBox firstCheckBox, CheckBox secondCheckBox)
    {
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public void onClick(View view)
    {
        // Whatever state the boxes were in, after this click the first is checked and the second
        // is not, so the pair behaves like a radio group.
        firstCheckBox.setChecked(true);
        secondCheckBox.setChecked(false);
        secondCheckBox.setButtonDrawable(R.drawable.but_checkbox);
        firstCheckBox.setButtonDrawable(R.drawable.but_checkbox_checked);
    }
}
