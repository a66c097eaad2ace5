/*
 * Callback contract with one no-argument, no-result method, onUpdate.
 */
package in.ralnolin.lovecyclesfree.general;

public interface UpdateListener {
   void onUpdate();
}
