package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.renderer.scatter.ShapeRenderer;

/** Stand-in for MPAndroidChart's IScatterDataSet: a scatter set as a shape renderer sees it. */
public interface IScatterDataSet {
    int getEntryCount();

    int getColor();

    ShapeRenderer getShapeRenderer();
}
