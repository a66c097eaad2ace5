/*
 * Callback that AllMoodsAdapter invokes after a confirmed mood deletion so the implementer can
 * reload.
 */
package in.ralnolin.lovecyclesfree;

interface AllMoodsListInterface
{
	void refreshAllMoodsList();
}
