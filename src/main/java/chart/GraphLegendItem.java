package chart;

/**
 * One row of a graph's legend: its label, the colour of its marker, the marker's type
 * ("GraphLegendTypeDotted", "GraphLegendTypeSquare", "GraphLegendTypeCircle" or
 * "GraphLegendTypeImage") and, for an image marker, the drawable shown.
 */
public class GraphLegendItem {
    private final String text;
    private final int color;
    private final String type;
    private final int image;

    public GraphLegendItem(String text, int color, String type, int image) {
        this.text = text;
        this.color = color;
        this.type = type;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public int getImage() {
        return image;
    }
}
