package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.ShapeRenderer;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's ScatterDataSet: a shape on each point; a given ShapeRenderer
 * draws the shapes in place of the set's own.
 */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private ScatterChart.ScatterShape scatterShape = ScatterChart.ScatterShape.CIRCLE;
    private ShapeRenderer shapeRenderer;

    public ScatterDataSet(List entries, String label) {
        super(entries, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        scatterShape = shape;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return scatterShape;
    }

    public void setShapeRenderer(ShapeRenderer renderer) {
        shapeRenderer = renderer;
    }

    @Override
    public ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }
}
