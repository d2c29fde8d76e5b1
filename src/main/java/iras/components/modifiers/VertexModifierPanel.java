/*
 * Edits one vertex entry at a time. The index spinner picks the entry, loadVertex copies its
 * transforms into nine spinners, and any spinner edit writes all nine back. The loading flag keeps
 * that copying from counting as edits, so just choosing an index creates no entry.
 */
package iras.components.modifiers;

import iras.modifiers.shapemodifiers.VerticesModifier;
import iras.modifiers.shapemodifiers.VerticesModifier.Vertex;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Vector3d;

/**
 * Settings of a vertices modifier: the translation, rotation (degrees) and scale of the vertex
 * chosen by index. Every edit changes the modifier and fires its change event.
 */
public class VertexModifierPanel extends JPanel implements ChangeListener
{
	private static final long serialVersionUID = 1L;

	private VerticesModifier modifier;
	private JSpinner index;
	private JSpinner[] translation = new JSpinner[3];
	private JSpinner[] rotation = new JSpinner[3];
	private JSpinner[] scale = new JSpinner[3];
	/**
	 * Set while the fields show a newly chosen vertex, so that does not count as an edit.
	 */
	private boolean loading = false;

	public VertexModifierPanel(VerticesModifier modifier)
	{
		super(new GridLayout(0, 2));
		this.modifier = modifier;

		// The index spinner is made first so that loadVertex can read it; its range runs from 0 up
		// to Integer.MAX_VALUE.
		index = addSpinner("Vertex", new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
		String[] axes = { "X", "Y", "Z" };
		for ( int i = 0; i < 3; i++ )
			translation[i] = addSpinner("Translation " + axes[i], new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(1)));
		for ( int i = 0; i < 3; i++ )
			rotation[i] = addSpinner("Rotation " + axes[i], new SpinnerNumberModel(Double.valueOf(0), null, null, Double.valueOf(1)));
		// The scale spinners start at 1, the identity, while translation and rotation start at 0.
		for ( int i = 0; i < 3; i++ )
			scale[i] = addSpinner("Scale " + axes[i], new SpinnerNumberModel(Double.valueOf(1), null, null, Double.valueOf(0.1)));
		loadVertex();
	}

	private JSpinner addSpinner(String name, SpinnerNumberModel model)
	{
		JSpinner spinner = new JSpinner(model);
		spinner.addChangeListener(this);
		add(new JLabel(name));
		add(spinner);
		return spinner;
	}

	private Vector3d value(JSpinner[] spinners)
	{
		return new Vector3d(((Number)spinners[0].getValue()).doubleValue(),
				((Number)spinners[1].getValue()).doubleValue(),
				((Number)spinners[2].getValue()).doubleValue());
	}

	private void show(JSpinner[] spinners, Vector3d v)
	{
		spinners[0].setValue(Double.valueOf(v.x));
		spinners[1].setValue(Double.valueOf(v.y));
		spinners[2].setValue(Double.valueOf(v.z));
	}

	/**
	 * Shows the chosen vertex, or the identity when it has no entry.
	 */
	private void loadVertex()
	{
		Vertex v = modifier.get(((Number)index.getValue()).intValue());
		// Setting the flag first matters: each setValue fires stateChanged, which would otherwise
		// call modifier.add and write a half-updated vertex.
		loading = true;
		show(translation, v == null ? new Vector3d() : v.t.getTranslation());
		show(rotation, v == null ? new Vector3d() : v.r.getAngles());
		show(scale, v == null ? new Vector3d(1, 1, 1) : v.s.getScale());
		loading = false;
	}

	public void stateChanged(ChangeEvent e)
	{
		if ( loading ) return;

		if ( e.getSource() == index )
		{
			loadVertex();
			return;
		}
		// modifier.add returns the Vertex for the chosen index, and its t, r and s parts are then
		// overwritten.
		Vertex v = modifier.add(((Number)index.getValue()).intValue());
		// All three vectors are written from all nine spinners on any edit, not only the one that
		// changed.
		v.t.setTranslation(value(translation));
		v.r.setAngles(value(rotation));
		v.s.setScale(value(scale));
		// Fired once after all three parts are set, so listeners see the whole vertex.
		modifier.fireChangedEvent();
	}
}
