/*
 * Callback contract with one no-argument, no-result method, onComplete.
 */
package in.ralnolin.lovecyclesfree.general;

public interface CompletionListener {
   void onComplete();
}
