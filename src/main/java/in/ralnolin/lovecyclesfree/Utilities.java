package in.ralnolin.lovecyclesfree;

/**
 * The interface the oldest version's screens and adapters implement; they take no member from it.
 */
interface Utilities
{
}
