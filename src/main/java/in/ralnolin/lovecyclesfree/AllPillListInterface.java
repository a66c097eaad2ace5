/*
 * Callback that lets the pill list's owner rebuild its data.
 */
package in.ralnolin.lovecyclesfree;

interface AllPillListInterface 
{
	public void refreshAllPillList();
}
