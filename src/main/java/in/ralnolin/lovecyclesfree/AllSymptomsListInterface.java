/*
 * Callback that lets the symptoms list's owner rebuild its data.
 */
package in.ralnolin.lovecyclesfree;

interface AllSymptomsListInterface
{
	public void refreshAllSymptomsList();
}
