package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend. Only whether it is shown is called; this stand-in draws
 * no legend (the app lists its own legend beside the chart).
 */
public class Legend extends ComponentBase {
}
