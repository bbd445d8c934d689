// Stand-in for the IDE's oracle.modeler.shape.graphic.LabelledLinkImage, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

public class LabelledLinkImage extends IlvLinkImage {
    private final Map<String, SingleLineText> labels = new LinkedHashMap<>();
    private Object originGlyph;
    private Object destinationGlyph;
    private float[] lineStyle;

    public LabelledLinkImage(IlvGraphic from, IlvGraphic to) {
        super(from, to);
    }

    public void addLabel(String labelName) {
        SingleLineText label = new SingleLineText("");
        label.setName(labelName);
        labels.put(labelName, label);
    }

    public SingleLineText getLabel(String labelName) {
        return labels.get(labelName);
    }

    public List<SingleLineText> getLabels() {
        return new ArrayList<>(labels.values());
    }

    public void setLabelText(String labelName, String text) {
        SingleLineText label = labels.get(labelName);
        if (label != null) {
            label.setLabel(text);
        }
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
