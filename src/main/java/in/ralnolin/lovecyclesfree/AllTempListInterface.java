/*
 * Callback interface for asking the owner to rebuild a temperature list.
 */
package in.ralnolin.lovecyclesfree;

interface AllTempListInterface 
{
	public void refreshAllTempList();
}
