/*
 * Shows a caller-owned list of DoctorSpeciality entries, one DoctorProfileView per row, binding
 * each entry through bindSpecialityView with the flag false. The list is kept by reference, so
 * changes to it show only after the caller notifies the adapter.
 */
package in.ralnolin.lovecyclesfree.adapter.consultation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.DoctorProfileView;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.DoctorSpeciality;

/**
 * The doctors shown when the user has no conversation yet, each with the speciality it is listed
 * under.
 */
public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.RowHolder> {

    private final ArrayList<DoctorSpeciality> doctors;

    public DoctorListAdapter(ArrayList<DoctorSpeciality> doctors) {
        this.doctors = doctors;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The doctor_profile_item layout's root must be a DoctorProfileView, or this cast fails.
        return new RowHolder((DoctorProfileView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_profile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.view.bindSpecialityView(doctors.get(position), false);
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    /**
     * Keeps the already cast row view, so binding needs no lookup.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final DoctorProfileView view;

        RowHolder(DoctorProfileView view) {
            super(view);
            this.view = view;
        }
    }
}
