/*
 * Declares three plain constants with no fields or methods.
 */
package in.ralnolin.lovecyclesfree.util;

public enum FileNameEnum
{
    Maya_Graph_Cycle,Maya_Graph_Weight,Maya_Graph_Temperature;
}
