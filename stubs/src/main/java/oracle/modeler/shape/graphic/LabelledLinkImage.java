// Stand-in for the IDE's oracle.modeler.shape.graphic.LabelledLinkImage, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import java.util.ArrayList;
import java.util.List;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;

public class LabelledLinkImage extends IlvLinkImage {
    public LabelledLinkImage(IlvGraphic from, IlvGraphic to) {
        super(from, to);
    }

    public void addLabel(String labelName) {
        SingleLineText label = new SingleLineText("");
        label.setName(labelName);
        addObject(label);
    }

    public SingleLineText getLabel(String labelName) {
        return (SingleLineText) getObject(labelName);
    }

    public List<SingleLineText> getLabels() {
        List<SingleLineText> labels = new ArrayList<>();
        for (IlvGraphicEnumeration e = getObjects(); e.hasMoreElements();) {
            labels.add((SingleLineText) e.nextElement());
        }
        return labels;
    }

    public void setLabelText(String labelName, String text) {
        SingleLineText label = getLabel(labelName);
        if (label != null) {
            label.setLabel(text);
        }
    }

    public void setOriginGlyph(Object glyph) {
    }

    public void setDestinationGlyph(Object glyph) {
    }

    public void setLineStyle(float[] lineStyle) {
    }
}
