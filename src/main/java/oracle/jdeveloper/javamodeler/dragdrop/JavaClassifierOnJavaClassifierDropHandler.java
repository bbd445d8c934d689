/*
 * Accepts Java classifiers dragged onto another classifier on the diagram. validTarget looks at
 * the moving graphics: if any of them refers to a Java class, LINK and COPY both become COPY and
 * other move types pass through unchanged; otherwise the result is SIMPLE_MOVE. moveComplete skips
 * SIMPLE_MOVE. For other move types it maps each moving Java class to its graphic and resolves the
 * class under the drop point. When that class is a SourceClass, it runs a move/copy command over
 * the mapped classes inside a CommandProcessor transaction.
 */
package oracle.jdeveloper.javamodeler.dragdrop;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvPoint;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.features.command.JavaClassifierMoveCopyCommand;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.interactor.ContainerDropAcceptor;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

public class JavaClassifierOnJavaClassifierDropHandler implements ContainerDropAcceptor {
    
    
    /**
     * The loop stops at the first Java class reference, so the enumeration is only consumed up to
     * that point. For example, LINK with one class among the moving objects returns COPY, while
     * any move type with no class returns SIMPLE_MOVE.
     */
    public CoreSelectInteractorMoveSelection.MoveType validTarget(IlvGraphic hitObject, IlvGraphic hitSubObject, CoreSelectInteractorMoveSelection.MoveType moveType, IlvGraphicEnumeration movingObjects, IlvGraphicEnumeration movingSubObjects) {
        
        //first we check if at least one class exists
        boolean existsClassifier = false;
        while(movingObjects.hasMoreElements() && !existsClassifier) {
            IlvGraphic graphic = movingObjects.nextElement();
            ElementReference ref = ElementReferenceManager.getElementReference(graphic);
            if(ref instanceof JavaClassElementReference)
                existsClassifier = true;
        }
        if(existsClassifier) {
            if (moveType == CoreSelectInteractorMoveSelection.MoveType.LINK || moveType == CoreSelectInteractorMoveSelection.MoveType.COPY)
                return CoreSelectInteractorMoveSelection.MoveType.COPY;
            return moveType;
        }
        return CoreSelectInteractorMoveSelection.MoveType.SIMPLE_MOVE;        
    }

    public void moveComplete(IlvPoint srcPoint, IlvPoint dropPoint, IlvGraphic hitObject, IlvGraphic hitSubObject, CoreSelectInteractorMoveSelection.MoveType moveType, IlvGraphicEnumeration movingObjects, IlvGraphicEnumeration movingSubObjects) {
        // SIMPLE_MOVE is what validTarget returns when no classifier is moving, so there is no
        // model change to make.
        if(moveType == CoreSelectInteractorMoveSelection.MoveType.SIMPLE_MOVE)
            return;
        
        // The IDE context taken from the drop target is the one used below to resolve every
        // element reference.
        ModelerContext modelerContext = ModelerContext.getContext(hitObject);
        Context ideContext = modelerContext.getIdeContext();
        
        //this is the collection of JOT classes/interfaces we are about to move/copy to the new destination
        Map<JavaClass, IlvGraphic> toProcessFOs = filterObjects(movingObjects, ideContext);
        
        // The drop target's reference is resolved and cast to JavaClass, which assumes the hit
        // object is a Java classifier.
        ElementReference tRef = ElementReferenceManager.getElementReference(hitObject);
        JavaClass tClass = (JavaClass)tRef.get(ideContext);
        
        CommandProcessor commandProcessor = CommandProcessor.getInstance();
        try {
            // A target that is not a SourceClass is skipped without any message, so no command
            // runs.
            if(tClass instanceof SourceClass) {
                SourceClass tSClass = (SourceClass)tClass;
                //then we call a JavaModelerCommand which will start updating both JOT model and DIF
                JavaModelerCommand moveCommand = new JavaClassifierMoveCopyCommand(tSClass, toProcessFOs.keySet(), moveType, ideContext);
                
                // The command runs inside a transaction. A zero result commits it; any other
                // result, or an exception, aborts it, so a failed move leaves no partial change.
                commandProcessor.beginTrans(moveCommand.getName());
                try {
                    if (0 == commandProcessor.invoke(moveCommand)) {
                        commandProcessor.endTrans();
                    } else {
                        commandProcessor.abortTrans();
                    }
                } catch (Exception ex) {
                    commandProcessor.abortTrans();
                    // Rethrowing after the abort passes the failure to the outer handler, which
                    // logs it.
                    throw ex;
                }
            }
        } catch (Exception ex) {
            // Failures are printed and not passed on to the drag interaction that called this
            // method.
            Assert.printStackTrace(ex);
        }
    }
    
    /**
     * Builds the map of classifiers to move or copy. If two graphics resolve to the same class,
     * the later one replaces the earlier one, so each class is processed once. Graphics whose
     * reference is not a Java class reference are left out.
     */
    private Map<JavaClass, IlvGraphic> filterObjects(IlvGraphicEnumeration objects, Context ideContext) {
        Map<JavaClass, IlvGraphic> jClassifiers = new HashMap<JavaClass, IlvGraphic>();
        
        //iterate through graphics, their element references pointing to JOT elements
        //we will generate JavaClassifier ---> graphics map to allow DIF rendering
        while (objects.hasMoreElements()) {
            IlvGraphic graphic = objects.nextElement();
            ElementReference ref = ElementReferenceManager.getElementReference(graphic);
            if(ref instanceof JavaClassElementReference) {
                JavaClass jClass = (JavaClass)ref.get(ideContext);
                jClassifiers.put(jClass, graphic);
            }
        }        
        return jClassifiers;
    }
}
