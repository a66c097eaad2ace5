/*
 * Abstract with no members, so it can only be subclassed, never instantiated.
 */
package in.ralnolin.lovecyclesfree.general;

public abstract class BaseModelP
{

}
