package in.ralnolin.lovecyclesfree.model.onlineconsultation;

/**
 * The remove button of a medicine row, by its position.
 */
public interface MedicineRemovalListener {
    void onMedicineRemoved(int position);
}
