/*
 * Makes an ArrayAdapter of Speciality show each speciality's name, for both the closed spinner and
 * its drop-down. The base class builds or reuses the row, and named then overwrites its text.
 */
package in.ralnolin.lovecyclesfree.adapters.consultation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import in.ralnolin.lovecyclesfree.model.onlineconsultation.Speciality;

/**
 * The consultation form's speciality spinner: each row shows the speciality's name.
 */
public class SpecialityAdapter extends ArrayAdapter<Speciality> {

    public SpecialityAdapter(Context context, int resource, List<Speciality> specialities) {
        super(context, resource, specialities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The resource passed to the constructor must have a TextView as its root, or this cast fails.
     */
    private View named(View row, int position) {
        ((TextView) row).setText(getItem(position).getSpecialityName());
        return row;
    }
}
