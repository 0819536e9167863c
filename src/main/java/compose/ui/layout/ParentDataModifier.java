/*
 * Element that returns new parent data given a density and the current parent data.
 */
package compose.ui.layout;

public interface ParentDataModifier extends u0.i_2.b_2 {

    Object modifyParentData(j2.c_2 density, Object parentData);
}
