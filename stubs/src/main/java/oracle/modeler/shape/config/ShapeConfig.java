// Stand-in for the IDE's oracle.modeler.shape.config.ShapeConfig, written from what the plug-in calls.
package oracle.modeler.shape.config;

import oracle.modeler.config.ModelerConfig;
import oracle.modeler.explorer.StructureDataCreator;
import oracle.modeler.mediation.Mediator;

public class ShapeConfig extends ModelerConfig {
    @Override
    protected void initConfig() {
        super.initConfig();
        putExtension(Mediator.class, createMediator());
        putExtension(SemanticModelCreator.class, createSemanticModelCreator());
        putExtension(StructureDataCreator.class, createStructureDataCreator());
        putExtension(GraphicPropertyUpdater.class, createGraphicPropertyUpdater());
    }

    protected Mediator createMediator() {
        return null;
    }

    protected SemanticModelCreator createSemanticModelCreator() {
        return null;
    }

    protected StructureDataCreator createStructureDataCreator() {
        return null;
    }

    protected GraphicPropertyUpdater createGraphicPropertyUpdater() {
        return null;
    }
}
