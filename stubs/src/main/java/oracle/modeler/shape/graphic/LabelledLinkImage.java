// Stand-in for the IDE's oracle.modeler.shape.graphic.LabelledLinkImage, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

import java.util.LinkedHashMap;
import java.util.Map;

public class LabelledLinkImage extends IlvLinkImage {
    private final Map<String, String> labels = new LinkedHashMap<>();
    private Object originGlyph;
    private Object destinationGlyph;
    private float[] lineStyle;

    public LabelledLinkImage(IlvGraphic from, IlvGraphic to) {
        super(from, to);
    }

    public void setLabelText(String labelName, String text) {
        labels.put(labelName, text);
    }

    public void setOriginGlyph(Object glyph) {
        originGlyph = glyph;
    }

    public void setDestinationGlyph(Object glyph) {
        destinationGlyph = glyph;
    }

    public void setLineStyle(float[] lineStyle) {
        this.lineStyle = lineStyle;
    }
}
