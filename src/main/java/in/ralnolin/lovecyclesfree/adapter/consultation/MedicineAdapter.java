/*
 * Edits a caller-owned list of Medicine entries in place. Each row has four EditTexts whose text
 * watchers write straight into the row's current Medicine, so the list holds what was typed
 * without a save step. Binding first points the holder at its Medicine and then fills the fields.
 * The remove control hands the row's position to the MedicineRemovalListener, which does the
 * removal. hasNoMedicineEntered scans the list, not the views.
 */
package in.ralnolin.lovecyclesfree.adapter.consultation;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Medicine;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.MedicineRemovalListener;

/**
 * The medicines of a prescription as the doctor types them: name, dosage, instructions and
 * duration are written into the list as they change; each row can be removed.
 */
public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.RowHolder> {

    private final Context context;
    private final ArrayList<Medicine> medicines;
    private final MedicineRemovalListener removalListener;

    public MedicineAdapter(Context context, ArrayList<Medicine> medicines, MedicineRemovalListener removalListener) {
        this.context = context;
        this.medicines = medicines;
        this.removalListener = removalListener;
    }

    /** True when no row has a medicine name. */
    public boolean hasNoMedicineEntered(RecyclerView recyclerView) {
        for (Medicine medicine : medicines) {
            // A name that is empty or only whitespace does not count. A row named "Paracetamol"
            // returns false at once, while rows named "" and "  " let the loop finish and return
            // true. An empty list also gives true.
            if (!TextUtils.isEmpty(medicine.getMedicineName()) && !TextUtils.isEmpty(medicine.getMedicineName().trim())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.medicine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        // Must come before the setText calls. Each setText fires the watchers, which write into
        // holder.medicine, so setting it afterwards would copy this row's text into the medicine
        // the recycled holder showed before.
        holder.medicine = medicines.get(position);
        holder.name.setText(holder.medicine.getMedicineName());
        holder.dosage.setText(holder.medicine.getDosage());
        holder.instructions.setText(holder.medicine.getInstructions());
        holder.duration.setText(holder.medicine.getDurations());
        // Reads the position at click time instead of capturing position, so the index stays right
        // after earlier rows are added or removed.
        holder.remove.setOnClickListener(v -> removalListener.onMedicineRemoved(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }

    class RowHolder extends RecyclerView.ViewHolder {
        final EditText name;
        final EditText dosage;
        final EditText instructions;
        final EditText duration;
        final View remove;
        Medicine medicine;

        RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.medicine_name);
            dosage = view.findViewById(R.id.medicine_dosage);
            instructions = view.findViewById(R.id.medicine_instructions);
            duration = view.findViewById(R.id.medicine_duration);
            remove = view.findViewById(R.id.medicine_remove);
            // Watchers are attached once per holder, not per bind, so recycling never stacks
            // listeners. The number says which field each one writes: 0 name, 1 dosage, 2
            // instructions, 3 duration.
            name.addTextChangedListener(new Watcher(0));
            dosage.addTextChangedListener(new Watcher(1));
            instructions.addTextChangedListener(new Watcher(2));
            duration.addTextChangedListener(new Watcher(3));
        }

        /** Writes one field of the row's medicine. */
        class Watcher implements TextWatcher {
            private final int field;

            Watcher(int field) {
                this.field = field;
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Ignores text changes that arrive before the first bind, when no Medicine is
                // attached yet.
                if (medicine == null) {
                    return;
                }
                String value = text.toString();
                switch (field) {
                    case 0:
                        medicine.setMedicineName(value);
                        break;
                    case 1:
                        medicine.setDosage(value);
                        break;
                    case 2:
                        medicine.setInstructions(value);
                        break;
                    // Field 3 lands here, as does any other number.
                    default:
                        medicine.setDurations(value);
                        break;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }
    }
}
