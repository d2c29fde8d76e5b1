/*
 * Shared serializable base for modifiers that act on a Java 3D Transform3D; it adds no members of
 * its own.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

public abstract class TransformModifier extends Modifier<Transform3D> implements Serializable {

	private static final long serialVersionUID = 1L;

}
