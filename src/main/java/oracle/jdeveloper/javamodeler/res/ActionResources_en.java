/*
 * Empty English bundle that inherits every entry of the base table.
 */
package oracle.jdeveloper.javamodeler.res;

public class ActionResources_en extends ActionResources
{
}
