/*
 * Names three graph kinds as bare constants with no attached value.
 */
package in.ralnolin.lovecyclesfree.enums;

public enum FileNameEnum
{
    Maya_Graph_Cycle,
    Maya_Graph_Weight,
    Maya_Graph_Temperature
}
