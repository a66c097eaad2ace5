package in.ralnolin.lovecyclesfree;

/** Interface to reload the all love list after deleting in All Love Page */

interface AllLoveListInterface 
{
	
	/** Called from AllLoveAdapter after deleting a love entry,
	 * for loading allLoveList dynamically
	 */
	void refreshAllLoveList();
	
}
