/*
 * Fills the fragment's progress-bar field when constructed, from a utility call given the root
 * view, the view id, a field label and ProgressBar; unbind does nothing.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;

public class AddSymptomsFragment_ViewBinding implements Unbinder {
  public AddSymptomsFragment_ViewBinding(AddSymptomsFragment target, View source) {
    target.mProgressBar = Utils.c(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
