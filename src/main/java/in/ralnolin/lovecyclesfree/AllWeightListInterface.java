/*
 * Callback the weight adapter calls so its list is reloaded after a deletion.
 */
package in.ralnolin.lovecyclesfree;

interface AllWeightListInterface {
    public void refreshAllWeightList();
}
