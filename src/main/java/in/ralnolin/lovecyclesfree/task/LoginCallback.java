/*
 * Lets LoginTask hand control back to its caller when login ends.
 */
package in.ralnolin.lovecyclesfree.task;

public interface LoginCallback {
  void onFailure(String message);
}
