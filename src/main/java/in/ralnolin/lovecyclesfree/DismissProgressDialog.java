/*
 * Declares a callback that an implementer uses to close its progress dialog.
 */
package in.ralnolin.lovecyclesfree;

interface DismissProgressDialog
{
	public void dismissProgressDialog();
}
